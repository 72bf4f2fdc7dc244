package app.callbacks;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.ads.NativeAdLoader;
import app.listeners2.StorageUtils;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.GraphicOverlays;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.VisionProcessor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash;

// Shared callback object; what each callback does depends on kind.
public final class SortMenuListener implements androidx.lifecycle.t_2, g0_2.e_2.a_2, o0.b_2.c_2, androidx.camera.core.e_2.a_2,
        l1.f_2, m.a_2, l5.p_2.a_2, Continuation, SuccessContinuation, OnCompleteListener, OnSuccessListener {

    public final int kind;
    public final Object target;

    public SortMenuListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void a(w.u0 imageProxy) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 4:
                androidx.camera.core.e_2.a_2 analyzer = (androidx.camera.core.e_2.a_2) obj;
                androidx.camera.core.e_2.d defaultConfig = androidx.camera.core.e_2.p;
                ((SortMenuListener) analyzer).a(imageProxy);
                return;
            default:
                ScanQr scanQr = (ScanQr) obj;
                if (scanQr.needUpdateOverlay) {
                    boolean isFlipped = scanQr.lensFacing == 0;
                    int rotationDegrees = imageProxy.f.c();
                    if (rotationDegrees == 0 || rotationDegrees == 180) {
                        scanQr.graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), isFlipped);
                    } else {
                        scanQr.graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), isFlipped);
                    }
                    scanQr.needUpdateOverlay = false;
                }
                VisionProcessor processor = scanQr.imageProcessor;
                GraphicOverlays graphicOverlays = scanQr.graphicOverlay;
                processor.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (processor.isShutdown) {
                    imageProxy.close();
                    return;
                }
                graphicOverlays.getContext();
                w.j0_2 imageInfo = imageProxy.f;
                Image image = imageProxy.Z();
                int rotationDegrees2 = imageInfo.c();
                long elapsedMillis = SystemClock.elapsedRealtime();
                Preconditions.checkNotNull(image, "Please provide a valid image");
                l9.a_2.c(rotationDegrees2);
                Preconditions.checkArgument(image.getFormat() == 256 || image.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
                Image.Plane[] planeArr = image.getPlanes();
                int limit;
                l9.a_2 inputImage;
                if (image.getFormat() == 256) {
                    limit = image.getPlanes()[0].getBuffer().limit();
                    Preconditions.checkArgument(image.getFormat() == 256, "Only JPEG is supported now");
                    Image.Plane[] jpegPlanes = image.getPlanes();
                    if (jpegPlanes == null || jpegPlanes.length != 1) {
                        throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                    }
                    ByteBuffer buffer = jpegPlanes[0].getBuffer();
                    ((Buffer) buffer).rewind();
                    int remaining = buffer.remaining();
                    byte[] bytes = new byte[remaining];
                    buffer.get(bytes);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                    Bitmap rotatedBitmap = m9.c_2.e(bitmap, rotationDegrees2, bitmap.getWidth(), bitmap.getHeight());
                    inputImage = new l9.a_2(rotatedBitmap);
                } else {
                    for (Image.Plane plane : planeArr) {
                        if (plane.getBuffer() != null) {
                            ((Buffer) plane.getBuffer()).rewind();
                        }
                    }
                    inputImage = new l9.a_2(image, image.getWidth(), image.getHeight(), rotationDegrees2);
                    limit = (image.getPlanes()[0].getBuffer().limit() * 3) / 2;
                }
                l9.a_2.d(image.getFormat(), 5, elapsedMillis, image.getHeight(), image.getWidth(), limit, rotationDegrees2);
                processor.processImage(inputImage, graphicOverlays, true, elapsedRealtime, false).addOnCompleteListener(new SortMenuListener(imageProxy, 11));
                return;
        }
    }

    @Override
    public final Object apply_2(Object obj) {
        l5.p_2 store = (l5.p_2) this.target;
        Cursor cursor = (Cursor) obj;
        b5.b_2 defaultValue = l5.p_2.i;
        store.getClass();
        while (cursor.moveToNext()) {
            int number = cursor.getInt(0);
            String text = cursor.getString(1);
            store.b(number, h5.c_2.a_2.MESSAGE_TOO_OLD, text);
        }
        return null;
    }

    public final void b(BillingResult billingResult) {
        InAppActivity activity = (InAppActivity) this.target;
        com.android.billingclient.api.b_2 client = InAppActivity.billingClient;
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(billingResult, "billingResult");
        if (billingResult.a == 0) {
            NativeAdLoader.savePref(activity, "purchase", Boolean.TRUE);
        }
    }

    public final boolean c(l1.i_2 contentInfo, int i, Bundle bundle) {
        View view = (View) this.target;
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                contentInfo.a.b();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.a.d();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(contentInfo.a.getDescription(), new ClipData.Item(contentInfo.a.a()));
        i1.c_2.b_2 builder = Build.VERSION.SDK_INT >= 31 ? new i1.c_2.a_2(clipData, 2) : new i1.c_2.c_3(clipData, 2);
        builder.a(contentInfo.a.c());
        builder.setExtras(bundle);
        return i1.e0_2.k(view, builder.build()) == null;
    }

    public final void d(BillingResult billingResult, List list) {
        Splash splash = (Splash) this.target;
        rc.f_2.f(splash, "this$0");
        rc.f_2.f(billingResult, "billingResult");
        rc.f_2.f(list, "list");
        if (list.size() == 0) {
            SharedPreferences sharedPreferences = splash.getSharedPreferences("PREFERENCE", 0);
            if (sharedPreferences.getBoolean("size_0_splash_sublist", true)) {
                sharedPreferences.edit().putBoolean("size_0_splash_sublist", false).apply();
                Bundle bundle = new Bundle();
                bundle.putString("size_0_splash_sublist", "size_0_splash_sublist");
                ArrayList<com.android.billingclient.api.i_2> arrayList = App.purchases;
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("size_0_splash_sublist", bundle);
                Log.d("112233", "size_0_splash_sublist");
            }
            StorageUtils.savePurchaseLog(splash, "size_0_splash_sublist.\n");
            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            int size = purchase.b().size();
            if (size > 0) {
                int i = 0;
                while (true) {
                    if (rc.f_2.a(App.subscriptionProductId, purchase.b().get(i)) && purchase.a() == 1) {
                        long optLong = purchase.c.optLong("purchaseTime");
                        long parseLong = Long.parseLong(splash.trialPeriod);
                        String lowerCase = "days".toLowerCase(Locale.ROOT);
                        rc.f_2.e(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        long duration;
                        switch (lowerCase) {
                            case "months":
                                duration = parseLong * 30 * 24 * 60 * 60 * 1000;
                                break;
                            case "days":
                                duration = parseLong * 24 * 60 * 60 * 1000;
                                break;
                            case "weeks":
                                duration = parseLong * 7 * 24 * 60 * 60 * 1000;
                                break;
                            case "years":
                                duration = parseLong * 365 * 24 * 60 * 60 * 1000;
                                break;
                            default:
                                duration = 0L;
                                break;
                        }
                        long expiryTime = optLong + duration;
                        if ((System.currentTimeMillis() > expiryTime) && purchase.a() == 2) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                            SharedPreferences sharedPreferences2 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences2.getBoolean("trial_expired_splash", true)) {
                                sharedPreferences2.edit().putBoolean("trial_expired_splash", false).apply();
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("trial_expired_splash", "trial_expired_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("trial_expired_splash", bundle2);
                                Log.d("112233", "trial_expired_splash");
                            }
                            StorageUtils.savePurchaseLog(splash, "trial_expired_splash.\n");
                        } else if (purchase.a() == 1) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.TRUE);
                            SharedPreferences sharedPreferences3 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences3.getBoolean("purchased_splash", true)) {
                                sharedPreferences3.edit().putBoolean("purchased_splash", false).apply();
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("purchased_splash", "purchased_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("purchased_splash", bundle3);
                                Log.d("112233", "purchased_splash");
                            }
                            StorageUtils.savePurchaseLog(splash, "purchased_splash.\n");
                        } else if (purchase.a() == 0) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                            SharedPreferences sharedPreferences4 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences4.getBoolean("purchased_unspecified_splash", true)) {
                                sharedPreferences4.edit().putBoolean("purchased_unspecified_splash", false).apply();
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("purchased_unspecified_splash", "purchased_unspecified_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("purchased_unspecified_splash", bundle4);
                                Log.d("112233", "purchased_unspecified_splash");
                            }
                            StorageUtils.savePurchaseLog(splash, "purchased_unspecified_splash.\n");
                        } else {
                            SharedPreferences sharedPreferences5 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences5.getBoolean("not_purchased_splash", true)) {
                                sharedPreferences5.edit().putBoolean("not_purchased_splash", false).apply();
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("not_purchased_splash", "not_purchased_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("not_purchased_splash", bundle5);
                                Log.d("112233", "not_purchased_splash");
                            }
                            StorageUtils.savePurchaseLog(splash, "not_purchased_splash.\n");
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                        }
                    }
                    if (i == size - 1) {
                        break;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public final Object e(o0.b_2.a_2 completer) {
        switch (this.kind) {
            case 2:
                q.e1_2 session = (q.e1_2) this.target;
                synchronized (session.a) {
                    androidx.activity.o_2.M("Release completer expected to be null", session.n == null);
                    session.n = completer;
                    return "Release[session=" + session + "]";
                }
            default:
                v.b_2 cameraControl = (v.b_2) this.target;
                cameraControl.getClass();
                cameraControl.d.execute(new androidx.appcompat.app.b0_2(3, cameraControl, completer));
                return "clearCaptureRequestOptions";
        }
    }

    @Override
    public final void f(Object obj) {
        ((a0_2.a_2) this.target).j(obj);
    }

    @Override
    public final void onComplete(Task task) {
        ((androidx.camera.core.l_2) this.target).close();
    }

    @Override
    public final void onSuccess(Object obj) {
        qc.l_2 function = (qc.l_2) this.target;
        int i = Editor.MODE_NONE;
        rc.f_2.f(function, "$tmp0");
        function.d(obj);
    }

    @Override
    public final Object then(Task task) {
        boolean z = true;
        switch (this.kind) {
            case 8:
                r7.g0_2 reportSender = (r7.g0_2) this.target;
                reportSender.getClass();
                if (task.isSuccessful()) {
                    r7.x_2 report = (r7.x_2) task.getResult();
                    b9.a_2.l.j("Crashlytics report successfully enqueued to DataTransport: " + report.c());
                    File reportFile = report.b();
                    if (!reportFile.delete()) {
                        b9.a_2.l.z("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable) null);
                        break;
                    } else {
                        b9.a_2.l.j("Deleted report file: " + reportFile.getPath());
                        break;
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    z = false;
                    break;
                }
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                ExecutorService executorService = r7.i0_2.a;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                } else {
                    Exception exception = task.getException();
                    Objects.requireNonNull(exception);
                    taskCompletionSource.trySetException(exception);
                }
                return null;
        }
        return Boolean.valueOf(z);
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 result = (com.google.firebase.remoteconfig.internal.b_2.a_2) this.target;
        p8.f_2 input = (p8.f_2) obj;
        int[] codes = com.google.firebase.remoteconfig.internal.b_2.k;
        return Tasks.forResult(result);
    }
}
