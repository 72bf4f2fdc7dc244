/*
 * Inflates the save screen's layout and finds its fourteen views in one pass. The constructor is
 * private and reached only through inflate, so every instance is tied to a freshly inflated tree.
 * getRoot gives the view to pass to setContentView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** Binding of the save screen's layout activity_save_pdf. */
public final class ActivitySavePdfBinding {
    public final View root;
    public final TextView back;
    public final TextView home;
    public final EditText fileNameInput;
    public final TextView editName;
    public final TextView saveName;
    public final View lockLayout;
    public final ImageView lockIcon;
    public final TextView lockLabel;
    public final TextView openPdf;
    public final TextView share;
    public final TextView print;
    public final TextView modify;
    public final TextView saveLocal;
    public final View progressLayout;

    /**
     * Every lookup runs once here; an id missing from the layout leaves its field null.
     */
    private ActivitySavePdfBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        home = root.findViewById(R.id.home);
        fileNameInput = root.findViewById(R.id.fileNameInput);
        editName = root.findViewById(R.id.editName);
        saveName = root.findViewById(R.id.saveName);
        lockLayout = root.findViewById(R.id.lockLayout);
        lockIcon = root.findViewById(R.id.lockIcon);
        lockLabel = root.findViewById(R.id.lockLabel);
        openPdf = root.findViewById(R.id.openPdf);
        share = root.findViewById(R.id.share);
        print = root.findViewById(R.id.print);
        modify = root.findViewById(R.id.modify);
        saveLocal = root.findViewById(R.id.saveLocal);
        progressLayout = root.findViewById(R.id.progressLayout);
    }

    public static ActivitySavePdfBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false returns the detached root, and the root's
        // layout_ attributes from the XML are not applied.
        return new ActivitySavePdfBinding(inflater.inflate(R.layout.activity_save_pdf, null, false));
    }

    /**
     * Returns the same object as the public root field.
     */
    public View getRoot() {
        return root;
    }
}
