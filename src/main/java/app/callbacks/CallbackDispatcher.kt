package app.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.lifecycle.ProcessCameraProvider

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

import app.core.ExperimentTools
import app.listeners2.ImageFiles
import app.model.ImageEntry

import java.util.UUID

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

import prefs.Preferences

/**
 * One object serves many unrelated callback interfaces. Each method casts target to the type it
 * needs, so creating this with a target of the wrong type fails with ClassCastException when that
 * method runs. kind is read only in onSkuDetailsResponse (12 or other).
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    OnCompleteListener<Boolean>,
    OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>,
    SkuDetailsResponseListener
{
    // kind 12 starts a purchase for the first returned SKU from InAppActivity. Any other kind
    // records the free-trial period on Splash.
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        when (kind) {
            12 -> {
                val activity = target as InAppActivity
                // A response code of 0 is the only success. With code 0, the list must be non-null
                // and non-empty, otherwise list!![0] throws. Any other code only shows the toast.
                if (billingResult.responseCode == 0) {
                    val skuDetails: SkuDetails = list!![0]
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    InAppActivity.billingClient.launchBillingFlow(activity, flowParams)
                } else Toast.makeText(activity, "Cannot Remove ads", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val splash = target as Splash
                if (billingResult.responseCode == 0 && list != null) {
                    // Each SKU overwrites trialPeriod, so the last SKU in the list wins. A
                    // failed response or a null list leaves the field unchanged. The period
                    // ("P3D") is kept as its number of days, which the purchase check parses.
                    for (skuDetails in list) {
                        splash.trialPeriod = skuDetails.freeTrialPeriod.filter { it.isDigit() }.ifEmpty { "0" }
                    }
                }
            }
        }
    }


    // Only result code -1 (RESULT_OK) is handled; any other result does nothing. The saved pages'
    // image URIs are added to tempPaths first, so new scans come after them.
    override fun onActivityResult(o: Any?) {
        val e1 = target as ImagesListing
        val result = o as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
            val pathsImages = ArrayList<String>()
            val previousImages = e1.documentJson

            val previousPaths = e1.tempPaths
            // Each scan starts again from the document's pages, so a second scan doesn't repeat them.
            previousPaths.clear()

            if (previousImages != null) {
                // documentJson decodes to an ImageEntry, whose editedImagesPaths field is itself a
                // serialized string array and is decoded a second time.
                val pagesPrevious = Gson().fromJson(e1.documentJson, ImageEntry::class.java)
                val arrayUrisNewPrevious = Gson().fromJson(pagesPrevious.editedImagesPaths, Array<String>::class.java)
                for (uri in arrayUrisNewPrevious) {
                    previousPaths.add(uri)
                }
                e1.savedTitle = pagesPrevious.id
                e1.savedFolder = pagesPrevious.name
            }
            if (scanningResult != null) {
                val pages = scanningResult.getPages()
                if (pages != null) {
                    for (page in pages) {
                        val imageUri = page.getImageUri()
                        val mi = imageUri.toString()
                        // Duplicates are removed only among the new scans. A new URI that is
                        // already in tempPaths is added again.
                        if (!pathsImages.contains(mi)) {
                            pathsImages.add(mi)
                        }
                    }
                    // No new images shows "Picture is Corrupted". A null scanning result or a null
                    // page list shows nothing.
                    if (pathsImages.isNotEmpty()) {
                        val converter = Gson()
                        val pagesMerged: ImageEntry
                        // When previous paths exist, the merged entry keeps the saved savedTitle and
                        // savedFolder. Otherwise a new key is built from a random UUID and the
                        // title from nameSuffix.
                        if (previousPaths.size > 0) {
                            previousPaths.addAll(pathsImages)
                            val paths = converter.toJson(previousPaths)
                            pagesMerged = ImageEntry(
                                e1.savedTitle!!,
                                paths,
                                paths,
                                e1.savedFolder!!,
                                ImageFiles.currentDate(),
                                false
                            )
                        } else {
                            val paths = converter.toJson(pathsImages)
                            pagesMerged = ImageEntry(
                                "Pdf_Scanner_${UUID.randomUUID()}",
                                paths,
                                paths,
                                "Pdf_Scanner_" + ImageFiles.randomNumberString(),
                                ImageFiles.currentDate(),
                                false
                            )
                        }
                        val intent1 = Intent(e1, Editor::class.java)
                        intent1.putExtra("images", converter.toJson(pagesMerged))
                        MainActivity.isRatingShown = false
                        Capture.captureMode = 1
                        e1.startActivity(intent1)
                    } else {
                        Toast.makeText(e1, "Picture is Corrupted", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    // The provider is always stored. The camera starts only when all permissions are already
    // granted.
    fun onCameraProviderReady(o: Any?) {
        val e1 = target as ScanQr
        e1.cameraProvider = o as ProcessCameraProvider
        if (e1.allPermissionsGranted()) {
            e1.startCamera()
        }
    }

    // Values are updated only when the task succeeds; on failure the earlier values stay in place.
    // An empty remote sequencer falls back to "TWO", and an empty sequencerCount falls back to
    // "3".
    override fun onComplete(task: Task<Boolean>) {
        val e1 = target as App
        if (task.isSuccessful) {
            val d1 = e1.remoteConfig
            val remoteValue3 = d1.getString("sequencer")
            ExperimentTools.sequencer = if (remoteValue3 == "") "TWO" else remoteValue3
            val remoteValue2 = d1.getString("sequencerCount")
            ExperimentTools.sequencerCount = if (remoteValue2 == "") "3" else remoteValue2
            val isInAppCloseRight = d1.getBoolean("bClose")
            ExperimentTools.isInAppCloseRight = isInAppCloseRight
            Log.i(
                "ExperimentTools", "setUpExpVariables: sequencer = ${ExperimentTools.sequencer} " +
                        "\n sequencerCount = ${ExperimentTools.sequencerCount} " +
                        "\n isInAppCloseRight = $isInAppCloseRight"
            )
            // adShowInterval is 0 when neither the activated configs nor the defaults have it.
            App.adIntervalMillis = d1.getLong("adShowInterval")

            App.interstitialAdUnitId = e1.remoteConfig.getString("interstitial_ad_id")
            App.bannerAdUnitId = e1.remoteConfig.getString("banner_ad_id")
            App.inAppKey = e1.remoteConfig.getString("inAppKey")
            e1.remoteConfig.getBoolean("inAppScreenShow")
            App.splashInterstitialAdId = e1.remoteConfig.getString("interstitial_ad_id_splash_2nd_case")

            // When one of these remote ids equals the listed value, logTestIdCalled runs and the
            // field is cleared to an empty string. Interstitial and splash are compared with the
            // same value; banner is compared with its own.
            if (App.interstitialAdUnitId == "ca-app-pub-3940256099942544/1033173712") {
                e1.logTestIdCalled(e1.applicationContext)
                App.interstitialAdUnitId = ""
            }
            if (App.splashInterstitialAdId == "ca-app-pub-3940256099942544/1033173712") {
                e1.logTestIdCalled(e1.applicationContext)
                App.splashInterstitialAdId = ""
            }
            if (App.bannerAdUnitId == "ca-app-pub-3940256099942544/6300978111") {
                e1.logTestIdCalled(e1.applicationContext)
                App.bannerAdUnitId = ""
            }

            // This is stored after the checks above, so the persisted splash id is never the
            // matched value.
            Preferences.putString(e1, "ad_id_splash", App.splashInterstitialAdId)
        }
    }

    // target must be a (Any?) -> Any? function. Its return value is discarded.
    override fun onSuccess(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val e1 = target as (Any?) -> Any?
        e1(o)
    }
}
