package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.view.PreviewView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.functional.OneArgFunction;
import app.model.ImageEntry;
import app.databinding.EditorBinding;
import checks.NullGuards;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity;

/**
 * One callback object serves many interfaces; kind selects the branch inside apply,
 * onActivityResult, call and startCompleter, and the other methods ignore it. Each branch casts
 * target to the type it expects, so a mismatched target and kind fails with ClassCastException.
 */
public final class MultiCallback implements futures.FutureAdapter.Attacher, functions.Mapper, sync.Guard.Section, breadcrumbs.CrumbSource, inject.LateValue.Handler, Continuation, ActivityResultCallback, OnSuccessListener, OnFailureListener, adapters.LanguageAdapter.OnLanguageClick {
    public final int kind;
    public final Object target;


    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void register(breadcrumbs.CrumbHandler handler) {
        analytics.DeferredAnalytics deferred = (analytics.DeferredAnalytics) target;
        // The check and both registrations happen under the same lock, so a concurrent swap of
        // source cannot split them.
        synchronized (deferred) {
            if (deferred.source instanceof breadcrumbs.DisabledCrumbSource) {
                // While source is still the disabled placeholder, the handler is also kept in
                // pendingHandlers, not only passed to the placeholder.
                deferred.pendingHandlers.add(handler);
            }
            deferred.source.register(handler);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind){
            case 1:
                ProcessingSession session = (ProcessingSession) target;
                Void ignored = (Void) obj;
                InnerSession inner = session.innerSession;
                // The session must be in state 2 to start; any other state fails this check with
                // the state's name in the message.
                androidx.activity.o_2.B(session.state == 2, "Invalid state state:".concat(StateNames.nameOf(session.state)));
                List<camconfig.LazySurface> surfaces = session.config.getSurfaces();
                ArrayList processorSurfaces = new ArrayList<>();
                for (camconfig.LazySurface surface : surfaces) {
                    // Every configured surface must be a processor surface; one plain surface
                    // fails the whole start.
                    androidx.activity.o_2.B(surface instanceof camconfig.ProcessorSurface, "Surface must be SessionProcessorSurface");
                    processorSurfaces.add((camconfig.ProcessorSurface) surface);
                }
                new CaptureRequestRunner(inner, processorSurfaces);
                session.getClass();
                session.processor.onSessionStarted();
                // State becomes 3 only after the processor is told the session started, and before
                // any setup or capture is applied.
                session.state = 3;
                camconfig.SessionSetup setup = session.sessionSetup;
                if (setup != null) {
                    session.applySetup(setup);
                }
                if (session.pendingCapture != null) {
                    List asList = Arrays.asList(new camconfig.CaptureSettings[]{session.pendingCapture});
                    // The pending capture is cleared before it is issued, so it is sent at most
                    // once.
                    session.pendingCapture = null;
                    session.issueCaptures(asList);
                }
                return null;
                case 4:
                    Context context = (Context) target;
                    camcore.CameraHost host = (camcore.CameraHost) obj;
                    androidx.camera.lifecycle.ProcessCameraProvider provider = androidx.camera.lifecycle.ProcessCameraProvider.f;
                    // The shared provider instance is given the host and returned, rather than a
                    // new provider being built.
                    provider.e = host;
                    camutil.ContextHelper.appContext(context);
                    provider.getClass();
                    return provider;
                default:
                    androidx.camera.view.PreviewStreamStateObserver observer = (androidx.camera.view.PreviewStreamStateObserver) target;
                    Void ignored2 = (Void) obj;
                    // Completion of the awaited future means frames are flowing, so the preview is
                    // marked streaming.
                    observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
                    return null;
        }

    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = kind;
        Object obj2= target;
        switch (i){
            case 14:
                MainActivity mainActivity = (MainActivity) obj2;
                ActivityResult result = (ActivityResult) obj;
                ArrayList<ImageEntry> documents = MainActivity.pendingDocuments;
                NullGuards.requireParameter(mainActivity, "this$0");
                // -1 is Activity.RESULT_OK; a cancelled scan, a null result or a null page list
                // leaves the screen unchanged.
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
                            // The dialog cannot be dismissed by the user while pages are
                            // processed.
                            progressDialog.setCancelable(false);
                            Window window = progressDialog.getWindow();
                            if (window != null) {
                                // -1 is MATCH_PARENT in both directions, filling the screen.
                                window.setLayout(-1, -1);
                            }
                            progressDialog.show();
                            mainActivity.progressTextDialog = progressDialog;
                            // Progress starts at 0 of totalPages, for example "0 of 3" for a
                            // three-page scan.
                            mainActivity.updateProgressText(0, totalPages);
                            workers.DefaultPool computation = coroutines.DispatcherPool.computation;
                            launching.Launcher.launch(coroutines.ScopeFactory.create(dispatch.MainLoader.main), null, new MainActivity.ScannerResultSuspend(totalPages, paths, pageList, null, mainActivity), 3);
                        }
                    }
                }
                break;

            default:
                Login login = (Login) obj2;
                ActivityResult result3 = (ActivityResult) obj;

                int RESULT_NONE = Login.RESULT_NONE;
                NullGuards.requireParameter(login, "this$0");

                // Sign-in continues only on RESULT_OK with data; any other result shows the error
                // toast.
                if (result3.getResultCode() == -1 && result3.getData() != null) {
                    // Offline, or with no signed-in account, an OK result is dropped without any
                    // message.
                    if (login.isOnline() && (GoogleSignIn.getLastSignedInAccount(login) != null)) {
                        launching.Launcher.launch(coroutines.ScopeFactory.create(coroutines.DispatcherPool.blocking), null, new Login.SignInResultCoroutine(login, null), 3);
                    } }
                else {
                    Toast.makeText(login, "Error", 0).show();
                }
                break;
        }


    }

    @Override
    public final Object call(){
        int i = kind;
        Object obj = target;
        switch (i){
            case 8:
                return ((upload.UploadJob) obj).execute();
            default:
                scheduling.StartupScheduler startup = (scheduling.StartupScheduler) obj;
                // Every active target loaded from the store is rescheduled, and none when the
                // store is empty.
                Iterator it = startup.store.loadActiveTargets().iterator();
                while (it.hasNext()) {
                    startup.scheduler.schedule((transport.DeliveryTarget) it.next(), 1);
                }
                return null;
        }
    }

    @Override
    public final void onNativeAvailable(inject.ValueSource source) {
        crashnative.NativeCrashProxy proxy = (crashnative.NativeCrashProxy) target;
        proxy.getClass();
        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        crashnative.NativeCrashComponent component = (crashnative.NativeCrashComponent) source.get();
        proxy.nativeComponent.set(component);
    }

    @Override
    public final Object startCompleter(futures.FutureAdapter.Completion completion) {

        int i = kind;

        switch (i){

            case 0:
                StillCaptureFlow.PreCaptureStep step = (StillCaptureFlow.PreCaptureStep) target;
                MeteringControl metering = step.control.meteringControl;
                if (metering.active) {
                    camconfig.CaptureSettings.Builder builder = new camconfig.CaptureSettings.Builder();
                    builder.template = metering.template;
                    builder.useRepeatingSurface = true;
                    camconfig.MutableOptions options = camconfig.MutableOptions.create();
                    CaptureRequest.Key key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    Integer trigger = 1;
                    camconfig.OptionKey base = camoptions.RequestOptions.baseOption;
                    // Capture request options are keyed by this prefix plus the camera2 key name
                    String name = "camera2.captureRequest.option." + key.getName();
                    options.insert(new camconfig.OptionKey<>(name, Object.class, key), trigger);
                    builder.addOptions(new camoptions.RequestOptions(camconfig.FrozenOptions.copyOf(options)));
                    builder.addCallback(new PreCaptureCallback(completion));
                    metering.control.submitCaptures(Collections.singletonList(builder.build()));
                } else {
                    // With metering inactive, the future fails at once instead of waiting for a
                    // capture result.
                    completion.fail(new camcore.ControlApi.CanceledException("Camera is not active."));
                }
                // The flag is set whether or not the trigger was actually submitted.
                step.pipelineState.aePreCaptureTriggered = true;
                // The returned string labels the future for debugging.
                return "AePreCapture";
            case 2:

                StreamingSession session = (StreamingSession) target;
                // The session keeps the completion and finishes the start future later.
                session.startCompletion = completion;
                return "StartStreamingFuture[session=" + session + "]";
            case 3:

                interop.InteropControl control = (interop.InteropControl) target;
                control.getClass();
                control.executor.execute(new IndexedTask(5, control, completion));
                return "addCaptureRequestOptions";

            default:
                androidx.camera.view.TextureViewImplementation implementation = (androidx.camera.view.TextureViewImplementation) target;
                // The completion is stored so the next rendered frame can complete it.
                implementation.k.set(completion);
                return "textureViewImpl_waitForNextFrame";
        }

    }

    public final void selectLanguage(int pos) {


        SelectLanguageActivity selectLanguageActivity = (SelectLanguageActivity) target;

        ArrayList<language.LanguageItem> languageModelList = selectLanguageActivity.languages;
        Iterator<language.LanguageItem> it = languageModelList.iterator();
        // All items are cleared first, so exactly one stays selected; pos must be a valid index or
        // get throws.
        while (it.hasNext()) {
            it.next().selected = false;
        }
        languageModelList.get(pos).selected = true;
        SelectLanguageActivity.selectedLanguage = languageModelList.get(pos).code;
        selectLanguageActivity.adapter.refresh();
    }

    @Override
    public final void onFailure(Exception e) {
        Editor this$0 = (Editor) target;
        int mode = Editor.MODE_NONE;
        NullGuards.requireParameter(this$0, "this$0");
        NullGuards.requireParameter(e, "e");

        EditorBinding editorBinding = this$0.binding;
        if (editorBinding != null) {
            // 8 is View.GONE.
            editorBinding.progress.setVisibility(8);
            Toast.makeText(this$0, e.toString(), 0).show();
            return;
        }
        // Reaching here means binding was never set, which is reported as an uninitialized
        // property.
        NullGuards.uninitialized("binding");
        throw null;
    }


    @Override
    public final void onSuccess(Object p0) {
        OneArgFunction function = (OneArgFunction) target;
        ArrayList<ImageEntry> documents = MainActivity.pendingDocuments;
        NullGuards.requireParameter(function, "$tmp0");


        function.invoke(p0);
    }

    @Override
    public final Object then(Task task){
        remoteconfig.RemoteSettings firebaseRemoteConfig = (remoteconfig.RemoteSettings) target;
        firebaseRemoteConfig.getClass();

        if (task.isSuccessful()) {
            configstore.SettingsStore store = firebaseRemoteConfig.activatedStore;
            synchronized (store) {
                // The pending fetch is replaced under the store lock with an already completed
                // task.
                store.pending = Tasks.forResult(null);
            }
            store.storage.clear();
            // A null result still counts as success and returns TRUE after logging.
            if (task.getResult() != null) {
                JSONArray abtExperiments = ((configstore.SettingsContainer) task.getResult()).experiments;
                abt.ExperimentRegistry registry = firebaseRemoteConfig.experimentRegistry;
                if (registry != null) {
                    try {
                        registry.replaceAll(remoteconfig.RemoteSettings.toExperimentMaps(abtExperiments));
                    } catch (abt.ExperimentException e) {
                        // Experiment update and parse errors are logged only, and the method still
                        // returns TRUE.
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    } catch (JSONException jsonException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", jsonException);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            return Boolean.TRUE;
        }
        Boolean IS_SUCCESSFUL = Boolean.FALSE;
        return IS_SUCCESSFUL;
    }
}
