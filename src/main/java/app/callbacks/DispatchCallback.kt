package app.callbacks

import analytics.AnalyticsInitializer
import android.app.ProgressDialog
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.activity.o_2
import arch.Transformer
import async.AsyncTransform
import async.FutureUtils
import backup.BackupJob
import builders.CoroutineLauncher
import capture.CapturePipeline
import capture.ResultWaiter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.ActivationContinuation
import config.RemoteConfigClient
import coroutines.DispatcherPool
import coroutines.ScopeFactory
import events.BundleListener
import futures.FutureAdapter
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import app.listeners.SubscriptionTextUpdater
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pending.PendingResult
import store.EventStore
import store.StoreOperation
import surface.SurfaceHandle
import sync.StoreGuard
import transport.Producer

// One instance serves a single callback role; kind selects the branch where an interface is shared.
class DispatchCallback(private val target: Any, private val kind: Int) : FutureAdapter.Resolver, Producer,
    Transformer, StoreGuard.CriticalSection, EventStore.CursorFunction, BundleListener,
    Continuation<Any?, Any?>, SuccessContinuation<Void?, Any?>, com.willy.ratingbar.b_2.a_2,
    OnCompleteListener<Any?>, SkuDetailsResponseListener, AsyncTransform {

    /**
     * Only the SKU equal to App.productId updates the views. runOnUiThread runs the updater at
     * once if already on the UI thread and posts it otherwise.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        val activity = target as InAppActivity
        // Response code 0 is the billing OK code. A null list is handled like a failed response
        // and is only logged.
        if (billingResult.responseCode == 0 && list != null) {
            for (item in list) {
                val skuDetails = item as SkuDetails
                val sku = skuDetails.sku
                val priceView = activity.findViewById<TextView>(R.id.yearlyprice_tv)
                val subscriptionPeriod = skuDetails.subscriptionPeriod
                val buttonView = activity.findViewById<TextView>(R.id.pro_button_tv)
                val freeTrialPeriod = skuDetails.freeTrialPeriod
                val price = skuDetails.price
                if (App.productId == sku) {
                    activity.runOnUiThread(
                        SubscriptionTextUpdater(subscriptionPeriod, activity, freeTrialPeriod, buttonView, price, priceView)
                    )
                }
            }
            Log.i("BBC", "i got response")
            Log.i("BBC", billingResult.responseCode.toString())
            Log.i("BBC", billingResult.debugMessage)
        } else {
            Log.i("BBC", "Sku is null")
        }
    }

    /**
     * Groups rows by the id in column 0. Each row adds a Metadata built from columns 1 and 2.
     * Results go into the target map, so this always returns null.
     */
    override fun readCursor(p0: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val metadataById = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
        val cursor = p0 as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var entries = metadataById[id]
            // The set is created the first time an id appears, so later rows with that id add to
            // the same set.
            if (entries == null) {
                entries = HashSet()
                metadataById[id] = entries
            }
            entries.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun b(p0: Float) {
        val ratingButton = target as TextView
        // Only an exact 5.0 rating shows "RATE US". Every lower rating shows "FEEDBACK".
        if (p0 == 5.0f) {
            ratingButton.text = "RATE US"
        } else {
            ratingButton.text = "FEEDBACK"
        }
    }

    override fun call(): Any? {
        return (target as StoreOperation).perform()
    }

    override fun attach(p0: FutureAdapter.Completer): Any? {
        // kind selects the target type, and the returned string labels the future. Any kind other
        // than 0, 1 or 3 goes to the last branch.
        return when (kind) {
            0 -> {
                val adapter = target as ImagesAdapter
                val task = ConfigUpdateRunnable(1, adapter, p0)
                adapter.executor.execute(task)
                "updateSessionConfigAsync"
            }
            1 -> {
                (target as ResultWaiter).completer = p0
                "waitFor3AResult"
            }
            3 -> {
                val surface = target as SurfaceHandle
                // The completer is set while holding surface.lock, matching any other access made
                // under that lock.
                synchronized(surface.lock) {
                    surface.terminationCompleter = p0
                }
                "DeferrableSurface-termination($surface)"
            }
            else -> {
                val future = target as PendingResult
                FutureUtils.propagateTransform(false, future, p0, o_2.Y())
                "nonCancellationPropagating[$future]"
            }
        }
    }

    override fun onSaveInstanceState(p0: Bundle?) {
        (target as AnalyticsInitializer).listener.onSaveInstanceState(p0)
    }

    override fun onComplete(p0: Task<Any?>) {
        val login = target as Login
        // On success a progress dialog that cannot be cancelled is shown before the background
        // backup starts. On failure only a toast is shown.
        if (p0.isSuccessful) {
            Toast.makeText(login, "Login Successfully", Toast.LENGTH_SHORT).show()
            login.progressDialog = ProgressDialog(login)
            login.progressDialog.setMessage("Backup Data")
            login.progressDialog.setCancelable(false)
            login.progressDialog.show()
            CoroutineLauncher.launch(ScopeFactory.create(DispatcherPool.background), null, BackupJob(login, null), 3)
        } else {
            Toast.makeText(login, "Error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        // Counts down whether the task succeeded or failed, so threads waiting on the latch are
        // always released.
        latch.countDown()
        return null
    }

    override fun then(p0: Void?): Task<Any?> {
        val client = target as RemoteConfigClient
        val fetchedTask = client.fetchedCache.load()
        val activatedTask = client.activatedCache.load()
        // whenAllComplete waits for both cache loads even if one fails. Activation then continues
        // on client.executor.
        val allTask = Tasks.whenAllComplete(fetchedTask, activatedTask)
        val continuation = ActivationContinuation(client, fetchedTask, activatedTask)
        return allTask.continueWithTask(client.executor, continuation)
    }

    override fun apply(p0: Any?): PendingResult {
        return when (kind) {
            0 -> {
                val pipeline = target as CapturePipeline
                val ready = p0 as Boolean
                val result: PendingResult
                // When not ready, the result completes at once with null and no listener is
                // registered.
                if (ready) {
                    val timeout = pipeline.timeout
                    val check = CaptureResultCheck(pipeline, 1)
                    val waiter = ResultWaiter(timeout, check)
                    // The waiter is registered before its future is returned, so no capture result
                    // arrives before it is listening.
                    pipeline.cameraControl.addCaptureListener(waiter)
                    result = waiter.future
                } else {
                    result = FutureUtils.immediateResult(null)
                }
                result
            }
            else -> {
                val controller = target as androidx.camera.view.a_2
                controller.d.g()
            }
        }
    }
}
