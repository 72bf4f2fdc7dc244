/*
 * Runs the app's home screen. It builds its view binding by hand, lists stored scan documents from
 * a Room database, and routes the document scanner, the image and PDF pickers and the drawer menu
 * into other screens. Pages arrive through the scanner launcher registered at construction,
 * through onActivityResult request codes 1 to 3, or through processScanResult. Each of these
 * sources serializes an ImageEntry to JSON and hands it to Crop or Editor under the "images"
 * extra. Exports run PdfExportTask on a pooled executor and report by toast, while the companion
 * holds process-wide flags and lists that other classes read and write.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.ActivityManager
import android.content.ContentValues
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.willy.ratingbar.ScaleRatingBar

import app.ads.NativeAdLoader
import app.adapter.MainDocumentAdapter
import app.adapter.MoreToolsAdapter
import app.concurrent.AsyncJob
import app.concurrent.ExecutorPools
import app.databinding.MainBinding
import app.databinding.NativeAdBinding
import app.databinding.MainToolbarBinding
import app.listeners2.DialogActionClickListener
import app.listeners2.DialogCloseListener
import app.listeners2.DialogDismissListener2
import app.listeners2.ImageFiles
import app.listeners2.MainActionListener
import app.listeners2.MainMenuClickListener
import app.listeners2.MainMenuListener
import app.listeners2.MainSidebarListener
import app.listeners2.MenuActionClickListener
import app.listeners2.OptionClickListener
import app.listeners2.RateUsClickListener
import app.listeners2.SaveOrClearClickListener
import app.listeners2.SearchTextWatcher
import app.model.ImageEntry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

import options.ToolItem
import holder.PdfFileHolder

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.Backup
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity

/**
 * Implements the drawer's item listener itself, and onCreate registers this activity with navView.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener{
    /**
     * Assigned in onCreate from views found by id; any member that reads it before onCreate runs
     * throws, because it is lateinit.
     */
    lateinit var binding: MainBinding
    /**
     * Rebuilt rather than updated by loadDocuments and updateListVisibility whenever the list must
     * show fresh data.
     */
    @JvmField
    var documentAdapter: MainDocumentAdapter? = null
    @JvmField
    var progressDialog: ProgressDialog? = null
    @JvmField
    var isLoading = false
    /**
     * Shows "current/total" page progress through updateProgressText; processScanResult dismisses
     * it once Editor starts.
     */
    @JvmField
    var progressTextDialog: Dialog? = null
    /**
     * Replaced wholesale on a background thread in loadDocuments, and handed by reference to each
     * new MainDocumentAdapter.
     */
    @JvmField
    var documentList= ArrayList< ImageEntry>()
    @JvmField
    val toolItems = ArrayList<ToolItem>()
    /**
     * Drives updateListVisibility: when it is non-empty, the multi-selection options show instead
     * of the floating actions; onResume clears it.
     */
    @JvmField
    val selectedDocuments = ArrayList<ImageEntry>()
    @JvmField
    val preferenceName = "kotlinsharedpreference"
    val minSelectionCount = 2 // Set your desired minimum selection count here
    /**
     * processScanResult appends each loaded page bitmap here and to secondImages, so both lists
     * hold the same Bitmap objects.
     */
    @JvmField
    val firstImages = ArrayList<Bitmap>()
    @JvmField
    val secondImages = ArrayList<Bitmap>()
    /**
     * Never cleared in this class; once non-empty, processScanResult appends each new scan's paths
     * to it and serializes the combined list.
     */
    @JvmField
    val imagePaths = ArrayList<String>()
    /**
     * Set to 11 in init; onRequestPermissionsResult matches this code to retry the scan.
     */
    @JvmField
    val permissionRequestCode: Int
    /**
     * Registered in init, during construction, so registerForActivityResult runs before the
     * activity is started, as the API requires.
     */
    @JvmField
    val scannerLauncher: ActivityResultLauncher<IntentSenderRequest>
    @JvmField
    val scannerClient: GmsDocumentScanner
    init {
        // Scanner options: gallery import allowed, result format 101
        val options = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(true)
            .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            .build()
        permissionRequestCode = 11
        // The callback acts only on RESULT_OK with a data intent that yields pages; a cancelled or
        // empty result does nothing.
        scannerLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val pages = GmsDocumentScanningResult.fromActivityResultIntent(intent)?.pages
                    if (pages != null) {
                        // Each page contributes its image URI string, in scan order, to a list
                        // that is serialized as a JSON array.
                        val imageUrlList = ArrayList<String>()
                        for (page in pages) {
                            imageUrlList.add(page.imageUri.toString())
                        }
                        val serializer = Gson()
                        val json: String = serializer.toJson(imageUrlList)
                        val imageFiles = ImageFiles()
                        val fileName = "Pdf_Scanner_" + imageFiles.randomNumberString()
                        val pdfFile = "Pdf_Scanner_" + imageFiles.randomNumberString()
                        // The same JSON array is passed as both image-path arguments, and the name
                        // and the PDF file name each get their own randomNumberString suffix.
                        val imageEntry = ImageEntry(fileName, json, json, pdfFile, imageFiles.currentDate(), false)
                        val cropIntent = Intent(this, Crop::class.java)
                        cropIntent.putExtra("images", serializer.toJson(imageEntry))
                        // A scanned document goes on from Crop to Editor, as the other page sources do.
                        Capture.captureMode = 1
                        startActivity(cropIntent)
                    }
                }
            }
        }
        // The client is only built here; the scan itself comes back through scannerLauncher.
        scannerClient = GmsDocumentScanning.getClient(options)
    }



    /**
     * Each branch first logs an analytics event whose name and bundle key are the same string. The
     * method returns true for every item, including ids it doesn't handle.
     */
    override fun onNavigationItemSelected( item: MenuItem): Boolean {
        if (item.itemId == R.id.nav_share) {
            Bundle().also { bundle ->
                bundle.putString("sidesetting_shareapp","sidesetting_shareapp")
                App.firebaseAnalytics.logEvent("sidesetting_shareapp",bundle)
            }
            // Any failure while starting the share chooser is caught and ignored, so the tap then
            // does nothing.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type =  "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Document Scanner")
                    putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=$packageName"
                    )
                }
                startActivity(Intent.createChooser(shareIntent,"choose one"))
            } catch (e:Exception){
            }
        }
        else  if (item.itemId == R.id.nav_manage_ads) {
            // Opens the store's subscription management page in whatever app handles a VIEW
            // intent.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/account/subscriptions")
            startActivity(intent)
        }
        else  if (item.itemId== R.id.nav_privacy) {
            Bundle().also { bundle ->
                bundle.putString("sidesetting_privacypolicy","sidesetting_privacypolicy")
                App.firebaseAnalytics.logEvent("sidesetting_privacypolicy",bundle)
            }
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://privacy.example/document-scanner-privacy-policy.html")
            )
            startActivity(browserIntent)
        }
        else if (item.itemId == R.id.nav_language) {
            // App.isInitialized is set before leaving for language selection, as the remove-ads
            // branch does before the purchase screen.
            App.isInitialized=true
            Bundle().also { bundle ->
                bundle.putString("sidesetting_selectlang","sidesetting_selectlang")
                App.firebaseAnalytics.logEvent("sidesetting_selectlang",bundle)
            }
            startActivity(Intent(this,SelectLanguageActivity::class.java))
        }
        else  if (item.itemId== R.id.nav_rate) {
            Bundle().also { bundle ->
                bundle.putString("sidesetting_rateus","sidesetting_rateus")
                App.firebaseAnalytics.logEvent("sidesetting_rateus",bundle)
            }
            // In this rate dialog the rating bar only relabels the button: 5 stars gives "RATE US"
            // and anything less gives "FEEDBACK". OptionClickListener and DialogDismissListener2
            // handle the taps.
            val dialog = Dialog(this)
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.rate_us_dialog)
            val ratingBar=dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            val rate_btn=dialog.findViewById<TextView>(R.id.rating_btn)
            val no_dialog=dialog.findViewById<TextView>(R.id.no)
            ratingBar!!.setOnRatingChangeListener {
                    _, rating, _ ->
                if(rating==5.0f) {
                    rate_btn.setText("RATE US")
                }
                else{
                    rate_btn.setText("FEEDBACK")
                }
            }
            rate_btn.setOnClickListener(OptionClickListener(dialog, rate_btn, this, this, 0))
            no_dialog.setOnClickListener(DialogDismissListener2(dialog, 0))
            dialog.show()
        }
        else if (item.itemId == R.id.nav_remove_ads) {
            Bundle().also { bundle ->
                bundle.putString("sidesetting_removeads","sidesetting_removeads")
                App.firebaseAnalytics.logEvent("sidesetting_removeads",bundle)
            }
            // The "purchase" preference, read with default false, decides whether the purchase
            // screen opens at all.
            if (NativeAdLoader.getPref(this,"purchase",false) as Boolean) {
                Toast.makeText(this, "Ads Are Already Removed", Toast.LENGTH_SHORT).show()
            } else {
                App.isInitialized = true
                startActivity(Intent(this, InAppActivity::class.java))

            }
        }
        else  if (item.itemId== R.id.nav_backup) {
            Bundle().also { bundle ->
                bundle.putString("sidesetting_enablebackup","sidesetting_enablebackup")
                App.firebaseAnalytics.logEvent("sidesetting_enablebackup",bundle)
            }
            // A signed-in account opens Backup. Otherwise Login opens and this activity finishes,
            // so backing out of Login does not return here.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                startActivity(Intent(this, Backup::class.java))
            }
            else {
                val intent = Intent(this, Login::class.java)
                startActivity(intent)
                finish()
            }
        }
        return true
    }



    /**
     * Builds one A4 page for each decodable edited image of an entry and writes the PDF to shared
     * storage or app storage. The result message, or null after an IOException, goes to
     * onPostExecute for a toast.
     */
    class PdfExportTask(
        private val relativePath: String,
        private val activity: MainActivity,
        private val entry: ImageEntry
    ) : AsyncJob() {

        override fun doInBackground(): String? {
            val pdfDocument = PdfDocument()
            val type = Array<String>::class.java
            val gson = Gson()
            // editedImagesPaths holds a JSON array of image path strings, parsed here into a
            // String array.
            val imagePath =
                gson.fromJson(entry.editedImagesPaths, type)
            // An image that fails to decode gets no page, but page numbers still come from i + 1,
            // so later pages keep their index-based numbers.
            imagePath.indices.forEach { i ->
                ImageFiles.decodeImageFile(
                    activity,
                    imagePath[i]
                )?.let { bitmap ->
                    val softwareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    // A4 page size in points (72 DPI)
                    val pageInfo = PdfDocument.PageInfo.Builder(595, 842, i + 1).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas = page.canvas
                    // Fits the image inside the page and keeps its aspect ratio. For example, a
                    // 1000x500 image gives scale = min(0.595, 1.684) = 0.595, so it is drawn at
                    // 595x297 with y = (842 - 297) / 2 = 272.5. A 1190x1684 image scales by 0.5
                    // and fills the page exactly.
                    val scale = minOf(595f / softwareBitmap.width, 842f / softwareBitmap.height)
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        softwareBitmap,
                        (softwareBitmap.width * scale).toInt(),
                        (softwareBitmap.height * scale).toInt(),
                        true
                    )
                    canvas.drawBitmap(
                        scaledBitmap,
                        (595 - scaledBitmap.width) / 2f,
                        (842 - scaledBitmap.height) / 2f,
                        null
                    )
                    pdfDocument.finishPage(page)
                }
            }

            return try {
                // From Android Q the file goes through MediaStore under relativePath. Older
                // versions write to the app's own external files dir, with relativePath used as a
                // subfolder.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${entry.name}.pdf")
                        put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        // IS_PENDING 1 keeps the new entry hidden from other apps while bytes are
                        // written; it is reset to 0 once writing ends.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val uri =
                        activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                    // insert returns null when the provider can't create the row; that case
                    // returns a failure message rather than null.
                    if (uri != null) {
                        activity.contentResolver.openOutputStream(uri)?.use { outputStream ->
                            pdfDocument.writeTo(outputStream)
                        }
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        activity.contentResolver.update(uri, contentValues, null, null)
                        "PDF saved successfully in $relativePath folder."
                    } else {
                        "Failed to create PDF file."
                    }
                } else {
                    val file = File(activity.getExternalFilesDir(relativePath), "${entry.name}.pdf")
                    FileOutputStream(file).use { outputStream ->
                        pdfDocument.writeTo(outputStream)
                    }
                    "PDF saved successfully at: ${file.absolutePath}"
                }
                result
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                // The document is closed on every path, whether writing succeeded or failed.
                pdfDocument.close()
            }
        }

        /**
         * Either way, the progress bar that exportAsPdf showed is hidden.
         */
        override fun onPostExecute(result: Any?) {
            if (result != null) {
                Toast.makeText(activity, result as String, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "Failed to export PDF.", Toast.LENGTH_SHORT).show()
            }
            activity.binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Loads the scanned pages as downsampled bitmaps in parallel on IO and records their URIs. It
     * then builds a new ImageEntry from all collected paths and opens Editor with it.
     */
    suspend fun processScanResult(
        imagesPathList: ArrayList<String>,
        pageList: List<GmsDocumentScanningResult.Page>,
        numPages: Int
    ) {
        // Move all heavy work to the IO dispatcher
        val bitmaps = withContext(Dispatchers.IO) {
            // Launch coroutine for each page in parallel
            val deferredBitmaps = pageList.map { page ->
                val imageUri = page.imageUri
                // URIs are appended to the caller's list in page order as each load job is
                // created, so the paths line up with the bitmap order.
                imagesPathList.add(imageUri.toString())
                async { loadBitmap(imageUri) }
            }
            // Wait for all image loading jobs to complete
            deferredBitmaps.mapIndexed { index, deferred ->
                val bitmap = deferred.await()
                // Update progress on the main thread
                withContext(Dispatchers.Main) {
                    updateProgressText(index + 1, numPages)
                }
                bitmap
            }
        }

        // Add the loaded bitmaps to both lists
        for (bitmap in bitmaps) {
            firstImages.add(bitmap)
            secondImages.add(bitmap)
        }

        val updatedImagePaths = imagesPathList
        val gson = Gson()

        // Combine with existing image paths if necessary: the entry below then holds them all
        if (imagePaths.isNotEmpty()) {
            // For example, if imagePaths holds [a, b] from an earlier scan and this scan adds [c],
            // then imagePaths becomes [a, b, c], and so does the list serialized below.
            imagePaths.addAll(updatedImagePaths)
            updatedImagePaths.clear()
            updatedImagePaths.addAll(imagePaths)
        }
        run {
            // Create a new image entry for scanned documents
            val imagePathsString = gson.toJson(updatedImagePaths)
            // The entry's name takes a random UUID, while its PDF file name takes
            // randomNumberString; both path fields hold the same JSON.
            val imageEntry = ImageEntry(
                "Pdf_Scanner_" + UUID.randomUUID(),
                imagePathsString,
                imagePathsString,
                "Pdf_Scanner_" + ImageFiles.randomNumberString(),
                ImageFiles.currentDate(),
                false
            )

            // Prepare the intent to open the Editor with the scanned images
            val editorIntent = Intent(this@MainActivity, Editor::class.java)
            val serializedImageEntry = gson.toJson(imageEntry)
            editorIntent.putExtra("images", serializedImageEntry)

            // Set necessary flags
            Crop.pageCount = 1
            // These static flags are set before startActivity, so Editor and the screens after it
            // see them when they start.
            isRatingShown = true
            Capture.captureMode = 1
            startActivity(editorIntent)
            // The progress dialog is dismissed only when this point is reached; an exception
            // earlier in the call skips it.
            progressTextDialog?.dismiss()
        }
    }

    /**
     * Reads the image size first without decoding pixels, then decodes with a power-of-two sample
     * size that keeps both halves of the image at or above 800.
     */
    private fun loadBitmap(uri: Uri): Bitmap {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        contentResolver.openInputStream(uri).use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)
        }

        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > 800 || width > 800) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // For example, 4000x3000 gives halves 2000 and 1500. Sample 1 passes (both are at
            // least 800) and doubles to 2; then 1500/2 = 750 fails, so 2 is used and the bitmap
            // decodes at about 2000x1500. A 1000x900 image has a half below 800, so its sample
            // size stays at 1.
            while (halfHeight / inSampleSize >= 800 && halfWidth / inSampleSize >= 800) {
                inSampleSize *= 2
            }
        }

        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false

        // A second stream is opened because the bounds pass consumed the first. A null stream or a
        // failed decode throws IllegalArgumentException.
        contentResolver.openInputStream(uri)?.use { inputStream ->
            return BitmapFactory.decodeStream(inputStream, null, options)
                ?: throw IllegalArgumentException("Cannot decode bitmap from URI")
        } ?: throw IllegalArgumentException("Cannot decode bitmap from URI")
    }

    /**
     * The scanner result's work for MultiCallback kind 14, run in a coroutine: processScanResult
     * with the scanned pages.
     */
    class ScannerResultSuspend(
        private val numPages: Int,
        private val imagesPathList: ArrayList<String>,
        private val pageList: List<GmsDocumentScanningResult.Page>,
        private val activity: MainActivity
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is not used; the call runs in whatever context the launching
         * coroutine provides.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            activity.processScanResult(imagesPathList, pageList, numPages)
        }
    }

    /**
     * Hides the soft keyboard for the window that owns view; flag 0 sets no extra conditions.
     */
    fun closeKeyboard(view: View) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }
    /**
     * Three request codes come back here: 1 from an image picker, and 2 and 3 from openPdfPicker
     * for one or several PDFs. Any exception in the branches is caught at the end and only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
        if (requestCode == 1) {
            if (data != null) {
                val imageUrlList = ArrayList<String>()
                // Multiple selections arrive in clipData and a single one in data; both yield URI
                // strings in pick order.
                if (data.clipData != null) {
                    val clipData = data.clipData ?: return
                    val count: Int = clipData.itemCount
                    for (i in 0 until count) {
                        val imageUri: Uri = data.clipData!!.getItemAt(i).uri
                        imageUrlList.add(imageUri.toString())
                    }
                } else {
                    if (data.data != null) {
                        val imageUri: Uri = data.data ?: return
                        imageUrlList.add(imageUri.toString())
                    }
                }

                val serializer = Gson()
                val json: String = serializer.toJson(imageUrlList)
                val imageFiles=ImageFiles()
                val fileName= "Pdf_Scanner_"+imageFiles.randomNumberString()
                val pdfFile= "Pdf_Scanner_"+imageFiles.randomNumberString()
                val imageEntry= ImageEntry(fileName,json,json,pdfFile,imageFiles.currentDate(),false)
                val intent = Intent(this, Crop::class.java)
                intent.putExtra("images",serializer.toJson(imageEntry))
                Capture.captureMode=1
                startActivity(intent)
                // pendingFileCount returns to 0 once the images have been handed to Crop.
                pendingFileCount=0
            }
        }
            else if (requestCode == 2) {
                // A picker that comes back without a file clears the split flag set before it opened.
                if (data?.data == null) selectionCount = 0
                if (data != null) {
                    val imageFiles = ImageFiles()
                    val resultHolder = PdfFileHolder<ImageEntry>()
                    if (data.data != null) {
                        val pdfFile = PdfFileHolder<File>()
                        // getPathFromUri copies the picked PDF into app storage. A null result
                        // throws at !!, which the catch below logs, so no rendering starts.
                        pdfFile.value = File(getPathFromUri(data.data!!)!!)
                        val serializer = Gson()
                        val imageUrlList = ArrayList<String>()
                        // Rendering runs in a new IO scope that is not tied to this activity's
                        // lifecycle. PdfPageRenderCoroutine receives the file holder, the empty
                        // URL list, the serializer and resultHolder.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = PdfPageRenderCoroutine(
                                pdfFile,
                                this, imageUrlList, serializer, resultHolder, imageFiles
                            )
                        )
                    }
                }
            }
            else if (requestCode == 3) {
                if (data != null) {
                    val imageFiles = ImageFiles()
                    // Only a clipData result counts as a multi-selection. A result without
                    // clipData gets the minimum-count toast instead, which reads "Minimum 2 files"
                    // given minSelectionCount.
                    if (data.clipData != null) {
                        val count: Int = data.clipData!!.itemCount
                        val imageUrlList = ArrayList<String>()
                        val serializer = Gson()
                        CoroutineScope(Dispatchers.IO).launch(
                            block = ClipDataRenderCoroutine(count, data, this, imageUrlList, serializer, imageFiles))

                    }
                   else{
                        Toast.makeText(this, "Minimum " + minSelectionCount + " files need to be selected.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        catch (e:Exception){
            // Errors end up only in the log, and the user sees nothing.
            Log.i("BBC","onActivityResult: "+e)
        }


    }


    /**
     * Back closes an open drawer first. Otherwise it opens an exit dialog whose rate-us section
     * shows unless "show_rate_us" in preferenceName's file is false.
     */
    override fun onBackPressed() {
        val sharedPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers()
        }
        else{
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.exit_app_dialog)
            val ratingBar=dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
            val rate_btn=dialog.findViewById<TextView>(R.id.rating_btn)
            val exit_btn_main=dialog.findViewById<LinearLayout>(R.id.exit_btn_main)
            val exit_rate_us_layout=dialog.findViewById<LinearLayout>(R.id.exit_rate_us_layout)
            if (sharedPreferences.getBoolean("show_rate_us",true)) {
                exit_rate_us_layout.visibility=VISIBLE
            }
            else{
                exit_rate_us_layout.visibility=GONE
            }
            // Only a 5-star rating keeps the main exit buttons visible; a lower rating hides them
            // and relabels the button for feedback.
            ratingBar.setOnRatingChangeListener {
                    view, rating, fromUser ->

                if(rating==5f) {
                    rate_btn.setText("RATE US")
                    exit_btn_main.visibility=VISIBLE
                }
                else{
                    rate_btn.setText("FEEDBACK")
                    exit_btn_main.visibility=GONE
                }
            }

            rate_btn.setOnClickListener(RateUsClickListener(rate_btn, this, this, dialog, sharedPreferences))
            val yes_dialog=dialog.findViewById<TextView>(R.id.yes)
            val no_dialog=dialog.findViewById<TextView>(R.id.no)
            // The yes and no buttons use the dialog and menu action listeners with mode 0; their
            // behaviour is set in those listener classes.
            no_dialog.setOnClickListener(DialogActionClickListener(0, this, dialog))
            yes_dialog.setOnClickListener(MenuActionClickListener(0, this, dialog))
            dialog.show()
        }

    }
    /**
     * Views are found by id one by one to assemble MainBinding and MainToolbarBinding by hand. A
     * missing id throws through missingView before setContentView runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getLayoutInflater()
        val rootView = inflater.inflate(R.layout.activity_main, null, false)
        // Same error a generated view binding throws when a required view is absent
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        val adFrame: FrameLayout = ViewBindings.findChildViewById(rootView, R.id.ad_frame) ?: throw missingView(rootView, R.id.ad_frame)
        val camera: ImageView = ViewBindings.findChildViewById(rootView, R.id.camera) ?: throw missingView(rootView, R.id.camera)
        val cancel: LinearLayout = ViewBindings.findChildViewById(rootView, R.id.cancel) ?: throw missingView(rootView, R.id.cancel)
        val delete: LinearLayout = ViewBindings.findChildViewById(rootView, R.id.delete) ?: throw missingView(rootView, R.id.delete)
        // The layout's root must itself be a DrawerLayout, and it fills both the root slot and the
        // drawerLayout slot of MainBinding.
        val drawerLayout = rootView as DrawerLayout
        val floatActionLayout: RelativeLayout = ViewBindings.findChildViewById(rootView, R.id.float_action_layout)
            ?: throw missingView(rootView, R.id.float_action_layout)
        val gallery: ImageView = ViewBindings.findChildViewById(rootView, R.id.gallery) ?: throw missingView(rootView, R.id.gallery)
        val line: View = ViewBindings.findChildViewById(rootView, R.id.line) ?: throw missingView(rootView, R.id.line)
        val multiSelectionOptions: LinearLayout = ViewBindings.findChildViewById(rootView, R.id.multi_selection_options)
            ?: throw missingView(rootView, R.id.multi_selection_options)
        val navView: NavigationView = ViewBindings.findChildViewById(rootView, R.id.nav_view) ?: throw missingView(rootView, R.id.nav_view)
        val noData: LottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.no_data) ?: throw missingView(rootView, R.id.no_data)
        val progressBar: LottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.progress_bar)
            ?: throw missingView(rootView, R.id.progress_bar)
        val recyclerMain: RecyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_main)
            ?: throw missingView(rootView, R.id.recycler_main)
        val recyclerTools: RecyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_tools)
            ?: throw missingView(rootView, R.id.recycler_tools)
        val share: LinearLayout = ViewBindings.findChildViewById(rootView, R.id.share) ?: throw missingView(rootView, R.id.share)
        val toolbarView: View = ViewBindings.findChildViewById(rootView, R.id.toolbar) ?: throw missingView(rootView, R.id.toolbar)
        val appTitle: TextView = ViewBindings.findChildViewById(toolbarView, R.id.app_title)
            ?: throw missingView(toolbarView, R.id.app_title)
        val drawerButton: ImageView = ViewBindings.findChildViewById(toolbarView, R.id.drawer) ?: throw missingView(toolbarView, R.id.drawer)
        val dropDown: ImageView = ViewBindings.findChildViewById(toolbarView, R.id.drop_down) ?: throw missingView(toolbarView, R.id.drop_down)
        val mainToolbar: RelativeLayout = ViewBindings.findChildViewById(toolbarView, R.id.main_toolbar)
            ?: throw missingView(toolbarView, R.id.main_toolbar)
        val premium: ImageView = ViewBindings.findChildViewById(toolbarView, R.id.premium) ?: throw missingView(toolbarView, R.id.premium)
        val search: ImageView = ViewBindings.findChildViewById(toolbarView, R.id.search) ?: throw missingView(toolbarView, R.id.search)
        val searchCancel: ImageView = ViewBindings.findChildViewById(toolbarView, R.id.search_cancel)
            ?: throw missingView(toolbarView, R.id.search_cancel)
        val searchToolbar: RelativeLayout = ViewBindings.findChildViewById(toolbarView, R.id.search_toolbar)
            ?: throw missingView(toolbarView, R.id.search_toolbar)
        val searchView: EditText = ViewBindings.findChildViewById(toolbarView, R.id.searchView)
            ?: throw missingView(toolbarView, R.id.searchView)
        // The cast checks that the toolbar view is a Toolbar and throws if it isn't; its result is
        // not kept.
        toolbarView as Toolbar
        val toolbarBinding = MainToolbarBinding(drawerButton, dropDown, mainToolbar, premium, search, searchCancel,
            searchToolbar, searchView)
        val separatorView: View = ViewBindings.findChildViewById(rootView, R.id.view) ?: throw missingView(rootView, R.id.view)
        binding = MainBinding(drawerLayout, adFrame, camera, cancel, delete, drawerLayout, floatActionLayout,
            gallery, line, multiSelectionOptions, navView, noData, progressBar, recyclerMain, recyclerTools,
            share, toolbarBinding, separatorView)
        setContentView(drawerLayout)
        App.isAppOpenAdEnabled=true
        val sharedPreferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
        // The first-open event is logged only once, because the flag in the "PREFERENCE" file is
        // turned off right after.
        if (sharedPreferences.getBoolean("MainMenu_Open_First", true)) {
            var bundle = Bundle()
            bundle.putString("MainMenu_Open_First", "MainMenu_Open_First")
            App.firebaseAnalytics.logEvent("MainMenu_Open_First",bundle)
            Log.d("112233", "MainMenu_Open_First")
            sharedPreferences.edit().putBoolean("MainMenu_Open_First", false).apply()
        }
        // Ads show only when "purchase" is false and a network is available; every other case
        // hides adFrame.
        if (!(NativeAdLoader.getPref(this,"purchase",false)as Boolean)) {
            if (NativeAdLoader.isNetworkAvailable(this)) {
                // adCycle alternates between two preloaded ads. Cycle 1 shows nativeAd and
                // switches to 2; any other value shows nativeAdBackup and switches to 1; each
                // time, loadNativeAd is called again. If the chosen ad is null, the frame is
                // hidden and the cycle is left as it was.
                when (NativeAdLoader.adCycle) {
                    1 -> {
                        if (NativeAdLoader.nativeAd != null) {
                            val adViewBinding = NativeAdBinding.inflate(inflater)
                            NativeAdLoader.bindNativeAd(NativeAdLoader.nativeAd!!, adViewBinding)
                            binding.adFrame!!.removeAllViews()
                            binding.adFrame!!.addView(adViewBinding.root)
                            NativeAdLoader.adCycle = 2
                            NativeAdLoader.loadNativeAd(this)
                        } else {
                            binding.adFrame!!.visibility = View.GONE
                        }
                    }
                    else -> {
                        if (NativeAdLoader.nativeAdBackup != null) {
                            val adViewBinding = NativeAdBinding.inflate(inflater)
                            NativeAdLoader.bindNativeAd(NativeAdLoader.nativeAdBackup!!, adViewBinding)
                            binding.adFrame!!.removeAllViews()
                            binding.adFrame!!.addView(adViewBinding.root)
                            NativeAdLoader.adCycle = 1
                            NativeAdLoader.loadNativeAd(this)
                        } else {
                            binding.adFrame!!.visibility = View.GONE
                        }
                    }
                }
            } else{
                binding.adFrame!!.visibility = View.GONE

            }
        } else{
            binding.adFrame!!.visibility = View.GONE
        }

        //Listeners
        binding.navView.setNavigationItemSelectedListener(this)
        val navigationView =findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)
        val headerView = navigationView.getHeaderView(0)
        val closeDrawerImageView = headerView.findViewById<ImageView>(R.id.close_drawer)
        closeDrawerImageView.setOnClickListener(MainMenuClickListener(this, 0))
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTools.layoutManager = layoutManager
        // The adapter receives toolItems before the items are added below, and they go into that
        // same list object.
        val adapter = MoreToolsAdapter(this, toolItems)
        binding.recyclerTools.adapter = adapter
        window.statusBarColor = ContextCompat.getColor(this, R.color.theme_color)
        val drawer: DrawerLayout = binding.drawerLayout
        val toggle = ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // Sync the drawer toggle's indicator with the current drawer state
        toggle.syncState()
        // MainSidebarListener, MainMenuClickListener, MainMenuListener and MainActionListener each
        // take a mode number that picks the action, so the same number means different things
        // across these classes.
        binding.toolbar!!.drawer.setOnClickListener(MainSidebarListener(this, 1))
        binding.navView!!.setNavigationItemSelectedListener(this)
        binding.toolbar!!.dropDown.setOnClickListener(MainMenuClickListener(this, 1))
        binding.toolbar!!.search.setOnClickListener(MainMenuListener(this, 1))
        binding.toolbar!!.searchCancel.setOnClickListener(MainActionListener(this, 1))
        binding.toolbar!!.searchView.addTextChangedListener(SearchTextWatcher(this))
        binding.camera!!.setOnClickListener(MainActionListener(this, 2))
        binding.gallery!!.setOnClickListener(MainMenuListener(this, 2))
        binding.share!!.setOnClickListener(MainMenuListener(this, 0))
        binding.delete!!.setOnClickListener(MainActionListener(this, 0))
        binding.cancel!!.setOnClickListener(MainSidebarListener(this, 0))
        binding.toolbar!!.premium.setOnClickListener(MainMenuClickListener(this, 2))
        //Options Menu
        if (NativeAdLoader.getPref(this,"purchase",false)as Boolean) {
            val menu = binding.navView!!.menu
            binding.toolbar!!.premium.visibility = View.GONE
            val menuItem = menu.findItem(R.id.nav_remove_ads)
            menuItem.isVisible = false
            val manageAd = menu.findItem(R.id.nav_manage_ads)
            manageAd.isVisible = true
        } else {
            val menu = binding.navView!!.menu
            binding.toolbar!!.premium.visibility = View.VISIBLE
            val menuItem = menu.findItem(R.id.nav_remove_ads)
            menuItem.isVisible = true
            val manageAd = menu.findItem(R.id.nav_manage_ads)
            manageAd.isVisible = false
        }
        //Tools
        toolItems.add(ToolItem(R.drawable.scan, getString(R.string.scan_id)))
        toolItems.add(ToolItem(R.drawable.qr, getString(R.string.qr_scan)))
        toolItems.add(ToolItem(R.drawable.img_to_pdf, getString(R.string.img_to_pdf)))
        toolItems.add(ToolItem(R.drawable.img_to_text, getString(R.string.img_to_text)))
        toolItems.add(ToolItem(R.drawable.resource_import, getString(R.string.import_pdf)))
        toolItems.add(ToolItem(R.drawable.signature_ic, getString(R.string.sign)))
        toolItems.add(ToolItem(R.drawable.merge_pdf, getString(R.string.merge_pdf)))
        toolItems.add(ToolItem(R.drawable.split_pdf, getString(R.string.split)))
        toolItems.add(ToolItem(R.drawable.protect, getString(R.string.protect)))
        // "synced" is read from preferenceName's file with default false; nothing in this class
        // sets it.
        val appPreferences = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        val isSynced = appPreferences.getBoolean("synced", false)

        // Sync only once
        if (!isSynced) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                // Retrieve the Google Sign-In account
                GoogleSignIn.getLastSignedInAccount(this)
            }}}
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Code 11 checks the first requested permission through checkSelfPermission rather than
     * grantResults, and retries the scan on success. Code 1 uses grantResults and re-clicks the
     * camera button. Every outcome turns isAppOpenAdEnabled off, and onResume turns it back on.
     */
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<out String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode== permissionRequestCode) {
            if(permissions.size>0){
                if(ContextCompat.checkSelfPermission(this,permissions[0])==PackageManager.PERMISSION_GRANTED){
                    App.isAppOpenAdEnabled=false
                    triggerScanClick()
                }
                else{
                    App.isAppOpenAdEnabled=false
                    Toast.makeText(this,"Permission denied",Toast.LENGTH_SHORT).show()
                }
            }else{
                App.isAppOpenAdEnabled=false
                Toast.makeText(this,"Permission denied",Toast.LENGTH_SHORT).show()
            }
        }
        if(requestCode==1) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                App.isAppOpenAdEnabled=false
                binding.camera.callOnClick() } else {
                Toast.makeText(applicationContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                App.isAppOpenAdEnabled=false
            }
        }
    }

    /**
     * Every return to this screen rebuilds the list from the database, dismisses the loading
     * dialog and resets selection mode to the floating actions.
     */
    override fun onResume() {
        super.onResume()
        documentList.clear()
        loadDocuments()
        progressDialog?.dismiss()
        binding.multiSelectionOptions.visibility=GONE
        binding.floatActionLayout.visibility= VISIBLE
        selectedDocuments.clear()
        App.isAppOpenAdEnabled=true

    }
    /**
     * Companion fields are static, so a value set by one screen stays for the life of the process
     * and every MainActivity instance sees it.
     */
    companion object{
        @JvmField
        var isInterstitialShown=false
        @JvmField
        var isRatingShown=false
        @JvmField
        var pickMode=0
        @JvmField
        var exportCount=0
        @JvmField
        var selectionCount=0
        /**
         * Entries queued here are written to the database on the next loadDocuments run, and then
         * the list is cleared.
         */
        @JvmField
        var pendingDocuments=ArrayList<ImageEntry>()

        @JvmField

        var pdfPassword=""
        @JvmField
        var pendingFileCount=0
        /**
         * Replaces activity.progressDialog with a new non-cancelable dialog; any earlier dialog is
         * not dismissed here.
         */
        @JvmStatic
        fun showLoadingDialog(
            activity: MainActivity
        ) {
            activity.
            progressDialog = ProgressDialog(activity)
            activity.progressDialog!!.setMessage("Loading...")
            activity.progressDialog!!.setCancelable(false)
            activity.progressDialog!!.show()

        }

        @JvmStatic

        fun dismissProgressDialog(activity: MainActivity) {
            // The reference is cleared only when the dialog is showing; a dialog that is not
            // showing stays referenced.
            if (activity.progressDialog != null && activity.progressDialog!!.isShowing) {
                activity.progressDialog?.dismiss()
                activity.progressDialog=null
            }
        }
        /**
         * Compares the bitmap's byte count with the system-wide available memory from
         * ActivityManager, not with the app's heap limit. For example, a 4000x3000 ARGB_8888
         * bitmap is 48,000,000 bytes.
         */
        @JvmStatic
        fun hasMemoryFor(activity: MainActivity, output: Bitmap): Boolean {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInPut = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memInPut)
            return output.byteCount < memInPut.availMem
        }
    }
    /**
     * Reads all entries on a pool thread, first merging and persisting any pendingDocuments, then
     * shows them in recyclerMain or shows the empty state.
     */
    fun loadDocuments() {

        // Drop the cached database instance and open it again
        AppDataBase.instance = null
        // The new database stays local to this call, so AppDataBase.instance remains null
        // afterwards. fallbackToDestructiveMigration makes Room drop and recreate the tables when
        // the schema version changes without a migration, which loses the stored entries.
        val builder = Room.databaseBuilder(this, AppDataBase::class.java, "pdf_scanner_database")
        builder.fallbackToDestructiveMigration()
        val db = builder.build()
        val asyncTask = object : AsyncJob() {
            override fun doInBackground(): String {
                // Runs on a PooledExecutor thread. The UI is only touched in onPostExecute.
                documentList=ArrayList(db.imageRepository().getImages())
                if(pendingDocuments.size>0) {
                    documentList.addAll(pendingDocuments)
                    Log.i("BBC", "Resume Data 2: " + documentList.size + " ")
                    // Deduplicating by id keeps each id at its first position with its last value.
                    // For example, a database entry "x" followed by a pending "x" leaves one "x"
                    // in the database entry's place, holding the pending data.
                    val uniqueDocuments = LinkedHashMap<String, ImageEntry>()
                    for (document in documentList) {
                         uniqueDocuments[document.id] = document
                    }
                    documentList.clear()
                    documentList.addAll(uniqueDocuments.values)
                    // Each entry is written back, then entries marked selected are deleted, and
                    // the list is read fresh so it matches what the database now holds.
                    for (document in documentList) {
                        db.imageRepository().add(document)
                    }
                    for (document in documentList) {
                        if (document.selected) db.imageRepository().delete(document)

                    }
                    documentList = ArrayList(db.imageRepository().getImages())
                    pendingDocuments.clear()
                }
                return "The result is: "
            }
            override fun onPostExecute(result: Any?) {
                // With an empty list, the empty-state animation shows and the recycler's adapter
                // is left unchanged. Otherwise a new layout manager and a new adapter are set.
                if(documentList.size<1) {
                    binding.noData.visibility = VISIBLE
                }
                else {
                    binding.noData.visibility = GONE
                    val layoutManager= LinearLayoutManager(this@MainActivity, LinearLayoutManager.VERTICAL, false)
                    binding.recyclerMain.layoutManager = layoutManager
                    documentAdapter =MainDocumentAdapter(this@MainActivity, documentList,false)
                    binding.recyclerMain.adapter=documentAdapter

                }
            }
        }
        // A new PooledExecutor is created for each call.
        ExecutorPools.PooledExecutor().execute(asyncTask)
    }
    /**
     * Handles only document URIs: it copies the content in 1 KB chunks into the app's external
     * files dir under its display name and returns that path. Other URIs, or a cursor with no row,
     * return null. An IOException is printed and the path set so far is still returned.
     */
    fun getPathFromUri(uri: Uri): String? {
        var path: String? = null
        try {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                var file: File? = null
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        // Keep only the last path segment so the copy stays inside the app folder
                        val safeName = fileName?.let { File(it).name }
                        path = getExternalFilesDir(null)?.path + "/" + safeName
                        file = File(path!!)
                        contentResolver.openInputStream(uri)?.use { inputStream ->
                            FileOutputStream(file).use { fos ->
                                val buf = ByteArray(1024)
                                var read: Int
                                // read returns -1 at the end of the stream, which ends the loop.
                                while (inputStream.read(buf).also { read = it } > 0) {
                                    fos.write(buf, 0, read)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return path
    }






    fun showOutOfMemoryDialog() {
        // The PDF render coroutines call this from an IO thread; a dialog needs the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread { showOutOfMemoryDialog() }; return }
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = getLayoutInflater()
        val dialogLayout: View = inflater.inflate(R.layout.dialog_out_of_memory, null)
        builder.setView(dialogLayout)
        val yes_dialog = dialogLayout.findViewById<TextView>(R.id.yes)
        val alertDialog: AlertDialog? = builder.create()
        alertDialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The dialog is not shown while the activity is finishing, though its click listener is
        // still attached.
        if (!isFinishing) {
            alertDialog!!.show()
        }
        yes_dialog.setOnClickListener(DialogActionClickListener(alertDialog, this,1))
    }

    /**
     * Simulates a tap on the camera button, so the scan goes through the same listener as a user
     * tap.
     */
    fun triggerScanClick(){
        binding.camera.callOnClick()
    }



    /**
     * The request code tells onActivityResult how to handle the result: 3 for several PDFs, 2 for
     * a single one.
     */
    fun openPdfPicker(multiple: Boolean){
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if(multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), 3)
        }
        else{
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), 2)
        }
    }


    /**
     * type becomes PdfExportTask's relative path: the MediaStore folder from Android Q, or the
     * subfolder of the app's external files dir before it.
     */
    fun exportAsPdf(document: ImageEntry,type:String){
        // The progress bar is shown here. The export itself runs on a PooledExecutor thread.
        Toast.makeText(this,"Exporting as PDF, please wait",Toast.LENGTH_SHORT).show()
        binding.progressBar.visibility= VISIBLE
        ExecutorPools.PooledExecutor().execute(PdfExportTask(type, this, document))
    }
    /**
     * Leaving selection mode rebuilds the adapter with a false flag, so the rows are redrawn from
     * documentList.
     */
    fun updateListVisibility() {
        if (selectedDocuments.isNotEmpty()) {
            // If there are selected documents, show the options layout
            binding.multiSelectionOptions.visibility = VISIBLE
            binding.floatActionLayout.visibility = GONE
        } else {
            // If no documents are selected, hide the options layout
            binding.multiSelectionOptions.visibility = GONE
            binding.floatActionLayout.visibility = VISIBLE
            documentAdapter = MainDocumentAdapter(this, documentList,false)
            binding.recyclerMain.adapter = documentAdapter
            selectedDocuments.clear()
        }
    }
    /**
     * The field is pre-filled with the current name. SaveOrClearClickListener gets the EditText,
     * the document and the dialog to apply the new name.
     */
    fun showEditNameDialog(document: ImageEntry) {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = getLayoutInflater()
        val dialogLayout: View = inflater.inflate(R.layout.dialog_edit_name, null)
        builder.setView(dialogLayout)
        val cancel_btn= dialogLayout.findViewById<TextView>(R.id.cancel)
        val update= dialogLayout.findViewById<TextView>(R.id.update)
        val edit_text= dialogLayout.findViewById<EditText>(R.id.file_name)
        edit_text.setText(document.name)
        val dialog: AlertDialog? = builder.create()
        dialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog!!.show()
        cancel_btn.setOnClickListener(DialogCloseListener(dialog, 0))
        update.setOnClickListener(SaveOrClearClickListener(edit_text, this, document, dialog, 0))
    }





    /**
     * Pads each number to at least two digits, so page 3 of 12 shows "03/12", while a three-digit
     * count keeps all its digits. Does nothing when progressTextDialog is null.
     */
    fun updateProgressText(currentProgress: Int, totalProgress: Int) {
        progressTextDialog?.let {
            val textView = it.findViewById<TextView>(R.id.textViewProgress)
            val formattedProgress = String.format("%02d", currentProgress)
            val formattedTotal = String.format("%02d", totalProgress)
            textView.text = "$formattedProgress/$formattedTotal"
        }
    }

}
