package app.callbacks

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

import app.core.ExperimentTools

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import model.Pages

import org.json.JSONException

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

import prefs.Preferences

import util.DocumentUtils

/**
 * One object serves many unrelated callback interfaces. Each method casts target to the type it
 * needs, so creating this with a target of the wrong type fails with ClassCastException when that
 * method runs. kind is read only in onSkuDetailsResponse (12 or other) and e (0 or other).
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    o0.b_2.c_2,
    androidx.camera.core.h_2.i_2.b_2,
    m.a_2,
    m5.b_2.a_2,
    h8.a_2.a_3,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>,
    SkuDetailsResponseListener,
    androidx.lifecycle.t_2
{
    // kind 12 starts a purchase for the first returned SKU from InAppActivity. Any other kind
    // records the free-trial period on Splash.
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        when (kind) {
            12 -> {
                val activity = target as InAppActivity
                // A response code of 0 is the only success. With code 0, the list must be non-null
                // and non-empty, otherwise list!![0] throws. Any other code only shows the toast.
                if (billingResult.a == 0) {
                    val skuDetails: SkuDetails = list!![0]

                    // The list holds exactly one SKU, so the same-type and same-package checks
                    // below cannot fail here.
                    val skuDetailsList = ArrayList<SkuDetails?>()
                    skuDetailsList.add(skuDetails)

                    // Builds the purchase parameters the same way BillingFlowParams.Builder.build() does
                    val z: Boolean = !skuDetailsList.isEmpty()
                    if (!z) {
                        throw IllegalArgumentException("Details of the products must be provided.")
                    }
                    if (skuDetailsList.contains(null)) {
                        throw IllegalArgumentException("SKU cannot be null.")
                    }
                    if (skuDetailsList.size > 1) {
                        val skuDetailsParams = skuDetailsList[0]!!
                        val newType: String = skuDetailsParams.type
                        var i1 = 0
                        while (i1 < skuDetailsList.size) {
                            val skuDetailsParams2 = skuDetailsList[i1]!!
                            // A "play_pass_subs" type on either the first item or the compared
                            // item skips the match for that pair.
                            if (newType != "play_pass_subs" &&
                                skuDetailsParams2.type != "play_pass_subs" &&
                                newType != skuDetailsParams2.type
                            ) {
                                throw IllegalArgumentException("SKUs should have the same type.")
                            }
                            i1++
                        }
                        val newPackageName = skuDetailsParams.b.optString("packageName")
                        for (i in 0 until skuDetailsList.size) {
                            val skuDetailsParams2 = skuDetailsList[i]!!
                            if (newType != "play_pass_subs" &&
                                skuDetailsParams2.type != "play_pass_subs" &&
                                newPackageName != skuDetailsParams2.b.optString("packageName")
                            ) {
                                throw IllegalArgumentException("All SKUs must have the same package name.")
                            }
                        }
                    }
                    val flowParams = BillingFlowParams()
                    // flowParams.a is true only when the first SKU's JSON carries a non-empty
                    // packageName.
                    flowParams.a = z && !skuDetailsList[0]!!.b.optString("packageName").isEmpty()
                    flowParams.b = null
                    flowParams.c = null
                    val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                    val hasExternalTransaction = !TextUtils.isEmpty(null)
                    if (hasOldPurchase != 0 && hasExternalTransaction) {
                        throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                    }
                    val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams()
                    subscriptionUpdateParams.a = null
                    subscriptionUpdateParams.c = 0
                    subscriptionUpdateParams.d = 0
                    subscriptionUpdateParams.b = null
                    flowParams.d = subscriptionUpdateParams
                    flowParams.f = ArrayList(skuDetailsList)
                    flowParams.g = false
                    flowParams.e = zzu.zzk()

                    // Launches the purchase the same way BillingClientImpl.launchBillingFlow() does
                    val billingClient1 = InAppActivity.BillingConnection.getClient() as BillingClientImpl
                    // When the client is not ready, the result is reported through f.h and e, and
                    // nothing is launched.
                    if (!billingClient1.isReady) {
                        val r_ = com.android.billingclient.api.p_2.k
                        billingClient1.f.h(a4.b_2.R(2, 2, r_))
                        billingClient1.e(r_)
                    } else {
                        val alist = ArrayList<SkuDetails>()
                        alist.addAll(flowParams.f)
                        val params = flowParams.e
                        val details = zzz.zza(alist, null) as SkuDetails?
                        val productDetailsParams = zzz.zza(params, null) as BillingFlowParams.ProductDetailsParams?
                        if (details == null) {
                            // A null first item aborts with NullPointerException instead of a
                            // reported billing result.
                            throw NullPointerException()
                        }
                        val json = details.b
                        val sku = json.optString("productId")
                        val type = details.type
                        // A subscription SKU needs billingClient1.i. Without it, the purchase is
                        // refused with its own code.
                        if (type == "subs" && !billingClient1.i) {
                            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                            val r_ = com.android.billingclient.api.p_2.m
                            billingClient1.f.h(a4.b_2.R(9, 2, r_))
                            billingClient1.e(r_)
                        } else {
                            val subscriptionUpdateParams1 = flowParams.d
                            // hasExtraParams is true when any of these is set: account id, profile
                            // id, original transaction id, either proration mode, the packageName
                            // flag, or the personalized flag. With the values assigned above, it
                            // is true exactly when flowParams.a is true. So a SKU whose JSON has a
                            // packageName needs billingClient1.k, or the purchase is refused
                            // below.
                            val hasExtraParams =
                                !(flowParams.b == null && flowParams.c == null &&
                                        subscriptionUpdateParams1.b == null &&
                                        subscriptionUpdateParams1.c == 0 &&
                                        subscriptionUpdateParams1.d == 0 &&
                                        !flowParams.a && !flowParams.g)
                            // The capability checks run in this order: extra params, then
                            // multi-item, then ProductDetails. Only the first failing one is
                            // reported, each with its own code, and nothing is launched.
                            if (hasExtraParams && !billingClient1.k) {
                                zzb.zzj(
                                    "BillingClient",
                                    "Current client doesn't support extra params for buy intent."
                                )
                                val r_ = com.android.billingclient.api.p_2.g
                                billingClient1.f.h(a4.b_2.R(18, 2, r_))
                                billingClient1.e(r_)
                            } else if (alist.size > 1 && !billingClient1.p) {
                                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
                                val r_ = com.android.billingclient.api.p_2.n
                                billingClient1.f.h(a4.b_2.R(19, 2, r_))
                                billingClient1.e(r_)
                            } else if (!params.isEmpty() && !billingClient1.q) {
                                zzb.zzj(
                                    "BillingClient",
                                    "Current client doesn't support purchases with ProductDetails."
                                )
                                val r_ = com.android.billingclient.api.p_2.p
                                billingClient1.f.h(a4.b_2.R(20, 2, r_))
                                billingClient1.e(r_)
                            } else {
                                // k chooses the request. When k is set, the full extras bundle is
                                // sent through x_2 with a request version. Otherwise only sku and
                                // type are sent through u_2.
                                val extraParams = billingClient1.k
                                val handler = billingClient1.c
                                val future: Future<*>
                                if (extraParams) {
                                    val pendingPurchases = billingClient1.l
                                    val alternativeBilling = billingClient1.s
                                    val bundle = Bundle()
                                    bundle.putString("playBillingLibraryVersion", billingClient1.b)
                                    val updateParams = flowParams.d
                                    // d takes precedence over c for "prorationMode". When both are
                                    // 0, the key is left out, as it is for the values set in this
                                    // method.
                                    if (updateParams.d != 0) {
                                        bundle.putInt("prorationMode", updateParams.d)
                                    } else if (updateParams.c != 0) {
                                        bundle.putInt("prorationMode", updateParams.c)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.c)
                                    }
                                    if (flowParams.g) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList(
                                            "skusToReplace",
                                            ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                                        )
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.d.a)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.b)) {
                                        bundle.putString("originalExternalTransactionId", flowParams.d.b)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null)
                                    }
                                    if (pendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true)
                                    }
                                    if (alternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true)
                                    }
                                    // Every item adds one entry to offerIdTokens, offerIds,
                                    // offerTypes and serializedDocids, even when the entry is an
                                    // empty string or 0. This keeps index i aligned with alist[i].
                                    // skuDetailsTokens only receives non-empty tokens, so it is
                                    // not aligned. Each aligned list goes into the bundle only if
                                    // at least one of its entries is non-empty or non-zero.
                                    if (!alist.isEmpty()) {
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerIdTokens = ArrayList<String>()
                                        val offerIds = ArrayList<String>()
                                        val offerTypes = ArrayList<Int>()
                                        val serializedDocids = ArrayList<String>()
                                        var hasOfferIdToken = false
                                        var hasOfferId = false
                                        var hasOfferType = false
                                        var hasSerializedDocid = false
                                        for (item in alist) {
                                            val itemJson = item.b
                                            if (!itemJson.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(itemJson.optString("skuDetailsToken"))
                                            }
                                            var offerIdToken = itemJson.optString("offerIdToken")
                                            // "offerIdToken" takes priority. "offer_id_token" is
                                            // read only when the first key is missing or empty.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = itemJson.optString("offer_id_token")
                                            }
                                            val offerId = itemJson.optString("offer_id")
                                            val offerType = itemJson.optInt("offer_type")
                                            val serializedDocid = itemJson.optString("serializedDocid")
                                            offerIdTokens.add(offerIdToken)
                                            hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                            offerIds.add(offerId)
                                            hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                            offerTypes.add(offerType)
                                            hasOfferType = hasOfferType or (offerType != 0)
                                            hasSerializedDocid = hasSerializedDocid or !TextUtils.isEmpty(serializedDocid)
                                            serializedDocids.add(serializedDocid)
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                                        }
                                        // The first item is the main SKU, and its id is sent
                                        // separately as sku. additionalSkus holds items 1 to n-1,
                                        // for example 2 entries when alist has 3 items.
                                        if (alist.size > 1) {
                                            val additionalSkus = ArrayList<String>(alist.size - 1)
                                            val additionalSkuTypes = ArrayList<String>(alist.size - 1)
                                            for (i in 1 until alist.size) {
                                                additionalSkus.add(alist[i].b.optString("productId"))
                                                additionalSkuTypes.add(alist[i].type)
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    } else {
                                        val additionalSkus = ArrayList<String>(params.size - 1)
                                        val additionalSkuTypes = ArrayList<String>(params.size - 1)
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerIdTokens = ArrayList<String>()
                                        val serializedDocids = ArrayList<String>()
                                        if (params.size > 0) {
                                            throw NullPointerException()
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (!serializedDocids.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    }
                                    // Sending any offer id token requires billingClient1.n.
                                    // Without it, the failure is reported and the method returns
                                    // before a request is made.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient1.n) {
                                        val r_ = com.android.billingclient.api.p_2.o
                                        billingClient1.f.h(a4.b_2.R(21, 2, r_))
                                        billingClient1.e(r_)
                                        return
                                    }
                                    val hasPackageName: Boolean
                                    // hasPackageName is true only when the first SKU's JSON
                                    // carries a packageName. It is what allows request version 15.
                                    if (!TextUtils.isEmpty(json.optString("packageName"))) {
                                        bundle.putString("skuPackageName", json.optString("packageName"))
                                        hasPackageName = true
                                    } else {
                                        if (productDetailsParams != null) {
                                            throw NullPointerException()
                                        }
                                        hasPackageName = false
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null)
                                    }
                                    val intent = activity.intent
                                    // A PROXY_PACKAGE extra on the activity's launching intent is
                                    // forwarded with its version name. If that package is not
                                    // installed, the version is sent as "package not found" and
                                    // the purchase continues.
                                    if (intent == null) {
                                        zzb.zzj("BillingClient", "Activity's intent is null.")
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                                        bundle.putString("proxyPackage", proxyPackage)
                                        try {
                                            bundle.putString(
                                                "proxyPackageVersion",
                                                billingClient1.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                                            )
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            bundle.putString("proxyPackageVersion", "package not found")
                                        }
                                    }
                                    // The first matching rule wins. q with non-empty params gives
                                    // 17; o with a SKU packageName gives 15; l gives 9; otherwise
                                    // 6. For example, a SKU with a packageName on a client where o
                                    // is set and q is not uses 15.
                                    val requestVersion = if (billingClient1.q && !params.isEmpty()) {
                                        17
                                    } else if (billingClient1.o && hasPackageName) {
                                        15
                                    } else if (billingClient1.l) {
                                        9
                                    } else {
                                        6
                                    }
                                    future = billingClient1.g(
                                        com.android.billingclient.api.x_2(
                                            billingClient1, requestVersion, sku, type, flowParams, bundle
                                        ),
                                        5000L,
                                        null,
                                        handler
                                    )
                                } else {
                                    future = billingClient1.g(
                                        com.android.billingclient.api.u_2(billingClient1, sku, type, 1),
                                        5000L,
                                        null,
                                        handler
                                    )
                                }
                                try {
                                    // future.get blocks the calling thread for up to 5000 ms on
                                    // top of the 5000 ms passed to g. A zero response code with a
                                    // null bundle fails at bundle!! and is reported through the
                                    // generic Exception branch with code 5.
                                    val bundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                    val responseCode: Int = zzb.zzb(bundle, "BillingClient")
                                    val debugMessage: String = zzb.zzf(bundle, "BillingClient")
                                    if (responseCode != 0) {
                                        zzb.zzj(
                                            "BillingClient",
                                            "Unable to buy item, Error response code: $responseCode"
                                        )
                                        val r_ = BillingResult()
                                        r_.a = responseCode
                                        r_.b = debugMessage
                                        billingClient1.f.h(a4.b_2.R(3, 2, r_))
                                        billingClient1.e(r_)
                                        return
                                    }
                                    // The BUY_INTENT PendingIntent from the response is handed to
                                    // ProxyBillingActivity, which is started from this activity.
                                    // This happens only when the response code is 0.
                                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                                    intent.putExtra(
                                        "BUY_INTENT",
                                        bundle!!.getParcelable<PendingIntent>("BUY_INTENT")
                                    )
                                    activity.startActivity(intent)
                                } catch (e_2: TimeoutException) {
                                    zzb.zzk(
                                        "BillingClient",
                                        "Time out while launching billing flow. Try to reconnect",
                                        e_2
                                    )
                                    val r_ = com.android.billingclient.api.p_2.l
                                    billingClient1.f.h(a4.b_2.R(4, 2, r_))
                                    billingClient1.e(r_)
                                    return
                                } catch (e_2: CancellationException) {
                                    zzb.zzk(
                                        "BillingClient",
                                        "Time out while launching billing flow. Try to reconnect",
                                        e_2
                                    )
                                    val r_ = com.android.billingclient.api.p_2.l
                                    billingClient1.f.h(a4.b_2.R(4, 2, r_))
                                    billingClient1.e(r_)
                                    return
                                } catch (e: Exception) {
                                    zzb.zzk(
                                        "BillingClient",
                                        "Exception while launching billing flow. Try to reconnect",
                                        e
                                    )
                                    val r_ = com.android.billingclient.api.p_2.k
                                    billingClient1.f.h(a4.b_2.R(5, 2, r_))
                                    billingClient1.e(r_)
                                    return
                                }
                            }
                        }
                    }
                } else Toast.makeText(activity, "Cannot Remove ads", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val splash = target as Splash
                if (billingResult.a == 0 && list != null) {
                    // Each SKU overwrites freeTrialPeriod, so the last SKU in the list wins. A
                    // failed response or a null list leaves the field unchanged.
                    for (skuDetails in list) {
                        val sku = skuDetails.b.optString("productId")
                        val price = skuDetails.b.optString("price")
                        val type = skuDetails.b.optString("freeTrialPeriod")
                        splash.freeTrialPeriod = type
                    }
                }
            }
        }
    }

    // The request body request.b is POSTed as gzip-compressed JSON to request.a. The connect
    // timeout is fixed at 30000 ms, and the read timeout comes from backend.g.
    override fun apply_2(o: Any?): Any? {
        val backend = target as c5.b_2
        val request = o as c5.b_2.a_2
        val a1 = request.a
        var s = i5.a_2.c("CctTransportBackend")
        if (Log.isLoggable(s, 4)) {
            Log.i(s, String.format("Making request to: %s", a1))
        }
        val connection = request.a.openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.g)
        connection.setDoOutput(true)
        // Redirects are not followed automatically. A 301, 302 or 307 reaches the check below, and
        // its Location header is returned for the caller to use.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val c2 = request.c
        if (c2 != null) {
            connection.setRequestProperty("X-Goog-Api-Key", c2)
        }
        // Request body is written as gzip-compressed JSON
        try {
            // The catch order matters. ConnectException and UnknownHostException are subclasses of
            // IOException, so they must come first. If IOException were caught first, connection
            // failures would be reported as 400 instead of 500. None of these failures throw to
            // the caller; each one becomes a result whose third value is 0.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    backend.a.a(request.b, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                }
            }
        } catch (e: ConnectException) {
            i5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return c5.b_2.b_3(500, null, 0L)
        } catch (e: UnknownHostException) {
            i5.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return c5.b_2.b_3(500, null, 0L)
        } catch (e: b8.b_2) {
            i5.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return c5.b_2.b_3(400, null, 0L)
        } catch (e: IOException) {
            i5.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return c5.b_2.b_3(400, null, 0L)
        }
        // getResponseCode sits outside the try, so an IOException here goes to the caller and is
        // not mapped to a status code.
        val responseCode = connection.getResponseCode()
        s = i5.a_2.c("CctTransportBackend")
        if (Log.isLoggable(s, 4)) {
            Log.i(s, String.format("Status Code: %d", responseCode))
        }
        i5.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        i5.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A non-redirect status other than 200 is returned as it is, with the third value 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return c5.b_2.b_3(responseCode, null, 0L)
            }
            // Only a 200 response has its body read. The body is unzipped only when
            // Content-Encoding is exactly "gzip"; any other value is read as plain text.
            connection.getInputStream().use { inputStream ->
                val gZIPInputStream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                gZIPInputStream.use { stream ->
                    val a2 = d5.n_2.a(BufferedReader(InputStreamReader(stream))).a
                    return c5.b_2.b_3(responseCode, null, a2)
                }
            }
        }
        // A redirect without a Location header gives URL(null), which throws MalformedURLException
        // instead of returning a result.
        val headerField = connection.getHeaderField("Location")
        return c5.b_2.b_3(responseCode, URL(headerField), 0L)
    }

    // Only result code -1 (RESULT_OK) is handled; any other result does nothing. The saved pages'
    // image URIs are added to previousPaths first, so new scans come after them.
    override fun onActivityResult(o: Any?) {
        val e1 = target as ImagesListing
        val result = o as ActivityResult
        if (result.getResultCode() == -1) {
            val scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(result.getData())
            val pathsImages = ArrayList<String>()
            val previousImages = e1.savedPagesJson

            val previousPaths = e1.previousPaths

            if (previousImages != null) {
                // savedPagesJson decodes to Pages, whose images field is itself a serialized
                // string array and is decoded a second time.
                val pagesPrevious = r8.i_2().b(Pages::class.java, e1.savedPagesJson) as Pages
                val arrayUrisNewPrevious = r8.i_2().b(Array<String>::class.java, pagesPrevious.images) as Array<String>
                for (uri in arrayUrisNewPrevious) {
                    previousPaths.add(uri)
                }
                e1.pagesKey = pagesPrevious.key
                e1.pagesTitle = pagesPrevious.title
            }
            if (scanningResult != null) {
                val pages = scanningResult.getPages()
                if (pages != null) {
                    for (page in pages) {
                        val imageUri = page.getImageUri()
                        val mi = imageUri.toString()
                        // Duplicates are removed only among the new scans. A new URI that is
                        // already in previousPaths is added again.
                        if (!pathsImages.contains(mi)) {
                            pathsImages.add(mi)
                        }
                    }
                    // No new images shows "Picture is Corrupted". A null scanning result or a null
                    // page list shows nothing.
                    if (pathsImages.isNotEmpty()) {
                        DocumentUtils()
                        val converter = r8.i_2()
                        val pagesMerged: Pages
                        // When previous paths exist, the merged Pages keeps the saved pagesKey and
                        // pagesTitle. Otherwise a new key is built from a random UUID and the
                        // title from nameSuffix.
                        if (previousPaths.size > 0) {
                            previousPaths.addAll(pathsImages)
                            val paths = converter.f(previousPaths)
                            pagesMerged = Pages(
                                e1.pagesKey!!,
                                paths,
                                paths,
                                e1.pagesTitle!!,
                                DocumentUtils.creationDate(),
                                false
                            )
                        } else {
                            val paths = converter.f(pathsImages)
                            pagesMerged = Pages(
                                "Pdf_Scanner_${UUID.randomUUID()}",
                                paths,
                                paths,
                                "Pdf_Scanner_" + DocumentUtils.nameSuffix(),
                                DocumentUtils.creationDate(),
                                false
                            )
                        }
                        val intent1 = Intent(e1, Editor::class.java)
                        intent1.putExtra("images", converter.f(pagesMerged))
                        MainActivity.reloadOnResume = false
                        Capture.launchMode = 1
                        e1.startActivity(intent1)
                    } else {
                        Toast.makeText(e1, "Picture is Corrupted", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun c(): Any? {
        val k1 = target as k5.i_2
        k1.i.c()
        return null
    }

    // The listener is registered under "clx" first. If that returns null, it is registered under
    // "crash", with a warning when that works. When both return null, nothing is switched and an
    // error is logged.
    override fun d(b_: h8.b_2) {
        val proxy = target as n7.a_2
        val logger = b9.a_2.l
        logger.j("AnalyticsConnector now available.")
        val connector = b_.get() as i7.a_2
        val eventSender = u.g_2(connector)
        val listener = n7.b_2()
        var handle = connector.c("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.c("crash", listener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved " +
                        "performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (handle != null) {
            logger.j("Registered Firebase Analytics listener.")
            val breadcrumbHandler = h0.a_2(3)
            val eventLogger = p7.c_2(eventSender, TimeUnit.MILLISECONDS)
            // Queued breadcrumbs in proxy.c are replayed into the new handler before listener and
            // proxy are pointed at it. The replay and the switch happen inside one lock on proxy.
            synchronized(proxy) {
                for (breadcrumb in proxy.c as ArrayList<q7.a_2>) {
                    breadcrumbHandler.a(breadcrumb)
                }
                listener.b = breadcrumbHandler
                listener.a = eventLogger
                proxy.b = breadcrumbHandler
                proxy.a = eventLogger
            }
        } else {
            logger.z("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    // kind 0 expects a g0_2.f_2 target. Any other kind expects androidx.camera.core.p_2, whose
    // completer is stored while holding e1.a.
    override fun e(completer: o0.b_2.a_2): Any? {
        when (kind) {
            0 -> {
                val callback = target as g0_2.f_2
                callback.a.j.a(completer, true)
                return "TorchOn"
            }
            else -> {
                val e1 = target as androidx.camera.core.p_2
                synchronized(e1.a) {
                    e1.k = completer
                    return "ProcessingImageReader-close"
                }
            }
        }
    }

    // The provider is always stored. The camera starts only when all permissions are already
    // granted.
    override fun f(o: Any?) {
        val e1 = target as ScanQr
        e1.cameraProvider = o as androidx.camera.lifecycle.e_2
        if (e1.allPermissionsGranted()) {
            e1.startCamera()
        }
    }

    // Values are updated only when the task succeeds; on failure the earlier values stay in place.
    // An empty remote sequencer falls back to "TWO", and an empty sequencerCount falls back to
    // "3".
    override fun onComplete(task: Task<Any?>) {
        val e1 = target as App
        if (task.isSuccessful) {
            val d1 = e1.remoteConfig
            val remoteValue3 = d1.b("sequencer")
            ExperimentTools.sequencer = if (remoteValue3 == "") "TWO" else remoteValue3
            val remoteValue2 = d1.b("sequencerCount")
            ExperimentTools.sequencerCount = if (remoteValue2 == "") "3" else remoteValue2
            val isInAppCloseRight = d1.a("bClose")
            ExperimentTools.isInAppCloseRight = isInAppCloseRight
            Log.i(
                "ExperimentTools", "setUpExpVariables: sequencer = ${ExperimentTools.sequencer} " +
                        "\n sequencerCount = ${ExperimentTools.sequencerCount} " +
                        "\n isInAppCloseRight = $isInAppCloseRight"
            )
            val result = task.result as Boolean?

            val handler = e1.remoteConfig.h
            val activatedCache = handler.c
            val activatedConfigs = p8.h_2.c(activatedCache)
            // adShowInterval is read from activated configs first, then from defaults, and is 0
            // when neither has it. A JSONException from getLong counts as missing. handler.b is
            // called only when the activated value is used.
            val activatedValue: Long? = if (activatedConfigs != null) {
                try {
                    activatedConfigs.b.getLong("adShowInterval")
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val longValue: Long
            if (activatedValue != null) {
                handler.b(p8.h_2.c(activatedCache), "adShowInterval")
                longValue = activatedValue
            } else {
                val defaultConfigs = p8.h_2.c(handler.d)
                val defaultValue: Long? = if (defaultConfigs != null) {
                    try {
                        defaultConfigs.b.getLong("adShowInterval")
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (defaultValue != null) {
                    longValue = defaultValue
                } else {
                    p8.h_2.e("adShowInterval", "Long")
                    longValue = 0L
                }
            }
            App.adShowInterval = longValue

            App.interstitialAdId = e1.remoteConfig.b("interstitial_ad_id")
            App.bannerAdId = e1.remoteConfig.b("banner_ad_id")
            App.inAppKey = e1.remoteConfig.b("inAppKey")
            e1.remoteConfig.a("inAppScreenShow")
            App.splashInterstitialAdId = e1.remoteConfig.b("interstitial_ad_id_splash_2nd_case")

            // When one of these remote ids equals the listed value, handleTestAdId runs and the
            // field is cleared to an empty string. Interstitial and splash are compared with the
            // same value; banner is compared with its own.
            if (App.interstitialAdId == "ca-app-pub-3940256099942544/1033173712") {
                e1.handleTestAdId(e1.applicationContext)
                App.interstitialAdId = ""
            }
            if (App.splashInterstitialAdId == "ca-app-pub-3940256099942544/1033173712") {
                e1.handleTestAdId(e1.applicationContext)
                App.splashInterstitialAdId = ""
            }
            if (App.bannerAdId == "ca-app-pub-3940256099942544/6300978111") {
                e1.handleTestAdId(e1.applicationContext)
                App.bannerAdId = ""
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

    // HttpURLConnection only accepts request properties before it connects, so this step has to
    // finish before the connection is used. The task completed with null lets the chain continue.
    override fun then(o: Any?): Task<Any?> {
        val e1 = target as HttpURLConnection
        val tokenResult = o as i8.g_2
        e1.setRequestProperty("X-Goog-Firebase-Installations-Auth", tokenResult.a())
        return Tasks.forResult(null)
    }

    // trySetResult and trySetException leave an already completed source unchanged instead of
    // throwing.
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val e1 = target as TaskCompletionSource<Any?>

        if (task.isSuccessful) {
            e1.trySetResult(task.result)
        } else {
            val exception = task.exception
            // A failed task without an exception throws NullPointerException here, and the source
            // is left incomplete.
            Objects.requireNonNull(exception)
            e1.trySetException(exception!!)
        }

        return null
    }
}
