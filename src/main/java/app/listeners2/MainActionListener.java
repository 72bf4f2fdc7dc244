/*
 * Click handler for the main screen whose constructor index picks one of three actions on the
 * owning MainActivity. Index 0 hands each selected document to a pooled executor for deletion,
 * then empties the selection and refreshes the list. Index 1 swaps the search toolbar back to the
 * main toolbar and installs a fresh document adapter. Any other index starts the camera scanner,
 * possibly through an interstitial ad, or asks for camera permission. All state it reads and
 * writes lives on the activity, so its binding, lists and scanner client must exist before a click
 * arrives.
 */
package app.listeners2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;


import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.MainDocumentAdapter;
import app.ads.AdManager;
import app.ads.NativeAdLoader;
import app.callbacks.MultiCallback;
import app.callbacks.ScannerStartFailureListener;
import app.concurrent.ExecutorPools;
import app.model.ImageEntry;
import app.databinding.MainBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import app.lang.f_2;

public final class MainActionListener implements View.OnClickListener {
   public final MainActivity activity;
   /**
    * Fixed at construction: 0 selects the delete branch, 1 selects close-search, and every other
    * value selects the camera branch.
    */
   public final int caseIndex;

   public MainActionListener(MainActivity activity, int i) {
      caseIndex = i;
      this.activity = activity;
   }

   // 0: delete selected documents, 1: close search, otherwise open the camera scanner
   @Override
   public final void onClick(View view) {
      // Set to 1 only when the camera permission check returns PERMISSION_GRANTED; the default
      // branch uses it as a flag.
      int granted = 0;
      switch (caseIndex) {
         case 0:
            f_2.f(this.activity, "this$0");
            App.appOpenShowCount++;
            ArrayList<ImageEntry> selected = this.activity.selectedDocuments;
            Iterator<ImageEntry> iterator = selected.iterator();

            while(iterator.hasNext()) {
               ImageEntry item = iterator.next();
               f_2.e(item, "item");
               (new ExecutorPools.PooledExecutor()).execute(new DeleteImagesTask(this.activity, item));
            }

            // Deletion runs on pooled executors, so the selection is cleared as soon as the tasks
            // are queued, not when they finish; each task was given its own item reference, so
            // clearing the list does not take items away from queued deletions.
            selected.clear();
            this.activity.updateListVisibility();
            break;
         case 1:
            f_2.f(this.activity, "this$0");
            MainBinding binding = this.activity.binding;

            binding.toolbar.mainToolbar.setVisibility(View.VISIBLE);
            binding = this.activity.binding;

            binding.toolbar.searchToolbar.setVisibility(View.GONE);
            binding = this.activity.binding;

            EditText searchView = binding.toolbar.searchView;
            f_2.e(searchView, "binding.toolbar.searchView");
            this.activity.closeKeyboard(searchView);
            // A new adapter over the full documentList replaces the current one, so the recycler
            // view shows the whole list again once the search toolbar is hidden.
            MainDocumentAdapter adapter = new MainDocumentAdapter(this.activity, this.activity.documentList, false);
            this.activity.documentAdapter = adapter;
            binding = this.activity.binding;

            binding.recyclerMain.setAdapter(adapter);
            break;
         default:
            f_2.f(this.activity, "this$0");
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
               granted = 1;
            }

            if (granted != 0) {
               // show an interstitial first unless purchased or offline
               if (!(Boolean)NativeAdLoader.getPref(this.activity, "purchase", Boolean.FALSE) && NativeAdLoader.isNetworkAvailable(this.activity)) {
                  AdManager.InterstitialHelper.showInterstitial(this.activity, null, new StartScanAction(this.activity));
               } else {
                  // Without an ad, the scan intent is requested directly: on success MultiCallback
                  // passes the result on to PendingIntentLauncher, and on failure
                  // ScannerStartFailureListener is called; the constants 15 and 11 are passed to
                  // those classes unchanged.
                  Task task = this.activity.scannerClient.getStartScanIntent(this.activity);
                  MultiCallback successListener = new MultiCallback(new PendingIntentLauncher(this.activity), 15);
                  Task successTask = task.addOnSuccessListener(successListener);
                  ScannerStartFailureListener failureListener = new ScannerStartFailureListener(11);
                  successTask.addOnFailureListener(failureListener);
               }

               // The event is logged whenever the permission is already held, on both the ad path
               // and the direct path.
               Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<String, Object>("mainmenu_camera", "mainmenu_camera"));
               App.FirebaseAnalyticsHolder.getAnalytics().logEvent("mainmenu_camera", bundle);
            } else {
               // Request code 1 tags this camera request for the activity's permission-result
               // callback; this listener does not start the scan after the permission is granted.
               androidx.core.app.ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 1);
            }
      }

   }
}
