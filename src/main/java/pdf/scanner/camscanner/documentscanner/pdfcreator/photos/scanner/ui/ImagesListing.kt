/*
 * Shows one document's pages in a three-column grid and lets the user add more pages with the ML
 * Kit document scanner. onCreate inflates the layout, wires the binding by hand and places a
 * native ad. It then decodes the document JSON from the launching intent into documentName,
 * folderName and the two path lists that the adapter displays. launchScanner later packs those
 * same fields back into documentJson before starting the scanner, whose result returns through
 * intentSenderLauncher, so onCreate must run first. Permission replies for request code 1 get a
 * toast and, if camera access is still missing, a dialog.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning

import app.ads.NativeAdLoader.adCycle
import app.ads.NativeAdLoader.bindNativeAd
import app.ads.NativeAdLoader.getPref
import app.ads.NativeAdLoader.isNetworkAvailable
import app.ads.NativeAdLoader.loadNativeAd
import app.ads.NativeAdLoader.nativeAd
import app.ads.NativeAdLoader.nativeAdBackup
import app.adapter.ImagesListingAdapter
import app.callbacks.CallbackDispatcher
import app.backup.DispatchingClickListener
import app.click.ActionClickListener
import app.databinding.NativeAdBinding
import app.databinding.RecyclerPanelBinding
import app.databinding.ToolbarBinding
import app.listeners.ImagesListingListener
import app.listeners.ImagesPermissionDialogListener
import app.listeners.MenuClickListener
import app.listeners2.ImageFiles
import app.listeners2.SwipeCallback
import app.model.ImageEntry

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

class ImagesListing : AppCompatActivity() {

    /**
     * Built by hand in onCreate from views found in the inflated layout; lateinit, so reading it
     * before onCreate throws.
     */
    lateinit var binding: RecyclerPanelBinding
    /**
     * Created in onCreate over the path lists below; lateinit like binding.
     */
    lateinit var adapter: ImagesListingAdapter

    @JvmField
    var imagesJson: String? = null
    /**
     * Taken from the entry's id in onCreate and written back as id by launchScanner; both places
     * use !!, so it must be non-null by then.
     */
    var documentName: String? = null
    /**
     * Taken from the entry's name field (documentName comes from id) and written back to name by
     * launchScanner.
     */
    var folderName: String? = null
    var savedTitle: String? = null
    var savedFolder: String? = null

    val tempPaths = ArrayList<String>()
    /**
     * Filled in order from the entry's editedImagesPaths array, then passed to the adapter;
     * launchScanner serializes it again as the current edited paths.
     */
    @JvmField
    val editedImages = ArrayList<String>()
    /**
     * Filled from orignalImagesPaths the same way and serialized alongside editedImages.
     */
    @JvmField
    val originalImages = ArrayList<String>()
    /**
     * Snapshot built by launchScanner just before each scan; null until the first launch.
     */
    var documentJson: String? = null
    /**
     * Used here only for currentDate, which stamps each snapshot.
     */
    val fileNamer    = ImageFiles()

    private val filePermissions = ArrayList<String>()

    /**
     * The scanned pages are added after the document's pages (documentJson) and the whole document
     * opens in Editor; a cancelled scan leaves the screen unchanged.
     */
    val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        CallbackDispatcher(this, 0).onActivityResult(result)
    }

    /**
     * Built once per activity instance with gallery import allowed; every launchScanner call
     * reuses it.
     */
    val scannerClient: GmsDocumentScanner = run {
        val options = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(true)
            .setResultFormats(101)
            .build()
        GmsDocumentScanning.getClient(options)
    }

    fun launchScanner(sourceActivity: String) {
        val serializerTemp = Gson()

        val editedJsonTemp = serializerTemp.toJson(editedImages)
        val originalJsonTemp = serializerTemp.toJson(originalImages)

        // These throw if onCreate has not yet set the names from the intent.
        val name = documentName!!
        val folder = folderName!!
        val currentDate = fileNamer.currentDate()

        // Example: documentName "A", folderName "F" and one edited path p1 give id "A", name "F"
        // and editedImagesPaths "[\"p1\"]", the same nested-JSON shape that onCreate decodes, with
        // a fresh date on each call.
        val docJsonTemp = ImageEntry(
            id = name,
            editedImagesPaths = editedJsonTemp,
            orignalImagesPaths = originalJsonTemp,
            name = folder,
            date = currentDate,
            selected = false,
        )

        documentJson = serializerTemp.toJson(docJsonTemp)

        // The scan starts asynchronously, and the returned IntentSender is launched through
        // intentSenderLauncher. A failure is shown to the user.
        scannerClient
            .getStartScanIntent(this)
            .addOnSuccessListener { sender ->
                intentSenderLauncher.launch(
                    IntentSenderRequest.Builder(sender).build()
                )
            }
            .addOnFailureListener { Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so this is the layout's own root; it is cast to
        // RelativeLayout below, and the cast throws if the root is another type.
        val webView = layoutInflater.inflate(R.layout.activity_images_listing, null)

        // Each lookup fails at once with the missing view's resource name instead of leaving a
        // null for a later dereference.
        val adFrame = webView.findViewById<FrameLayout>(R.id.ad_frame)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.ad_frame))
        val addBtn = webView.findViewById<ImageView>(R.id.add_btn)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.add_btn))
        val botto = webView.findViewById<View>(R.id.botto)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.botto))
        val Pdf = webView.findViewById<ImageView>(R.id.pdf)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.pdf))
        val recycler = webView.findViewById<RecyclerView>(R.id.recycler_images_listing)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.recycler_images_listing))
        val share = webView.findViewById<ImageView>(R.id.share)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.share))
        val toolbar = webView.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + webView.resources.getResourceName(R.id.toolbar))
        // The title, back and premium views are searched inside the toolbar only, not the whole
        // layout.
        val appTitle = toolbar.findViewById<TextView>(R.id.app_title)
            ?: throw NullPointerException("Missing required view with ID: " + toolbar.resources.getResourceName(R.id.app_title))
        val back = toolbar.findViewById<ImageView>(R.id.back)
            ?: throw NullPointerException("Missing required view with ID: " + toolbar.resources.getResourceName(R.id.back))
        val premium = toolbar.findViewById<ImageView>(R.id.premium)
            ?: throw NullPointerException("Missing required view with ID: " + toolbar.resources.getResourceName(R.id.premium))

        binding = RecyclerPanelBinding(
            webView as RelativeLayout, adFrame, addBtn, botto, Pdf, recycler, share, ToolbarBinding(toolbar, appTitle, back, premium, toolbar))

        setContentView(webView)
        MainActivity.isRatingShown = false
        // Alternate between the primary and the backup native ad
        if (!getPref(this, "purchase", false) && isNetworkAvailable(this)) {
            if (adCycle == 1) {
                nativeAd?.let {
                    val nativeAdBinding = NativeAdBinding.inflate(layoutInflater)
                    bindNativeAd(nativeAd!!, nativeAdBinding)
                    binding.frameLayout.removeAllViews()
                    binding.frameLayout.addView(nativeAdBinding.root)
                    adCycle = 2
                    loadNativeAd(this)
                }
            } else {
                nativeAdBackup?.let {
                    val nativeAdBinding = NativeAdBinding.inflate(layoutInflater)
                    bindNativeAd(nativeAdBackup!!, nativeAdBinding)
                    binding.frameLayout.removeAllViews()
                    binding.frameLayout.addView(nativeAdBinding.root)
                    adCycle = 1
                    loadNativeAd(this)
                }
            }
        }else{
            // Purchased users and offline devices get no ad, and GONE frees the frame's space.
            binding.frameLayout.visibility=View.GONE
        }
        // INVISIBLE, unlike GONE, keeps the premium icon's space in the toolbar.
        if (!getPref(this, "purchase", false)) {
            binding.toolbarBinding.premium.visibility =View.VISIBLE
        }else{
            binding.toolbarBinding.premium.visibility =View.INVISIBLE
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.theme_color)




        // The page data comes from the "pdf" extra when pendingFileCount is 1 and from "images"
        // otherwise; both branches decode it identically. The extra must hold ImageEntry JSON
        // whose two path fields are themselves JSON string arrays, or decoding and the loops below
        // throw.
        if(MainActivity.pendingFileCount == 1){
            imagesJson = intent.getStringExtra("pdf")
            var serializer= Gson()
            val doc = serializer.fromJson(imagesJson, ImageEntry::class.java)

            val editedImage = serializer.fromJson(doc.editedImagesPaths, Array<String>::class.java)
            val originalImages = serializer.fromJson(doc.orignalImagesPaths, Array<String>::class.java)

            documentName = doc.id
            folderName = doc.name


            for(images in editedImage){
                editedImages.add(images)

            }

            for(origImages in originalImages){
                // this. is needed because the local originalImages array shadows the field of the
                // same name.
                this.originalImages.add(origImages)
            }
        }else{
            imagesJson = intent.getStringExtra("images")
            var serializer= Gson()
            val doc = serializer.fromJson(imagesJson, ImageEntry::class.java)

            val editedImage = serializer.fromJson(doc.editedImagesPaths, Array<String>::class.java)
            val originalImages = serializer.fromJson(doc.orignalImagesPaths, Array<String>::class.java)

            documentName = doc.id
            folderName = doc.name


            for(images in editedImage){
                editedImages.add(images)

            }

            for(origImages in originalImages){
                this.originalImages.add(origImages)
            }

        }


        // Three columns, so pages fill the grid row by row, three to a row.
        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = layoutManager
        // Receives the list objects filled above plus both names; the !! throw if the entry had no
        // id or name.
        adapter = ImagesListingAdapter(
            this,
            editedImages,
            originalImages,
            documentName!!,
            folderName!!
        )
        binding.recyclerView.adapter = adapter


        // Touch gestures on the grid are handed to SwipeCallback, which is given the adapter.
        val callback = SwipeCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)


        // Each listener gets this activity and a number; ImagesListingListener serves both this
        // button and premium, told apart by 0 and 1.
        binding.secondImage.setOnClickListener(ImagesListingListener(this,0))
        binding.thirdImage.setOnClickListener(MenuClickListener(this,1))
        binding.toolbarBinding.back.setOnClickListener(ActionClickListener(this,1))
        binding.firstImage.setOnClickListener(DispatchingClickListener(this, 3))
        binding.toolbarBinding.premium.setOnClickListener(ImagesListingListener(this,1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults, which Android delivers when the request is interrupted, falls
            // into the denied branch.
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(applicationContext, "Permission Granted", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                    // The follow-up checks CAMERA specifically, whatever permission the request
                    // named; below M only the toast is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                            // OK is handled by ImagesPermissionDialogListener; Cancel has no
                            // listener and just dismisses the dialog.
                            val dialog = ImagesPermissionDialogListener(this)
                            AlertDialog.Builder(this)
                                .setMessage("You need to allow access permissions")
                                .setPositiveButton("OK", dialog)
                                .setNegativeButton("Cancel", null)
                                .show()
                        }
                    }
                }
            }
        }
    }
}
