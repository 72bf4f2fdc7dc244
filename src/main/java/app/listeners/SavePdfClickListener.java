/*
 * Handles three buttons on the SavePdf screen by action code. Code 0 serializes imagePaths with
 * Gson, opens Reader with the JSON as the images extra, then logs an analytics event. Code 1 hands
 * off to back handling, and any other code logs an event and updates the PDF lock state. That
 * state is spread over SavePdf.passwordMode, SavePdf.isPdfLocked and the static
 * MainActivity.pdfPassword. The lock icon and label are updated only on the branches that lock or
 * unlock without a dialog.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import holder.PdfFileHolder;
import app.lang.f_2;
import app.databinding.ActivitySavePdfBinding;
import app.listeners2.MultiActionClickListener2;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Reader;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

public final class SavePdfClickListener implements View.OnClickListener {

    /**
     * 0 opens the reader, 1 goes back, and any other value runs the lock branch.
     */
    public final int action;
    public final SavePdf savePdf;

    public SavePdfClickListener(SavePdf savePdf, int i) {
        this.action = i;
        this.savePdf = savePdf;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SavePdf savePdf = this.savePdf;
        switch (i) {
            case 0:
                f_2.f(savePdf, "this$0");
                // imagePaths travels as a JSON string in the images extra, not as the list itself;
                // an empty list gives the string [].
                String strF = new Gson().toJson(savePdf.imagePaths);
                Intent intent = new Intent(savePdf, Reader.class);
                intent.putExtra("images", strF);
                // The analytics event is logged after startActivity, so it is recorded only if the
                // launch call does not throw.
                savePdf.startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString("finalscreen_open", "finalscreen_open");
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_open", bundle);
                break;
            case 1:
                f_2.f(savePdf, "this$0");
                savePdf.onBackPressed();
                break;
            default:
                f_2.f(savePdf, "this$0");
                Bundle bundle2 = new Bundle();
                // Each tap on the lock button bumps App.appOpenShowCount and logs
                // finalscreen_pdfunlocked, whichever lock state results.
                App.appOpenShowCount++;
                bundle2.putString("finalscreen_pdfunlocked", "finalscreen_pdfunlocked");
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_pdfunlocked", bundle2);
                // When passwordMode is 1 and pdfPassword is empty, a password dialog is shown.
                // When the path is non-empty, the PDF is marked locked straight away.
                if (savePdf.passwordMode == 1) {
                    if (MainActivity.pdfPassword.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(savePdf);
                        LayoutInflater layoutInflater = savePdf.getLayoutInflater();
                        f_2.e(layoutInflater, "this.layoutInflater");
                        View viewInflate = layoutInflater.inflate(R.layout.pdf_password, null);
                        f_2.e(viewInflate, "inflater.inflate(R.layout.pdf_password, null)");
                        builder.setView(viewInflate);
                        // Both buttons are looked up in the inflated dialog layout, not the
                        // activity. A missing id leaves null here and makes setOnClickListener
                        // below throw.
                        View viewFindViewById = (TextView) viewInflate.findViewById(R.id.cancel_btn);
                        View viewFindViewById2 = (TextView) viewInflate.findViewById(R.id.save_btn);
                        // The EditText is wrapped in a holder so the confirm listener receives the
                        // field along with the activity and dialog.
                        PdfFileHolder<EditText> pdfFileHolder = new PdfFileHolder<>();
                        pdfFileHolder.value = viewInflate.findViewById(R.id.editText);
                        AlertDialog hVarA = builder.create();
                        if (!MainActivity.pdfPassword.equals("")) {
                            pdfFileHolder.value.setText(MainActivity.pdfPassword);
                        }
                        // The window can be null, so the check guards setBackgroundDrawable, which
                        // replaces the window background with a transparent drawable.
                        Window window = hVarA.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                        }
                        hVarA.show();
                        // Listeners are attached after show. Cancel gets MultiActionClickListener2
                        // with code 4 and save gets DialogConfirmClickListener with code 1, both
                        // holding the same dialog.
                        viewFindViewById.setOnClickListener(new MultiActionClickListener2(4, savePdf, hVarA));
                        // Touches outside the dialog no longer cancel it.
                        hVarA.setCanceledOnTouchOutside(false);
                        viewFindViewById2.setOnClickListener(new DialogConfirmClickListener(pdfFileHolder, savePdf, hVarA, 1));
                        // State is reset as soon as the dialog opens, before any answer.
                        // isPdfLocked becomes FALSE and passwordMode becomes 0, so the next tap
                        // takes the toggle branch unless passwordMode is set to 1 again.
                        savePdf.isPdfLocked = Boolean.FALSE;
                        savePdf.passwordMode = 0;
                    } else {
                        // Flag, icon and label all switch to locked here, and passwordMode returns
                        // to 0 so that a second tap goes to the toggle branch.
                        savePdf.isPdfLocked = Boolean.TRUE;
                        ActivitySavePdfBinding activitySavePdfBinding = savePdf.binding;
                        if (activitySavePdfBinding == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding.lockIcon.setImageResource(R.drawable.lock);
                        ActivitySavePdfBinding activitySavePdfBinding2 = savePdf.binding;
                        if (activitySavePdfBinding2 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding2.lockLabel.setText("PDF Locked");
                        savePdf.passwordMode = 0;
                    }
                } else {
                    Boolean bool = savePdf.isPdfLocked;
                    Boolean bool2 = Boolean.FALSE;
                    // The two branches set opposite states. When the f_2.a test on isPdfLocked and
                    // FALSE passes, icon, label and flag go to locked; otherwise they go to
                    // unlocked and the flag is set to FALSE.
                    if (f_2.a(bool, bool2)) {
                        ActivitySavePdfBinding activitySavePdfBinding3 = savePdf.binding;
                        if (activitySavePdfBinding3 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding3.lockIcon.setImageResource(R.drawable.lock);
                        ActivitySavePdfBinding activitySavePdfBinding4 = savePdf.binding;
                        if (activitySavePdfBinding4 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding4.lockLabel.setText("PDF Locked");
                        savePdf.isPdfLocked = Boolean.TRUE;
                    } else {
                        ActivitySavePdfBinding activitySavePdfBinding5 = savePdf.binding;
                        if (activitySavePdfBinding5 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding5.lockIcon.setImageResource(R.drawable.unlock);
                        ActivitySavePdfBinding activitySavePdfBinding6 = savePdf.binding;
                        if (activitySavePdfBinding6 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        activitySavePdfBinding6.lockLabel.setText("PDF Unlocked");
                        savePdf.isPdfLocked = bool2;
                    }
                }
                break;
        }
    }
}
