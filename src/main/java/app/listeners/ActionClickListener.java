/*
 * Routes a click to one of five screen actions, chosen by the kind code fixed at construction:
 * take a photo, finish a crop, commit an edit, copy scan text, or leave the welcome screen.
 * onClick casts the stored host to the activity type that its kind expects, so a host that does
 * not match its kind makes the cast throw ClassCastException. Any kind other than 0 to 3 goes to
 * the welcome branch. The handlers read and write the host's fields and some static fields of the
 * screens they touch, such as Capture.captureMode and Crop.selectedIndex.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.UUID;

import app.databinding.CropPanelBinding;
import app.databinding.EditorBinding;
import app.listeners2.ImageFiles;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ResultScanActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The activity that created the listener; handlers only reach it through the cast in onClick.
     */
    public final AppCompatActivity host;
    /**
     * Picks the branch in onClick: 0 Capture, 1 Crop, 2 Editor, 3 ResultScanActivity, anything
     * else WelcomeActivity.
     */
    public final int kind;

    public ActionClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                captureClick((Capture) host);
                break;
            case 1:
                cropClick((Crop) host);
                break;
            case 2:
                editorClick((Editor) host);
                break;
            case 3:
                resultClick((ResultScanActivity) host);
                break;
            default:
                welcomeClick((WelcomeActivity) host);
                break;
        }
    }

    private static void captureClick(Capture activity) {
        rc.f_2.f(activity, "this$0");
        // A NullPointerException from takePicture becomes a short toast instead of ending the app;
        // other exceptions still propagate.
        try {
            activity.takePicture();
        } catch (NullPointerException unused) {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private static void cropClick(Crop activity) {
        rc.f_2.f(activity, "this$0");

        CropPanelBinding cropPanelBinding = activity.binding;
        if (cropPanelBinding == null) {
            rc.f_2.j("binding");
            throw null;
        }

        // The crop must be non-null with positive width and height; otherwise the else branch
        // shows an error toast and closes the screen.
        Bitmap cropImage = cropPanelBinding.cropView.crop();
        if (cropImage != null && cropImage.getWidth() > 0 && cropImage.getHeight() > 0) {

            // Replacing a single page: save the new crop and reopen the editor
            if (Capture.captureMode == 1) {
                CropPanelBinding cropPanelBinding2 = activity.binding;
                if (cropPanelBinding2 == null) {
                    rc.f_2.j("binding");
                    throw null;
                }

                // The crop is taken again here, so the saved file comes from this fresh call
                // rather than from cropImage.
                Bitmap croppedBitmap = cropPanelBinding2.cropView.crop();
                rc.f_2.e(croppedBitmap, "binding.ivCrop.crop()");

                // A random UUID names the file, so each replacement writes a new JPEG and
                // editedPaths stops referring to the previous path for that page.
                String fileName = UUID.randomUUID().toString() + ".jpg";

                String imageDir = ImageFiles.Companion.saveBitmap(activity, croppedBitmap, fileName);
                // saveBitmap returns the folder, and the full path joins folder and name with a
                // slash: folder d and name n.jpg give d/n.jpg.
                String resultPath = imageDir + "/" + fileName;

                // selectedIndex must be non-null and within 0 to editedPaths.size() - 1: with 3
                // pages, index 2 is replaced, while index 3 skips the editor restart, though the
                // crop still goes to Crop.currentBitmap below.
                Integer num = Crop.selectedIndex;
                if (num != null && num >= 0) {
                    Integer num2 = Crop.selectedIndex;
                    rc.f_2.c(num2);
                    if (num2 < activity.editedPaths.size()) {
                        Integer num3 = Crop.selectedIndex;
                        rc.f_2.c(num3);
                        activity.editedPaths.set(num3, resultPath);

                        // Both path lists become JSON strings inside the ImageEntry; originalPaths
                        // is left as it was, so only the edited list points at the new file.
                        String imageList = new Gson().toJson(activity.editedPaths);
                        String orignalPathList = new Gson().toJson(activity.originalPaths);
                        String str = activity.mode;
                        rc.f_2.c(str);

                        rc.f_2.e(imageList, "paths");
                        rc.f_2.e(orignalPathList, "orignalPathList");
                        String str2 = activity.folderName;
                        rc.f_2.c(str2);

                        String currentDate = ImageFiles.Companion.currentDate();
                        ImageEntry imageEntry = new ImageEntry(str, imageList, orignalPathList, str2, currentDate, false);

                        // Setting pageCount to 1 and captureMode to 0 returns the shared static
                        // state to normal capture before the editor opens.
                        Crop.pageCount = 1;
                        Capture.captureMode = 0;
                        Intent intent = new Intent(activity, Editor.class);
                        // The editor receives the whole entry as one JSON string under the
                        // "images" key.
                        intent.putExtra("images", new Gson().toJson(imageEntry));
                        activity.startActivity(intent);
                    }
                }
            }
            CropPanelBinding cropPanelBinding3 = activity.binding;
            if (cropPanelBinding3 == null) {
                rc.f_2.j("binding");
                throw null;
            }
            // Runs in both modes: the crop is stored in the static Crop.currentBitmap for the next
            // screen to read, then the crop screen closes.
            Crop.currentBitmap = cropPanelBinding3.cropView.crop();
            activity.finish();
        } else {
            Toast.makeText(activity, "Some Error Occurred, Try Again!", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    // Renders the edited layout into the current page's bitmap and leaves edit mode
    private static void editorClick(Editor activity) {
        rc.f_2.f(activity, "this$0");
        EditorBinding editorBinding = activity.binding;
        if (editorBinding == null) {
            rc.f_2.j("binding");
            throw null;
        }
        // The snapshot matches the layout's current size; if the layout is unmeasured and a size
        // is 0, Bitmap.createBitmap throws IllegalArgumentException.
        int width = editorBinding.mainContentLayout.getWidth();
        EditorBinding editorBinding2 = activity.binding;
        if (editorBinding2 == null) {
            rc.f_2.j("binding");
            throw null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, editorBinding2.mainContentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        rc.f_2.e(createBitmap, "createBitmap(\n          …GB_8888\n                )");
        Canvas canvas = new Canvas(createBitmap);

        EditorBinding editorBinding3 = activity.binding;
        if (editorBinding3 == null) {
            rc.f_2.j("binding");
            throw null;
        }
        // Drawing the layout onto the canvas copies what is on screen, including views placed over
        // the page, into createBitmap.
        editorBinding3.mainContentLayout.draw(canvas);

        EditorBinding activityBinding = activity.binding;
        if (activityBinding == null) {
            rc.f_2.j("binding");
            throw null;
        }
        // The snapshot replaces the bitmap at the pager's current position, so editedBitmaps must
        // already hold an entry at that index.
        int currentItem = activityBinding.viewPager.getCurrentItem();
        activity.editedBitmaps.set(currentItem, createBitmap);

        EditorBinding editorBinding5 = activity.binding;
        if (editorBinding5 == null) {
            rc.f_2.j("binding");
            throw null;
        }
        // 8 is View.GONE, the 0 below is View.VISIBLE and the 4 is View.INVISIBLE: the signature
        // button hides, the editing options return, and the save and cancel bar hides while
        // keeping its space.
        editorBinding5.signatureButton.setVisibility(8);

        EditorBinding editorBinding6 = activity.binding;
        if (editorBinding6 == null) {
            rc.f_2.j("binding");
            throw null;
        }
        RecyclerView.Adapter<?> adapter = editorBinding6.viewPager.getAdapter();
        rc.f_2.c(adapter);
        // The pager must have an adapter; notifying it redraws the pages so the replaced bitmap
        // shows.
        adapter.notifyDataSetChanged();

        EditorBinding editorBinding7 = activity.binding;
        if (editorBinding7 == null) {
            rc.f_2.j("binding");
            throw null;
        }
        editorBinding7.editingOptionsLayout.setVisibility(0);

        EditorBinding editorBinding8 = activity.binding;
        if (editorBinding8 != null) {
            editorBinding8.saveCancelLayout.setVisibility(4);
        } else {
            rc.f_2.j("binding");
            throw null;
        }
    }

    private static void resultClick(ResultScanActivity activity) {
        // An empty data string means there is nothing to copy, so neither the clipboard write nor
        // the toast happens.
        if (!activity.data.equals("")) {
            // "clipboard" is the Context.CLIPBOARD_SERVICE name, so the cast to ClipboardManager
            // holds.
            Object systemService = activity.getSystemService("clipboard");
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("TextView", activity.data));
            Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    private static void welcomeClick(WelcomeActivity activity) {
        rc.f_2.f(activity, "this$0");
        App.appOpenShowCount++;

        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes activities above it, and
        // finish() below drops the welcome screen so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
        activity.finish();
    }
}
