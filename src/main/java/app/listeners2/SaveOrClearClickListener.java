package app.listeners2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;


import java.util.ArrayList;

import app.concurrent.ExecutorPools;
import app.databinding.MainBinding;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

/**
 * A general-purpose listener for handling save or clear actions from
 * dialogs and signature editors across the app.
 * <p>
 * This class supports multiple modes to tailor behavior for different UI interactions:
 * <ul>
 *   <li><strong>mode 0:</strong> Save name edit (renames the entry in the background, shows save location options).</li>
 *   <li><strong>mode 1:</strong> Clear signature view and select black pen colour in Editor.</li>
 *   <li><strong>other modes:</strong> Clear signature view and select black pen colour in EditorActivity, increment app open count.</li>
 * </ul>
 */
public final class SaveOrClearClickListener implements View.OnClickListener {
    /**
     * Integer indicating the mode of operation for this listener.
     */
    public final int mode;

    /**
     * View to operate on.
     * <ul>
     *   <li>mode = 0 (EditText) - Holds the new file name from user input.</li>
     *   <li>other modes (SignatureView) - The signature view to be cleared.</li>
     * </ul>
     */
    public final View view;

    /**
     * Activity reference for operations.
     * <ul>
     *   <li>mode = 0 - MainActivity for Toast and export operations.</li>
     *   <li>mode = 1 - Editor used to update UI.</li>
     *   <li>other modes - EditorActivity used to update UI.</li>
     * </ul>
     */
    public final androidx.appcompat.app.AppCompatActivity activityRef;

    /**
     * First auxiliary argument.
     * <ul>
     *   <li>mode = 0 (ImageEntry) - Entity to rename.</li>
     *   <li>other modes (RelativeLayout) - Black background option.</li>
     * </ul>
     */
    public final Object firstArg;

    /**
     * Second auxiliary argument.
     * <ul>
     *   <li>mode = 0 (AlertDialog) - Dialog to dismiss after action.</li>
     *   <li>other modes (ArrayList) - List of background options.</li>
     * </ul>
     */
    public final Object secondArg;

    /**
     * Creates a new SaveOrClearClickListener with the specified parameters.
     *
     * @param targetView  The primary view involved in the action (EditText or SignatureView)
     * @param activity    The activity reference (MainActivity, Editor, or EditorActivity)
     * @param layout      Auxiliary reference (ImageEntry or RelativeLayout)
     * @param backgrounds Secondary auxiliary reference (AlertDialog or ArrayList)
     * @param mode        see <code>mode</code> description above for details
     */
    public SaveOrClearClickListener(View targetView, androidx.appcompat.app.AppCompatActivity activity, Object layout, Object backgrounds, int mode) {
        // Argument types are not checked here. Each must match what the mode casts it to, or the
        // click throws ClassCastException.
        this.mode = mode;
        this.view = targetView;
        this.activityRef = activity;
        this.firstArg = layout;
        this.secondArg = backgrounds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        switch (mode) {
            // ------------------ Mode 0: Save name edit -----------------------
            case 0: {
                EditText targetView = (EditText) this.view;
                MainActivity activity = (MainActivity) this.activityRef;
                ImageEntry imageEntity = (ImageEntry) this.firstArg;
                androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.secondArg;

                rc.f_2.f(targetView, "$update_name");
                rc.f_2.f(activity, "this$0");
                rc.f_2.f(imageEntity, "$imageEntity");
                rc.f_2.f(alertDialog, "$alertDialog");

                String newName = targetView.getText().toString();

                // A name rejected here leaves the dialog open with its text, so the user can
                // correct it.
                if (kotlin.text.StringsKt.isBlank(newName)) {
                    Toast.makeText(activity, "Kindly provide a valid name", Toast.LENGTH_SHORT).show();
                } else {
                    AppDataBase db2 = AppDataBase.Companion.getInstance(activity);
                    ImageFiles imageFiles = new ImageFiles();
                    ExecutorPools.PooledExecutor executorService = new ExecutorPools.PooledExecutor();
                    // The rename is submitted before the dialog closes and before the location
                    // chooser opens. Nothing here waits for it to finish.
                    RenameTask renameTask = new RenameTask(imageEntity, newName, imageFiles, db2, activity);
                    executorService.execute(renameTask);
                    alertDialog.dismiss();
                    String[] saveOptions = {"Save to Downloads", "Save to Documents"};
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setTitle("Choose Save Location");

                    SaveLocationClickListener saveClickListener = new SaveLocationClickListener(newName, activity, imageEntity);

                    builder.setItems(saveOptions, saveClickListener);

                    builder.create().show();

                    // An export starts only while isLoading is true. Resetting the flag after
                    // submitting means a second save does not start another export.
                    if (activity.isLoading) {
                        Toast.makeText(activity, "Exporting, please wait", Toast.LENGTH_SHORT).show();
                        MainBinding binding2 = activity.binding;
                        // A null binding ends in a NullPointerException from throw null, after the
                        // call above.
                        if (binding2 == null) {
                            rc.f_2.j("binding");
                            throw null;
                        }
                        binding2.progressBar.setVisibility(View.VISIBLE);
                        // The export gets its own executor rather than reusing the one that runs
                        // the rename.
                        executorService = new ExecutorPools.PooledExecutor();
                        ExportImagesTask exportImagesTask = new ExportImagesTask(newName, activity, imageEntity);
                        executorService.execute(exportImagesTask);
                        activity.isLoading = false;
                    }
                }
                return;
            }

            // mode 1, Editor
            case 1: {
                SignatureView signatureView = (SignatureView) this.view;
                Editor activity = (Editor) this.activityRef;
                RelativeLayout black_bg = (RelativeLayout) this.firstArg;
                // These raw casts are why onClick suppresses unchecked warnings.
                ArrayList backgrounds = (ArrayList) this.secondArg;

                rc.f_2.f(signatureView, "$signature_view");
                rc.f_2.f(activity, "this$0");
                rc.f_2.f(black_bg, "$black_bg");
                rc.f_2.f(backgrounds, "$backgrounds");

                // Clearing comes before setting the pen, so the next stroke is black, and
                // updateColorSelection marks black so the options match the pen.
                signatureView.clear();
                signatureView.setPenColor(activity.getResources().getColor(R.color.black));
                activity.updateColorSelection("black", black_bg, backgrounds);
                return;
            }

            // other modes, EditorActivity
            default: {
                SignatureView signatureView = (SignatureView) this.view;
                EditorActivity activity = (EditorActivity) this.activityRef;
                RelativeLayout black_bg = (RelativeLayout) this.firstArg;
                ArrayList backgrounds = (ArrayList) this.secondArg;

                rc.f_2.f(signatureView, "$signature_view");
                rc.f_2.f(activity, "this$0");
                rc.f_2.f(black_bg, "$black_bg");
                rc.f_2.f(backgrounds, "$backgrounds");

                signatureView.clear();
                signatureView.setPenColor(activity.getResources().getColor(R.color.black));
                activity.updateColorSelection("black", black_bg, backgrounds);
                // Unlike mode 1, this branch also raises the shared counter, after the view has
                // been cleared.
                App.appOpenShowCount++;
                return;
            }
        }
    }

}
