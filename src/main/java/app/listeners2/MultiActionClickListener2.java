/*
 * Dispatches one of six actions by actionId, with activity cast to the screen the action belongs
 * to and payload cast to the popup or alert dialog it closes. Every branch dismisses the payload
 * first. The rest then either starts a scan from MainActivity, closes Capture, Editor, PdfListing
 * or any given activity, or sets SavePdf's lock icon and label from MainActivity.pdfPassword. The
 * Editor exit also puts MainActivity's static pendingFileCount and exportCount back to 0.
 */
package app.listeners2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;
import app.lang.f_2;

public final class MultiActionClickListener2 implements View.OnClickListener {

    /**
     * Branch selector. Ids outside 0 to 4 reach the default branch, which needs only an
     * AlertDialog payload and accepts any Activity.
     */
    public final int actionId;
    public final Object payload;
    public final Activity activity;

    public MultiActionClickListener2(int actionId, Activity activity, Object payload) {
        this.actionId = actionId;
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                PopupWindow popupWindow = (PopupWindow) payload;
                MainActivity mainActivity = (MainActivity) activity;

                f_2.f(popupWindow, "$popupWindow");
                f_2.f(mainActivity, "this$0");

                Bundle bundle = new Bundle();
                bundle.putString("dotsetting_importgallery", "dotsetting_importgallery");

                // The gallery-import event is logged before the popup closes and triggerScanClick
                // runs.
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("dotsetting_importgallery", bundle);

                popupWindow.dismiss();
                mainActivity.triggerScanClick();
                mainActivity.binding.floatActionLayout.setVisibility(View.GONE);
                break;
            }

            case 1: {
                AlertDialog alertDialog = (AlertDialog) payload;
                Capture capture = (Capture) activity;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(capture, "this$0");

                alertDialog.dismiss();
                capture.finish();
                break;
            }

            case 2: {
                AlertDialog alertDialog = (AlertDialog) payload;
                Editor editor = (Editor) activity;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(editor, "this$0");

                Bundle bundle = new Bundle();
                bundle.putString("Editor_back_press", "Editor_back_press");

                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("Editor_back_press", bundle);

                alertDialog.dismiss();
                editor.finish();
                // Both static counters go back to 0, so the next editing session starts with no
                // pending files and no exports counted.
                MainActivity.pendingFileCount = 0;
                MainActivity.exportCount = 0;
                break;
            }

            case 3: {
                AlertDialog alertDialog = (AlertDialog) payload;
                PdfListing pdfListing = (PdfListing) activity;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(pdfListing, "this$0");

                alertDialog.dismiss();
                pdfListing.finish();
                break;
            }

            case 4: {
                AlertDialog alertDialog = (AlertDialog) payload;
                SavePdf savePdf = (SavePdf) activity;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(savePdf, "this$0");

                alertDialog.dismiss();

                // An empty pdfPassword shows the unlocked state and sets passwordMode to 1. Any
                // other value shows the locked state and leaves passwordMode unchanged. A null path
                // throws NullPointerException here.
                if (MainActivity.pdfPassword.equals("")) {
                    savePdf.binding.lockIcon.setImageResource(R.drawable.unlock);
                    savePdf.binding.lockLabel.setText("PDF Unlocked");
                    savePdf.passwordMode = 1;
                } else {
                    savePdf.binding.lockIcon.setImageResource(R.drawable.lock);
                    savePdf.binding.lockLabel.setText("PDF Locked");
                }
                break;
            }

            default: {
                AlertDialog alertDialog = (AlertDialog) payload;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(activity, "$activity");

                alertDialog.dismiss();
                // Here activity is used as a plain Activity, so any screen can pass itself to this
                // branch to close after its dialog.
                activity.finish();
                break;
            }
        }
    }
}
