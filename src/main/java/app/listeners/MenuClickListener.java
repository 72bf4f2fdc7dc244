/*
 * Routes a click to one of four menu actions by a fixed kind: open the gallery picker from
 * Capture, share the listed images, share scan text, or leave the welcome screen. onClick casts
 * the host to the type its kind expects, so a mismatched host throws ClassCastException. Kinds
 * other than 0 to 2 go to the welcome branch.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ResultScanActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final AppCompatActivity host;
    /**
     * 0 Capture, 1 ImagesListing, 2 ResultScanActivity, anything else WelcomeActivity.
     */
    public final int kind;

    public MenuClickListener(AppCompatActivity host, int kind) {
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
                sendClick((ImagesListing) host);
                break;
            case 2:
                shareResultClick((ResultScanActivity) host);
                break;
            default:
                welcomeClick((WelcomeActivity) host);
                break;
        }
    }

    // Lets the user pick several images from the gallery
    private static void captureClick(Capture activity) {
        rc.f_2.f(activity, "this$0");

        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    // Shares all listed images through the app's file provider
    private static void sendClick(ImagesListing activity) {
        rc.f_2.f(activity, "this$0");

        Intent shareIntent = new Intent()
                .setAction(Intent.ACTION_SEND_MULTIPLE)
                .putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
                .setType("image/*");

        ArrayList<Uri> fileUris = new ArrayList<>();

        for (String str : activity.editedImages) {
            File fileToShare = new File(str);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // the app declares; a path outside its configured roots makes getUriForFile throw
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", fileToShare);
            rc.f_2.e(uri, "getUriForFile(\n         …       file\n            )");
            fileUris.add(uri);
        }

        // EXTRA_STREAM carries the whole URI list, beside the subject. With no edited images, the
        // list is empty.
        Intent finalIntent = shareIntent
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);

        activity.startActivity(Intent.createChooser(finalIntent, "Share images to.."));
    }

    private static void shareResultClick(ResultScanActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Generator");

            // The shared text is a newline, the type, two newlines, then the data: type "URL" and
            // data "abc" give "\nURL\n\nabc".
            String str = "\n" + activity.type + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, str + activity.data);
            activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception unused) {
        }
    }

    private static void welcomeClick(WelcomeActivity activity) {
        rc.f_2.f(activity, "this$0");
        // Same steps as the welcome action in ActionClickListener: count the tap in
        // App.appOpenShowCount, open MainActivity with CLEAR_TOP, and close the welcome screen.
        App.appOpenShowCount++;

        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
        activity.finish();
    }
}
