/*
 * A set of Android callbacks that share one class, each expecting a different kind of `target`
 * object. The `analyze` method feeds camera frames from ScanQr into its VisionProcessor and
 * attaches a second instance built around the frame, whose `onComplete` closes that frame. The two
 * billing callbacks write the "purchase" preference: InAppActivity after an acknowledgement,
 * Splash after querying owned purchases. `onSuccess` passes a task result on to a stored Kotlin
 * function. Each method casts `target` to the one type it expects, so an instance used through the
 * wrong interface fails with ClassCastException.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.Locale;

import app.ads.NativeAdLoader;
import app.listeners2.StorageUtils;
import kotlin.jvm.functions.Function1;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.GraphicOverlays;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.VisionProcessor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash;

// Shared callback object; what each callback does depends on the target it is given.
public final class SortMenuListener implements ImageAnalysis.Analyzer, AcknowledgePurchaseResponseListener,
        PurchasesResponseListener, OnCompleteListener, OnSuccessListener {

    /**
     * Set once by the constructor; no method here reads it, and the code that builds the
     * frame-closing instance passes 11.
     */
    public final int kind;
    /**
     * Each callback method casts this to its own type: ScanQr, InAppActivity, Splash, ImageProxy
     * or Function1.
     */
    public final Object target;

    public SortMenuListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // ScanQr's frame analyzer: sizes the overlay once, then hands the frame to the QR processor,
    // which closes the frame when it is done (kind 11 below).
    @Override
    public final void analyze(@NonNull ImageProxy imageProxy) {
        // Overlay sizing runs only while ScanQr's needUpdateOverlay flag is set, and the flag is
        // cleared below, so it happens on the first frame after the flag is raised.
        ScanQr scanQr = (ScanQr) this.target;
        if (scanQr.needUpdateOverlay) {
            // The overlay is mirrored when lensFacing is 0.
            boolean isFlipped = scanQr.lensFacing == 0;
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            // At 90 or 270 degrees the buffer is sideways, so width and height are swapped; a
            // 640x480 frame rotated 90 gives the overlay a 480-wide, 640-high source.
            if (rotationDegrees == 0 || rotationDegrees == 180) {
                scanQr.graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), isFlipped);
            } else {
                scanQr.graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), isFlipped);
            }
            scanQr.needUpdateOverlay = false;
        }
        VisionProcessor processor = scanQr.imageProcessor;
        GraphicOverlays graphicOverlays = scanQr.graphicOverlay;
        // Taken before processing starts, so the processor gets the time at which the frame
        // arrived.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // After shutdown the frame is closed at once; CameraX ImageAnalysis delivers no new frames
        // until the current one is closed.
        if (processor.isShutdown) {
            imageProxy.close();
            return;
        }
        @SuppressWarnings("UnsafeOptInUsageError")
        Image image = imageProxy.getImage();
        int rotationDegrees2 = imageProxy.getImageInfo().getRotationDegrees();
        // A null media image throws NullPointerException with this message; the frame is not
        // closed on that path.
        Preconditions.checkNotNull(image, "Please provide a valid image");
        InputImage inputImage = InputImage.fromMediaImage(image, rotationDegrees2);
        // Closing is deferred to the completion listener, which runs on success or failure, so the
        // frame stays open while the processor reads it.
        processor.processImage(inputImage, graphicOverlays, true, elapsedRealtime, false).addOnCompleteListener(new SortMenuListener(imageProxy, 11));
    }

    // InAppActivity: the purchase was acknowledged, so the app counts as paid.
    @Override
    public final void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        InAppActivity activity = (InAppActivity) this.target;
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(billingResult, "billingResult");
        // Code 0 is BillingResponseCode.OK; on any other code the preference is left unchanged.
        if (billingResult.getResponseCode() == 0) {
            NativeAdLoader.savePref(activity, "purchase", Boolean.TRUE);
        }
    }

    /**
     * Splash's handler for the owned-purchase query: it sets the "purchase" preference from the
     * results and logs each outcome once to analytics and every time to the purchase log.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        Splash splash = (Splash) this.target;
        rc.f_2.f(splash, "this$0");
        rc.f_2.f(billingResult, "billingResult");
        rc.f_2.f(list, "list");
        // No owned purchases means not paid. The analytics event and debug log fire only the first
        // time, because the flag defaults to true and is then stored as false; the purchase-log
        // line and the false preference are written on every call.
        if (list.size() == 0) {
            SharedPreferences sharedPreferences = splash.getSharedPreferences("PREFERENCE", 0);
            if (sharedPreferences.getBoolean("size_0_splash_sublist", true)) {
                sharedPreferences.edit().putBoolean("size_0_splash_sublist", false).apply();
                Bundle bundle = new Bundle();
                bundle.putString("size_0_splash_sublist", "size_0_splash_sublist");
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("size_0_splash_sublist", bundle);
                Log.d("112233", "size_0_splash_sublist");
            }
            StorageUtils.INSTANCE.savePurchaseLog(splash, "size_0_splash_sublist.\n");
            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
            return;
        }
        // Each purchase's product list is walked index by index from 0 to size-1; purchases with
        // no products are skipped.
        for (Purchase purchase : list) {
            int size = purchase.getProducts().size();
            if (size > 0) {
                int i = 0;
                while (true) {
                    // Only a product equal to App.subscriptionProductId with purchase state 1
                    // (PURCHASED) gets any handling; other products and states leave the
                    // preference as it was.
                    if (rc.f_2.a(App.subscriptionProductId, purchase.getProducts().get(i)) && purchase.getPurchaseState() == 1) {
                        long optLong = purchase.getPurchaseTime();
                        // Throws NumberFormatException if Splash's trialPeriod is not a whole
                        // number.
                        long parseLong = Long.parseLong(splash.trialPeriod);
                        // The string being lowered is the literal "days", so the switch always
                        // takes the days case.
                        String lowerCase = "days".toLowerCase(Locale.ROOT);
                        rc.f_2.e(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        long duration;
                        switch (lowerCase) {
                            case "months":
                                duration = parseLong * 30 * 24 * 60 * 60 * 1000;
                                break;
                            case "days":
                                // Trial length in milliseconds; for trialPeriod "3", 3 * 24 * 60 *
                                // 60 * 1000 = 259,200,000.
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
                        // End of the trial, counted from the purchase time, both in epoch
                        // milliseconds.
                        long expiryTime = optLong + duration;
                        if ((System.currentTimeMillis() > expiryTime) && purchase.getPurchaseState() == 2) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                            SharedPreferences sharedPreferences2 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences2.getBoolean("trial_expired_splash", true)) {
                                sharedPreferences2.edit().putBoolean("trial_expired_splash", false).apply();
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("trial_expired_splash", "trial_expired_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("trial_expired_splash", bundle2);
                                Log.d("112233", "trial_expired_splash");
                            }
                            StorageUtils.INSTANCE.savePurchaseLog(splash, "trial_expired_splash.\n");
                        } else if (purchase.getPurchaseState() == 1) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.TRUE);
                            SharedPreferences sharedPreferences3 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences3.getBoolean("purchased_splash", true)) {
                                sharedPreferences3.edit().putBoolean("purchased_splash", false).apply();
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("purchased_splash", "purchased_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("purchased_splash", bundle3);
                                Log.d("112233", "purchased_splash");
                            }
                            StorageUtils.INSTANCE.savePurchaseLog(splash, "purchased_splash.\n");
                        } else if (purchase.getPurchaseState() == 0) {
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                            SharedPreferences sharedPreferences4 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences4.getBoolean("purchased_unspecified_splash", true)) {
                                sharedPreferences4.edit().putBoolean("purchased_unspecified_splash", false).apply();
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("purchased_unspecified_splash", "purchased_unspecified_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("purchased_unspecified_splash", bundle4);
                                Log.d("112233", "purchased_unspecified_splash");
                            }
                            StorageUtils.INSTANCE.savePurchaseLog(splash, "purchased_unspecified_splash.\n");
                        } else {
                            SharedPreferences sharedPreferences5 = splash.getSharedPreferences("PREFERENCE", 0);
                            if (sharedPreferences5.getBoolean("not_purchased_splash", true)) {
                                sharedPreferences5.edit().putBoolean("not_purchased_splash", false).apply();
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("not_purchased_splash", "not_purchased_splash");
                                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("not_purchased_splash", bundle5);
                                Log.d("112233", "not_purchased_splash");
                            }
                            StorageUtils.INSTANCE.savePurchaseLog(splash, "not_purchased_splash.\n");
                            NativeAdLoader.savePref(splash, "purchase", Boolean.FALSE);
                        }
                    }
                    // Stops after the last product index; the `size > 0` check above keeps this
                    // from running with size 0.
                    if (i == size - 1) {
                        break;
                    }
                    i++;
                }
            }
        }
    }

    // kind 11: the QR processor is done with this frame.
    @Override
    public final void onComplete(Task task) {
        ((ImageProxy) this.target).close();
    }

    /**
     * Passes the task result straight to the stored function and ignores whatever the function
     * returns.
     */
    @Override
    public final void onSuccess(Object obj) {
        Function1 function = (Function1) this.target;
        rc.f_2.f(function, "$tmp0");
        function.invoke(obj);
    }
}
