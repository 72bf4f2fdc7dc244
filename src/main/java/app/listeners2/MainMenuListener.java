/*
 * Click handler for main-screen menu actions on MainActivity, with the constructor index choosing
 * the branch. Index 0 builds a SEND_MULTIPLE share intent holding a content URI for every edited
 * image of every selected document, launches it, then clears the selection. Index 1 hides the main
 * toolbar and shows the search toolbar. Any other index logs an analytics event and calls the
 * activity's triggerScanClick if the needed image permissions are already held; otherwise it
 * requests them with the activity's permissionRequestCode.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.databinding.MainBinding;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import app.lang.f_2;

public final class MainMenuListener implements View.OnClickListener {
   public final MainActivity activity;
   public final int caseIndex;

   public MainMenuListener(MainActivity activity, int i) {
      caseIndex = i;
      this.activity = activity;
   }

   // 0: share selected documents, 1: open search, otherwise pick images from gallery
   @Override
   public final void onClick(View view) {
      switch (caseIndex) {
         case 0: {
            f_2.f(this.activity, "this$0");
            App.appOpenShowCount++;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
            // The wildcard MIME type lets share targets accept whatever file types the documents
            // hold.
            intent.setType("*/*");
            ArrayList uris = new ArrayList();
            ArrayList selected = this.activity.selectedDocuments;
            Iterator iterator = selected.iterator();

            while(iterator.hasNext()) {
               ImageEntry entry = (ImageEntry) iterator.next();
               // image paths are stored as a JSON array
               Object images = new com.google.gson.Gson().fromJson(entry.getEditedImagesPaths(), String[].class);
               f_2.e(images, "images");
               int index = 0;

               // A document can hold several edited images, so a document with 3 paths adds 3 URIs
               // and one with an empty array adds none; if the selection yields no images, the
               // intent is still launched with an empty stream list.
               for(int count = ((Object[]) images).length; index < count; ++index) {
                  String[] paths = (String[]) images;
                  String path = paths[index];
                  File file = new File(path);
                  Context context = this.activity;
                  StringBuilder authority = new StringBuilder();
                  String packageName = this.activity.getApplicationContext().getPackageName();
                  authority.append(packageName).append(".provider");
                  // The authority is packageName + ".provider", so package p gives "p.provider",
                  // and it has to match the declared FileProvider; getUriForFile throws
                  // IllegalArgumentException for a file outside the provider's configured paths.
                  Uri uri = FileProvider.getUriForFile(context, authority.toString(), file);
                  uris.add(uri);

                  StringBuilder message = new StringBuilder();
                  message.append("shareImages: ").append(uri);
                  Log.i("BBC", message.toString());
               }
            }

            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            this.activity.startActivity(intent);
            // The selection is cleared right after the share activity is launched, without waiting
            // for the share to finish.
            this.activity.selectedDocuments.clear();
            this.activity.updateListVisibility();
            return;
         }
         case 1: {
            f_2.f(this.activity, "this$0");
            MainBinding binding = this.activity.binding;

            binding.toolbar.mainToolbar.setVisibility(View.GONE);
            binding = this.activity.binding;

            binding.toolbar.searchToolbar.setVisibility(View.VISIBLE);
            return;
         }
         default: {
            f_2.f(this.activity, "this$0");
            Bundle bundle = new Bundle();
            bundle.putString("mainmenu_imagepickfromgallery", "mainmenu_imagepickfromgallery");
            App.FirebaseAnalyticsHolder.getAnalytics().logEvent("mainmenu_imagepickfromgallery", bundle);
            int sdkInt = Build.VERSION.SDK_INT;
            // Below API 23 permissions are granted at install time, so the scan is triggered
            // without any runtime check.
            if (sdkInt < 23) {
               this.activity.triggerScanClick();
            } else {
               MainActivity context = this.activity;
               String permission = "android.permission.READ_MEDIA_IMAGES";
               // Both permissions are checked up front; PERMISSION_GRANTED is 0, so any nonzero
               // result counts as missing.
               int readGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
               context = this.activity;
               permission = "android.permission.WRITE_EXTERNAL_STORAGE";
               int writeGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);

               ArrayList<String> missingStorage = new ArrayList();
               ArrayList<String> missingMedia = new ArrayList();
               // A missing write permission also adds read-storage access, so both are asked for
               // in one request.
               if (writeGranted != 0) {
                  missingStorage.add("android.permission.WRITE_EXTERNAL_STORAGE");
                  missingStorage.add("android.permission.READ_EXTERNAL_STORAGE");
               }

               if (readGranted != 0) {
                  missingMedia.add("android.permission.READ_MEDIA_IMAGES");
               }
               // Android 13+ asks for media access, older versions for storage access
               boolean granted = false;
               // The activity's own request code tags the request so its permission-result
               // callback can tell it apart.
               int req = this.activity.permissionRequestCode;
               // From API 33 only READ_MEDIA_IMAGES is considered and the storage list is ignored;
               // below 33 only the storage list is used, so on API 30 with write denied it
               // requests WRITE and READ_EXTERNAL_STORAGE even when media access is granted.
               if (sdkInt >= 33) {
                  if (!missingMedia.isEmpty()) {
                     Object[] permissions = missingMedia.toArray(new String[0]);
                     androidx.core.app.ActivityCompat.requestPermissions(this.activity, (String[]) permissions, req);
                  } else {
                     granted = true;
                  }
               } else if (!missingStorage.isEmpty()) {
                  Object[] permissions = missingStorage.toArray(new String[0]);
                  androidx.core.app.ActivityCompat.requestPermissions(this.activity, (String[]) permissions, req);
               } else {
                  granted = true;
               }

               // When a request was just made, granted stays false, so triggerScanClick runs only
               // if every needed permission was already held at click time.
               if (granted) {
                  this.activity.triggerScanClick();
               }
            }

            return;
         }
      }
   }
}
