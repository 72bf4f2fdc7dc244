package app.listeners2;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.listeners.ActionClickListener;
import app.listeners.EditorActionListener;
import app.listeners.EditorPanelListener;
import app.listeners.EditorSaveClickListener;
import app.concurrent.ExecutorPools;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

/**
 * A multi-purpose OnClickListener whose behaviour is selected by the mode
 * passed to the constructor. Each mode corresponds to a specific UI
 * interaction in the app, from dialogs to placing a signature.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Integer indicating the 'mode' for this listener.
     * 0 = popupWindow/MainActivity/imageEntry = dismiss popup menu and show edit name dialog
     * 1 = alertDialog/MainActivity/imageEntry = dismiss alert dialog and run a background task for the entry
     * 2 = alertDialog/Editor/signature_view = dismiss alert dialog, show signature on editor view, update GUI
     * other = alertDialog/signature_view/EditorActivity = dismiss alert dialog, place the signature unless it is blank, update GUI
     */
    public final int mode;

    /**
     * Argument 1: a PopupWindow or an AlertDialog, depending on mode.
     */
    public final Object arg_1;

    /**
     * Argument 2: an activity or a SignatureView, depending on mode.
     */
    public final KeyEvent.Callback arg_2;

    /**
     * Argument 3: an ImageEntry, a SignatureView or an activity, depending on mode.
     */
    public final Object arg_3;

    // ---------------------- Constructors ----------------------

    /**
     * @param first  popup window or alert dialog to dismiss
     * @param second activity or signature view, depending on mode
     * @param third  image entry, signature view or activity, depending on mode
     * @param mode   selects the action performed on click
     */
    public MultiActionClickListener(Object first, KeyEvent.Callback second, Object third, int mode) {
        // No argument is checked here. Each must have the runtime type that the chosen mode casts
        // it to, or the first click throws ClassCastException. arg_2 is typed KeyEvent.Callback
        // because both activities and views implement it, so one field can hold either.
        this.mode = mode;
        arg_1 = first;
        arg_2 = second;
        arg_3 = third;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 1 expect MainActivity and mode 2 expects Editor. Every other value,
        // negatives included, expects EditorActivity, with the signature view and the activity
        // swapped between arg_2 and arg_3.
        switch (mode) {
            case 0: {
                final PopupWindow popupWindow = (PopupWindow) arg_1;
                final MainActivity activity = (MainActivity) arg_2;
                final ImageEntry imageEntity = (ImageEntry) arg_3;

                rc.f_2.f(
                        popupWindow,
                        "$popupWindow");
                rc.f_2.f(
                        activity,
                        "this$0");
                rc.f_2.f(
                        imageEntity,
                        "$imageEntity");

                // Only mode 0 and the default branch raise the shared counter. Modes 1 and 2 leave
                // it unchanged.
                App.appOpenShowCount++;
                popupWindow.dismiss();
                // The save handler in SaveOrClearClickListener mode 0 starts an export only while
                // isLoading is true, so clearing it here rules that export out until something
                // sets it again.
                activity.isLoading = false;
                activity.showEditNameDialog(imageEntity);
                return;
            }
            case 1: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) arg_1;
                final MainActivity activity = (MainActivity) arg_2;
                final ImageEntry imageEntity = (ImageEntry) arg_3;

                rc.f_2.f(
                        alertDialog,
                        "$alertDialog");
                rc.f_2.f(
                        activity,
                        "this$0");
                rc.f_2.f(
                        imageEntity,
                        "$imageEntity");

                // The dialog closes before the task is submitted, whatever the task later does.
                alertDialog.dismiss();
                // Each click builds its own PooledExecutor and submits exactly one DeleteImagesTask
                // for this entry.
                ExecutorPools.PooledExecutor executorService = new ExecutorPools.PooledExecutor();
                DeleteImagesTask task = new DeleteImagesTask(activity, imageEntity);
                executorService.execute(task);
                return;
            }
            case 2: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) arg_1;
                final Editor activity = (Editor) arg_2;
                final SignatureView signatureView = (SignatureView) arg_3;

                rc.f_2.f(alertDialog, "$alertDialog");
                rc.f_2.f(activity, "this$0");
                rc.f_2.f(signatureView, "$signature_view");

                alertDialog.dismiss();

                // Set signature bitmap to image view
                activity.binding.signatureButton.setImageBitmap(signatureView.getSignatureBitmap());
                // The preview is shown and the editing options are hidden with INVISIBLE, which
                // keeps their layout space. The save/cancel bar takes their place.
                activity.binding.signatureButton.setVisibility(View.VISIBLE);
                activity.binding.editingOptionsLayout.setVisibility(View.INVISIBLE);
                activity.binding.saveCancelLayout.setVisibility(View.VISIBLE);
                // Touches on the preview are routed to the Editor itself, so Editor must implement
                // View.OnTouchListener.
                activity.binding.signatureButton.setOnTouchListener(activity);
                // Save and cancel handlers are replaced on every click, so the last signature
                // dialog closed decides what these buttons do.
                ActionClickListener saveClickListener = new ActionClickListener(activity, 2);
                activity.binding.saveButton.setOnClickListener(saveClickListener);
                EditorPanelListener cancelClickListener = new EditorPanelListener(activity, 1);
                activity.binding.cancelButton.setOnClickListener(cancelClickListener);
                return;
            }
            default: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) arg_1;
                final SignatureView signatureView = (SignatureView) arg_2;
                final EditorActivity activity = (EditorActivity) arg_3;

                rc.f_2.f(alertDialog, "$alertDialog");
                rc.f_2.f(signatureView, "$signature_view");
                rc.f_2.f(activity, "this$0");

                App.appOpenShowCount++;
                alertDialog.dismiss();

                // The signature is blank when its bitmap equals a bitmap filled with the background colour
                boolean viewSame = false;
                // With no drawing bitmap, viewSame stays false, so an image view is still added
                // from whatever getSignatureBitmap returns.
                if (signatureView.drawingBitmap != null) {
                    // The reference copies width, height and config because sameAs is true only
                    // when these and every pixel match.
                    Bitmap blank = Bitmap.createBitmap(signatureView.drawingBitmap.getWidth(), signatureView.drawingBitmap.getHeight(), signatureView.drawingBitmap.getConfig());
                    Canvas canvas = new Canvas(blank);
                    canvas.drawColor(signatureView.backgroundColor);
                    viewSame = signatureView.drawingBitmap.sameAs(blank);
                }

                if (viewSame) {
                    // For a blank signature nothing is added to the holder and the signature
                    // toolbars keep their visibility. Only the save button below is rebound.
                    alertDialog.dismiss();
                } else {
                    ImageView imageView = new ImageView(activity);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(lp);
                    imageView.setMaxHeight(20);
                    imageView.setMaxWidth(20);
                    Bitmap signature = signatureView.getSignatureBitmap();
                    rc.f_2.e(signature, "signature_view.signatureBitmap");
                    // What is displayed is the return value of prepareSignatureBitmap, not the
                    // drawn bitmap itself.
                    Bitmap signature2 = activity.prepareSignatureBitmap(signature);
                    imageView.setImageBitmap(signature2);

                    // Every placed signature shares the activity's click and touch handlers, so
                    // all of them react the same way.
                    imageView.setOnClickListener(activity.stampClickListener);
                    imageView.setOnTouchListener(activity.stampTouchListener);

                    // Center the signature inside its holder
                    int middlex3 = activity.binding.signatureHolder.getWidth() / 2;
                    int middley3 = activity.binding.signatureHolder.getHeight() / 2;

                    // The new view is not laid out yet, so its size is measured here.
                    imageView.measure(0, 0);
                    int imageWidth3 = imageView.getMeasuredWidth() / 2;
                    int imageHeight3 = imageView.getMeasuredHeight() / 2;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                    // The margins put the view's centre on the holder's centre. A 400x300 holder
                    // and a 100x60 view give leftMargin 150 and topMargin 120.
                    params.leftMargin = middlex3 - imageWidth3;
                    params.topMargin = middley3 - imageHeight3;

                    // These params replace the WRAP_CONTENT ones set at creation, so the earlier
                    // setLayoutParams has no lasting effect.
                    imageView.setLayoutParams(params);
                    activity.binding.signatureHolder.addView(imageView);
                    alertDialog.dismiss();
                    activity.binding.signatureOptionsLayout.setVisibility(View.VISIBLE);
                    activity.binding.signatureToolsLayout.setVisibility(View.VISIBLE);
                    activity.binding.signatureSaveLayout.setVisibility(View.VISIBLE);
                    EditorActionListener saveClickListener = new EditorActionListener(activity, 3);
                    activity.binding.signatureSaveButton.setOnClickListener(saveClickListener);
                }
                // The main save button is rebound in both branches, including for a blank
                // signature.
                EditorSaveClickListener saveClickListener = new EditorSaveClickListener(activity, 2);
                activity.binding.saveButton.setOnClickListener(saveClickListener);
                return;
            }
        }
    }

}
