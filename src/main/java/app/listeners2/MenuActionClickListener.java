/*
 * Handles clicks for six unrelated screens, picking the action by actionId and casting owner and
 * extra to whatever that action needs. owner is typed as KeyEvent.Callback, which Activity, Dialog
 * and View all implement, so it can hold a MainActivity, an AlertDialog or a CanvasView. Most
 * actions dismiss a dialog or popup and then quit the task, close Crop or PdfListing, restart from
 * Splash, or rebuild the main document list for selection. The drawing action instead turns the
 * editor's CanvasView into a movable image, or simply removes it.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.adapter.MainDocumentAdapter;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.CanvasView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash;
import app.lang.f_2;

public final class MenuActionClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch. Ids outside 0 to 4 all reach the PdfListing branch, so they need
     * an AlertDialog owner and a PdfListing extra.
     */
    public final int actionId;
    public final KeyEvent.Callback owner; // Used as 'this$0' (e.g., Activity)
    public final Object extra;  // Used as popupWindow, dialog, etc.

    public MenuActionClickListener(int actionId, KeyEvent.Callback owner, Object extras) {
        this.actionId = actionId;
        this.owner = owner;
        this.extra = extras;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // Exit confirmation dialog
                MainActivity activity = (MainActivity) owner;
                Dialog dialog = (Dialog) extra;

                f_2.f(activity, "this$0");
                f_2.f(dialog, "$dialog");

                dialog.dismiss();
                // finishAffinity closes MainActivity and the activities below it in the task, so
                // confirming leaves the whole stack rather than one screen.
                activity.finishAffinity();
                break;

            case 1:
                // "Select" menu option: rebuild the document list adapter
                PopupWindow popupWindow = (PopupWindow) extra;
                MainActivity mainActivity = (MainActivity) owner;

                f_2.f(popupWindow, "$popupWindow");
                f_2.f(mainActivity, "this$0");

                Bundle bundle = new Bundle();
                bundle.putString("dotsetting_select", "dotsetting_select");

                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("dotsetting_select", bundle);

                popupWindow.dismiss();

                // Builds a new adapter over the same documentList with the flag set to true for
                // the Select option. It replaces the old adapter both in documentAdapter and on
                // the RecyclerView, so both hold the same object.
                MainDocumentAdapter adapter = new MainDocumentAdapter(mainActivity, mainActivity.documentList, true);
                mainActivity.documentAdapter = adapter;
                mainActivity.binding.recyclerMain.setAdapter(adapter);
                break;

            case 2:
                // Cancel crop activity
                AlertDialog alertDialog = (AlertDialog) owner;
                Crop cropActivity = (Crop) extra;

                f_2.f(alertDialog, "$alertDialog");
                f_2.f(cropActivity, "this$0");

                alertDialog.dismiss();
                cropActivity.finish();
                break;

            case 3:
                // Save drawing

                CanvasView myCanvasView = (CanvasView) owner;
                EditorActivity editorActivity = (EditorActivity) extra;

                f_2.f(myCanvasView, "$myCanvasView");
                f_2.f(editorActivity, "this$0");

                // The bitmap is sized to the view as it is currently laid out. Bitmap.createBitmap
                // throws IllegalArgumentException if either side is 0.
                int width = myCanvasView.getWidth();
                int height = myCanvasView.getHeight();

                if (myCanvasView.shouldExport) {

                    // ARGB_8888 uses 4 bytes per pixel, so a 1000 by 800 view gives a bitmap of
                    // 3,200,000 bytes.
                    Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    f_2.e(createBitmap, "createBitmap(width, heig… Bitmap.Config.ARGB_8888)");
                    Canvas drawCanvas = new Canvas(createBitmap);

                    App.appOpenShowCount += 1;
                    // The view draws in its own coordinates, so its offset in the parent does not
                    // shift the drawing in the bitmap.
                    myCanvasView.draw(drawCanvas);

                    // The raw snapshot goes through the editor's processBitmap, and the ImageView
                    // shows the returned bitmap, not the snapshot.
                    Bitmap processed = editorActivity.processBitmap(createBitmap);

                    ImageView imageView = new ImageView(editorActivity);
                    imageView.setImageBitmap(processed);
                    // Gives the new image the touch handling the editor keeps in
                    // stampTouchListener.
                    imageView.setOnTouchListener(editorActivity.stampTouchListener);

                    // The margins are the footer layout's half-size minus the image's half-size.
                    // For example, a 1080 by 400 footer gives centerX 540 and centerY 200, from
                    // which offsetX and offsetY are subtracted.
                    int centerX = editorActivity.binding.footerLayout.getWidth() / 2;
                    int centerY = editorActivity.binding.footerLayout.getHeight() / 2;
                    int offsetX = imageView.getWidth() / 2;
                    int offsetY = imageView.getHeight() / 2;

                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the image keeps its own size
                    // in both directions.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    layoutParams.leftMargin = centerX - offsetX;
                    layoutParams.topMargin = centerY - offsetY;
                    imageView.setLayoutParams(layoutParams);

                    ViewGroup baseCanvas = editorActivity.baseCanvas;
                    // The drawing view comes off baseCanvas in both branches. Its snapshot takes
                    // its place only when shouldExport is set.
                    baseCanvas.removeView(myCanvasView);
                    ViewGroup baseCanvasAlt = editorActivity.baseCanvas;
                    baseCanvasAlt.addView(imageView);
                } else {
                    ViewGroup baseCanvas = editorActivity.baseCanvas;
                    baseCanvas.removeView(myCanvasView);
                }

                // After either branch, the drawing controls are hidden and the color layout is
                // shown again.
                editorActivity.binding.hueSeekBar.setVisibility(View.INVISIBLE);
                editorActivity.binding.rightButtons.setVisibility(View.INVISIBLE);
                editorActivity.binding.colorLayout.setVisibility(View.VISIBLE);
                break;

            case 4:
                // Restart from the splash screen
                Dialog inAppDialog = (Dialog) extra;
                InAppActivity inAppActivity = (InAppActivity) owner;

                f_2.f(inAppDialog, "$dialog");
                f_2.f(inAppActivity, "this$0");

                inAppDialog.dismiss();

                Intent intent = new Intent(inAppActivity, Splash.class);
                // With FLAG_ACTIVITY_CLEAR_TOP and the finishAffinity that follows, Splash starts
                // while InAppActivity and the activities below it close.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                inAppActivity.startActivity(intent);
                inAppActivity.finishAffinity();
                break;

            default:
                // Leave the PDF listing screen
                AlertDialog alertDialog2 = (AlertDialog) owner;
                PdfListing pdfListingActivity = (PdfListing) extra;

                f_2.f(alertDialog2, "$alertDialog");
                f_2.f(pdfListingActivity, "this$0");

                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("Editor_back_press", "Editor_back_press");

                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("Editor_back_press", analyticsBundle);

                alertDialog2.dismiss();
                pdfListingActivity.finish();
                // Resets the static pendingFileCount after leaving the listing. The Editor exit in
                // MultiActionClickListener2 also resets exportCount, which this path leaves
                // unchanged.
                MainActivity.pendingFileCount = 0;
                break;
        }
    }

    /**
     * Constructor with reversed arguments that accepts an AppCompatActivity owner and sets the
     * same three fields.
     */
    public MenuActionClickListener(Object extras, AppCompatActivity owner, int actionId) {
        this.actionId = actionId;
        this.extra = extras;
        this.owner = owner;
    }
}
