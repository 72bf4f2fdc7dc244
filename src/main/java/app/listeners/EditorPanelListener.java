/*
 * Reacts to the editor screen's buttons, with the action code chosen at construction picking the
 * branch. Code 0 logs a save event, gets a loading dialog from the Editor, starts a coroutine on
 * the IO dispatcher that stores the images, and resets shared page and file counters in Crop and
 * MainActivity. Any other code hides the signature button, shows the editing options and hides the
 * save/cancel row, which brings back the editing toolbar.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.databinding.EditorBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;

// @desc      Saves the edited images or brings back the editing options.
public final class EditorPanelListener implements android.view.View.OnClickListener {
  public final int action;
  public final Editor editor;

  public EditorPanelListener(Editor editor, int action) {
    this.action = action;
    this.editor = editor;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    switch (code) {
      case 0:
        rc.f_2.f(editor, "this$0");

        Bundle bundle = new Bundle();
        bundle.putString("finalsaveimage", "finalsaveimage");

        App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalsaveimage", bundle);
        Dialog loadingDialog = editor.createLoadingDialog();

        // This counter on App is raised by several listeners here; this branch adds one for each
        // save tap.
        App.appOpenShowCount++;

        // Saves the images in the background while the loading dialog is shown.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> PreSaveImagesCoroutineKt.preSaveImagesIntoDataBase(editor, loadingDialog, continuation));

        // These counters are reset as soon as the coroutine is launched, not when saving ends,
        // because launch returns at once while the save runs on an IO thread.
        Crop.pageCount = 0;
        MainActivity.pendingFileCount = 0;
        MainActivity.exportCount = 0;
        break;
      default:
        rc.f_2.f(editor, "this$0");
        EditorBinding binding = editor.binding;
        if (binding == null) {
          rc.f_2.j("binding");
          throw null;
        }
        // 8 is View.GONE, 0 is VISIBLE and 4 is INVISIBLE, so the save/cancel row keeps its space
        // in the layout while it is hidden.
        binding.signatureButton.setVisibility(8);

        EditorBinding binding2 = editor.binding;
        if (binding2 == null) {
          rc.f_2.j("binding");
          throw null;
        }
        binding2.editingOptionsLayout.setVisibility(0);

        EditorBinding binding3 = editor.binding;
        if (binding3 == null) {
          rc.f_2.j("binding");
          throw null;
        }
        binding3.saveCancelLayout.setVisibility(4);
        break;
    }
  }
}
