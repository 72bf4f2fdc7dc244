/*
 * Routes results from the Android activity-result API, Play services task listeners and a
 * language-list click into the screen object held as target. For activity results, kind 14 treats
 * the result as a document-scanner return on MainActivity: it shows a full-screen progress dialog
 * and launches a main-thread coroutine over the scanned pages. Any other kind treats the result as
 * a sign-in return on Login and may start a data download on the IO dispatcher. selectLanguage,
 * onFailure and onSuccess each cast target to one fixed type, so an instance works only for the
 * methods its target matches.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.databinding.EditorBinding;
import app.lang.f_2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity;

/**
 * One callback object serves many interfaces; kind selects the branch inside onActivityResult,
 * and the other methods ignore it. Each branch casts
 * target to the type it expects, so a mismatched target and kind fails with ClassCastException.
 */
public final class MultiCallback implements ActivityResultCallback, OnSuccessListener, OnFailureListener, adapters.LanguageAdapter.OnLanguageClick {
    /**
     * Read only by onActivityResult; 14 picks the scanner branch and every other value picks the
     * sign-in branch.
     */
    public final int kind;
    /**
     * Its required type depends on which method is called: SelectLanguageActivity, Editor or
     * Function1 outside onActivityResult.
     */
    public final Object target;


    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = kind;
        Object obj2= target;
        switch (i){
            case 14:
                MainActivity mainActivity = (MainActivity) obj2;
                ActivityResult result = (ActivityResult) obj;
                f_2.f(mainActivity, "this$0");
                // -1 is Activity.RESULT_OK; a cancelled or failed scan does nothing.
                if (result.getResultCode() == -1) {
                    GmsDocumentScanningResult result2 = GmsDocumentScanningResult.fromActivityResultIntent(result.getData());
                    ArrayList paths = new ArrayList<>();
                    if (result2 != null) {
                        List<GmsDocumentScanningResult.Page> pageList = result2.getPages();
                        if (pageList != null) {
                            int totalPages = pageList.size();
                            View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_progree, null);
                            Dialog progressDialog = new Dialog(mainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            progressDialog.setContentView(dialogView);
                            progressDialog.setCancelable(false);
                            Window window = progressDialog.getWindow();
                            if (window != null) {
                                // -1 by -1 is MATCH_PARENT in both directions, so the dialog fills
                                // the screen.
                                window.setLayout(-1, -1);
                            }
                            progressDialog.show();
                            // Stored on the activity before the first progress update, which
                            // starts the count at 0 of totalPages, for example 0 of 3 for a
                            // three-page scan.
                            mainActivity.progressTextDialog = progressDialog;
                            mainActivity.updateProgressText(0, totalPages);
                            // The coroutine receives the page count, the still-empty paths list,
                            // the pages and the activity. This method returns without waiting for
                            // it.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainActivity.ScannerResultSuspend(totalPages, paths, pageList, mainActivity));
                        }
                    }
                }
                break;

            default:
                Login login = (Login) obj2;
                ActivityResult result3 = (ActivityResult) obj;

                f_2.f(login, "this$0");

                // Needs RESULT_OK and a non-null data intent; anything else, such as a cancelled
                // sign-in, shows the "Error" toast.
                if (result3.getResultCode() == -1 && result3.getData() != null) {
                    // Even after a successful result, nothing happens unless the device is online
                    // and a Google account is already signed in.
                    if (login.isOnline() && (GoogleSignIn.getLastSignedInAccount(login) != null)) {
                        // Runs on the IO dispatcher, off the main thread.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> login.startDownloadingData(continuation));
                    } }
                else {
                    Toast.makeText(login, "Error", 0).show();
                }
                break;
        }


    }

    public final void selectLanguage(int pos) {


        SelectLanguageActivity selectLanguageActivity = (SelectLanguageActivity) target;

        ArrayList<language.LanguageItem> languageModelList = selectLanguageActivity.languages;
        Iterator<language.LanguageItem> it = languageModelList.iterator();
        // Every flag is cleared first, so only the item at pos stays selected. An out-of-range pos
        // throws IndexOutOfBoundsException after the flags are already cleared.
        while (it.hasNext()) {
            it.next().selected = false;
        }
        languageModelList.get(pos).selected = true;
        // This is a static field, so the chosen code is shared by all instances of the activity.
        SelectLanguageActivity.selectedLanguage = languageModelList.get(pos).code;
        selectLanguageActivity.adapter.refresh();
    }

    @Override
    public final void onFailure(Exception e) {
        Editor this$0 = (Editor) target;
        f_2.f(this$0, "this$0");
        f_2.f(e, "e");

        EditorBinding editorBinding = this$0.binding;
        if (editorBinding != null) {
            // 8 is View.GONE, so the spinner is hidden before the exception text is shown.
            editorBinding.progressBar.setVisibility(8);
            Toast.makeText(this$0, e.toString(), 0).show();
            return;
        }
        // With a null binding the method never returns normally; at the latest, throw null raises
        // a NullPointerException.
        f_2.j("binding");
        throw null;
    }


    @Override
    public final void onSuccess(Object p0) {
        Function1 function = (Function1) target;
        f_2.f(function, "$tmp0");


        // The task's success value goes straight to the wrapped function, and its return value is
        // discarded.
        function.invoke(p0);
    }


}
