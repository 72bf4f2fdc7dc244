/*
 * Routes a click on a RecyclerView row to one of four behaviours, chosen by the type integer given
 * at construction, and casts the owning adapter to the concrete adapter class that type implies.
 * Type 0 runs editor tools (signature, stamp, text, date, draw) by matching the row label against
 * string resources and wiring dialogs, overlay views and the hue seek bar into the editor
 * activity. Type 1 opens a saved document in Editor as JSON, type 2 forwards a language choice,
 * and any other type runs the main screen's tool grid with ad gating and camera permission checks.
 * Apart from the language branch, each branch reads or updates static fields on App, MainActivity,
 * Splash, EditorActivity or Crop. The position is fixed at construction, so a listener kept after
 * the list changes would act on whatever row then sits at that index.
 */
package app.adapter

import android.graphics.drawable.ColorDrawable
import app.ads.NativeAdLoader
import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.callbacks.MultiCallback
import app.listeners.ColorPickerListener
import app.listeners.CanvasTextCallback
import app.listeners.DateSetListener
import app.listeners.EditorActionListener
import app.listeners.EditorActivityHolder
import app.listeners.EditorToolbarClickListener
import app.listeners.StampChoiceClickListener
import app.listeners.StampClickListener
import app.listeners.StampDialogListener
import app.listeners.StampDialogListener2
import app.listeners.TextColorListener
import app.listeners2.ActionClickListener
import app.listeners2.DialogCloseSimpleListener
import app.listeners2.DialogDismissListener
import app.listeners2.FontFragment
import app.listeners2.MenuActionClickListener
import adapters.LanguageAdapter
import com.google.gson.Gson
import app.views.CanvasTextView
import java.util.Calendar
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.CanvasView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ItemActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

/**
 * Binds one adapter, one row index and one type code; position indexes options, documents or
 * toolOptions depending on type, and a type that does not match the adapter's class makes the cast
 * in onClick throw ClassCastException.
 */
class OptionClickListener(val owner: RecyclerView.Adapter<*>, val position: Int, val type: Int) : View.OnClickListener {

    /**
     * Every branch resolves its data through owner at click time, so it sees the adapter's list as
     * it is when tapped, not as it was when the listener was built.
     */
    override fun onClick(view: View) {
        // type tells which adapter owns this listener
        when (type) {
            0 -> {
                // Type 0 must only be used with EditorOptionsAdapter; any other adapter fails this
                // cast.
                val adapter = owner as EditorOptionsAdapter
                val editorActivity = adapter.activity
                // The label is compared by equality with localized string resources, so a label
                // that matches none of the five tools skips all tool setup and only reaches the
                // refresh and Crop.pageCount reset below.
                val action = adapter.options[position].label

                // Signature shows a tutorial dialog first; unlike the other four tools it does not
                // increment App.appOpenShowCount.
                if (action == editorActivity.getString(R.string.signature)) {
                    val dialogBundle = Bundle().apply { putString("edit_signature", "edit_signature") }
                    App.firebaseAnalytics.logEvent("edit_signature", dialogBundle)
                    // The hue seek bar is hidden here and in the stamp branch, while the date and
                    // draw branches make it visible again.
                    val dialog_tutorial_image = editorActivity.binding.hueSeekBar
                    dialog_tutorial_image.setVisibility(View.INVISIBLE)
                    val alertDialogBuilder_tutorial =
                        AlertDialog.Builder(editorActivity)
                    val layoutInflater_tutorial = editorActivity.layoutInflater
                    val view_tutorial =
                        layoutInflater_tutorial.inflate(R.layout.signature_dialoge_tutorial, null)
                    alertDialogBuilder_tutorial.setView(view_tutorial)
                    val cancel = view_tutorial.findViewById<TextView>(R.id.cancel)
                    val ok = view_tutorial.findViewById<TextView>(R.id.ok)
                    val dialog = alertDialogBuilder_tutorial.create()
                    val window = dialog.window
                    // Replacing the window background with a transparent drawable means only the
                    // inflated layout's own background is drawn, not the default dialog frame.
                    if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()

                    // Both buttons get listeners that are handed this same dialog instance, and
                    // both pass the trailing argument 3 unchanged.
                    cancel.setOnClickListener(DialogDismissListener(dialog, 3))
                    ok.setOnClickListener(StampDialogListener2(dialog, editorActivity, 3))
                } else if (action == editorActivity.getString(R.string.stamp)) {
                    val bundle_stamp = Bundle().apply { putString("edit_stamp", "edit_stamp") }
                    App.firebaseAnalytics.logEvent("edit_stamp", bundle_stamp)
                    val tempdialog_tutorial_image = editorActivity.binding.hueSeekBar
                    tempdialog_tutorial_image.setVisibility(View.INVISIBLE)

                    // mCanvas_new is made non-focusable and non-clickable so it does not take
                    // touches or focus.
                    val mCanvas_new = CanvasView(editorActivity)
                    mCanvas_new.setFocusable(false)
                    mCanvas_new.setClickable(false)
                    // stampViews is replaced with a new empty list each time the stamp dialog
                    // opens, so entries from an earlier session are no longer in that list.
                    editorActivity.stampViews = ArrayList()
                    val alertDialogBuilder = AlertDialog.Builder(editorActivity)
                    val layoutInflater = editorActivity.layoutInflater
                    val view = layoutInflater.inflate(R.layout.dialog_stamps, null)
                    alertDialogBuilder.setView(view)
                    val cancel = view.findViewById<ImageView>(R.id.cancel)
                    val s1 = view.findViewById<ImageView>(R.id.stamp_1)
                    val s2 = view.findViewById<ImageView>(R.id.stamp_2)
                    val s3 = view.findViewById<ImageView>(R.id.stamp_3)
                    val s4 = view.findViewById<ImageView>(R.id.stamp_4)
                    val s5 = view.findViewById<ImageView>(R.id.stamp_5)
                    val s6 = view.findViewById<ImageView>(R.id.stamp_6)
                    val s7 = view.findViewById<ImageView>(R.id.stamp_7)
                    val s8 = view.findViewById<ImageView>(R.id.stamp_8)
                    val dialog = alertDialogBuilder.create()
                    val window = dialog.window
                    if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    // Called after show(); from here back presses and outside touches no longer
                    // dismiss the dialog.
                    dialog.setCancelable(false)
                    // Cancel passes the dialog first and the activity second, while the stamp
                    // buttons below pass the activity first, so these calls go to different
                    // StampDialogListener2 constructors.
                    cancel.setOnClickListener(
                        StampDialogListener2(
                            dialog,
                            editorActivity,
                            0
                        )
                    )
                    // The eight stamps cycle through four listener classes in a fixed order while
                    // the integer grows: s1 to s3 use 0, s4 to s7 use 1 and s8 uses 2, so s4 and
                    // s8 share a class but differ in that integer.
                    s1.setOnClickListener(StampDialogListener(editorActivity, dialog, 0))
                    s2.setOnClickListener(StampClickListener(editorActivity, dialog, 0))
                    s3.setOnClickListener(StampChoiceClickListener(editorActivity, dialog, 0))
                    s4.setOnClickListener(StampDialogListener2(editorActivity, dialog, 1))
                    s5.setOnClickListener(StampDialogListener(editorActivity, dialog, 1))
                    s6.setOnClickListener(StampClickListener(editorActivity, dialog, 1))
                    s7.setOnClickListener(StampChoiceClickListener(editorActivity, dialog, 1))
                    s8.setOnClickListener(StampDialogListener2(editorActivity, dialog, 2))
                    // Footer, colour strip and right buttons are shown for stamping, and the left
                    // buttons and tools layout get fresh listeners; setOnClickListener keeps only
                    // one listener, so any earlier tool's handlers are replaced.
                    editorActivity.binding.footerLayout.setVisibility(View.VISIBLE)
                    editorActivity.binding.colorLayout.setVisibility(View.VISIBLE)
                    editorActivity.binding.rightButtons.setVisibility(View.VISIBLE)
                    editorActivity.binding.leftButtons.setOnClickListener(
                        EditorToolbarClickListener(
                            editorActivity,
                            3
                        )
                    )
                    editorActivity.binding.toolsLayout.setOnClickListener(
                        EditorActionListener(editorActivity, 2)
                    )
                    App.appOpenShowCount++
                } else if (action == editorActivity.getString(R.string.text)) {
                    // A new CanvasTextView is built over the current canvasBitmap with the canvas
                    // matrix, and the canvasText reference now points at it, no longer at any
                    // earlier text view.
                    editorActivity.canvasText = CanvasTextView(
                        editorActivity,
                        editorActivity.canvasBitmap,
                        editorActivity.canvas().matrix,
                        EditorActivityHolder(editorActivity)
                    )
                    editorActivity.canvasText.setApplyTextListener(
                        CanvasTextCallback(
                            editorActivity
                        )
                    )
                    editorActivity.canvas().invalidate()

                    // The text view is added as a child of the editor canvas, and the fragment
                    // container is then raised so the font panel draws above it.
                    editorActivity.canvas().addView(editorActivity.canvasText)
                    editorActivity.findViewById<View>(R.id.text_view_fragment_container).bringToFront()
                    editorActivity.textFragment = FontFragment()
                    editorActivity.textFragment.setArguments(Bundle())
                    val fragmentManager = editorActivity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    // Custom animations apply only to operations added after this call; the two
                    // zeros mean no animation when the transaction is popped.
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, 0, 0)
                    fragmentTransaction.add(
                        R.id.text_view_fragment_container, editorActivity.textFragment,
                        "FONT_FRAGMENT"
                    )
                    // commit() is asynchronous, so the fragment is not yet attached when the
                    // following lines run.
                    fragmentTransaction.commit()
                    // Logs at error level under the tag CollageMainActivity whenever the font
                    // fragment is added.
                    Log.e("CollageMainActivity", "add fragment")
                    // The listener is set on the same instance that was passed to add(), which
                    // textFragment holds.
                    editorActivity.textFragment.fontListener = editorActivity.fontListener
                    val bundle_font = Bundle().apply { putString("edit_text", "edit_text") }
                    App.firebaseAnalytics.logEvent("edit_text", bundle_font)
                    App.appOpenShowCount++
                } else if (action == editorActivity.getString(R.string.date)) {
                    val bundle_date = Bundle().apply { putString("edit_date", "edit_date") }
                    App.firebaseAnalytics.logEvent("edit_date", bundle_date)
                    editorActivity.binding.rightButtons.setVisibility(View.VISIBLE)
                    editorActivity.binding.colorLayout.setVisibility(View.INVISIBLE)
                    // The EditText is built with the application context, so it does not pick up
                    // the activity theme.
                    val tv = EditText(editorActivity.applicationContext)

                    tv.setOnTouchListener(editorActivity.touchListener)
                    tv.setOnClickListener(editorActivity.clickListener)
                    // 40 sp, one line and a transparent background make the field read as plain
                    // text over the page.
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        40.0f
                    )
                    tv.setMaxLines(1)
                    tv.setBackgroundColor(Color.TRANSPARENT)
                    editorActivity.binding.hueSeekBar.setVisibility(View.VISIBLE)

                    // The static selected colour is set to white to match the text colour applied
                    // on the next line.
                    EditorActivity.selectedColorRes = R.color.white
                    tv.setTextColor(ContextCompat.getColor(editorActivity, R.color.white))
                    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so a March date
                    // yields 2 and is passed unchanged.
                    val mcurrentDate = Calendar.getInstance()
                    val mYear = mcurrentDate.get(Calendar.YEAR)

                    val mMonth = mcurrentDate.get(Calendar.MONTH)

                    val mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH)

                    // The EditText is handed to DateSetListener here and to TextColorListener
                    // below; this branch adds it to no layout.
                    val datePickerDialog = DatePickerDialog(
                        editorActivity, DateSetListener(tv, editorActivity),
                        mYear,
                        mMonth,
                        mDay
                    )
                    datePickerDialog.show()

                    // Replacing the hue seek bar listener means colour changes now go to this
                    // EditText and no longer to any earlier target.
                    val textColorListener = TextColorListener(tv)
                    editorActivity.binding.hueSeekBar.setOnColorChangeListener(
                        textColorListener
                    )
                    App.appOpenShowCount++
                } else if (action == editorActivity.getString(R.string.draw)) {
                    val bundle_draw = Bundle().apply { putString("edit_draw", "edit_draw") }
                    App.firebaseAnalytics.logEvent("edit_draw", bundle_draw)
                    editorActivity.binding.colorLayout.setVisibility(View.INVISIBLE)

                    editorActivity.binding.rightButtons.setVisibility(View.VISIBLE)
                    // Draw starts in black, and each time this tool is chosen another CanvasView
                    // is added to baseCanvas.
                    EditorActivity.selectedColorRes = R.color.black
                    val mCanvas = CanvasView(editorActivity)
                    editorActivity.baseCanvas.addView(mCanvas)
                    editorActivity.binding.hueSeekBar.setVisibility(View.VISIBLE)
                    val textColorListener = ColorPickerListener(mCanvas)
                    editorActivity.binding.hueSeekBar.setOnColorChangeListener(
                        textColorListener
                    )
                    // The left buttons and tools layout are rebound to this new canvas, replacing
                    // the stamp branch's listeners if that tool ran earlier.
                    editorActivity.binding.leftButtons.setOnClickListener(
                        MenuActionClickListener(
                            3,
                            mCanvas,
                            editorActivity
                        )
                    )
                    editorActivity.binding.toolsLayout.setOnClickListener(
                        ActionClickListener(4, mCanvas, editorActivity)
                    )
                    App.appOpenShowCount++
                }
                // notifyDataSetChanged rebinds every row; this runs whether or not a label
                // matched.
                adapter.notifyDataSetChanged()

                // Crop.pageCount is reset to 0 on every type 0 click, whichever tool was chosen.
                Crop.pageCount = 0
                if (position == 1) adapter.notifyDataSetChanged() else adapter.notifyDataSetChanged()
            }
            1 -> {
                // Type 1 must only be used with DocumentListAdapter.
                val adapter_doc = owner as DocumentListAdapter
                val bundle_doc = Bundle()
                bundle_doc.putString(
                    "mainmenu_savedfileopen",
                    "mainmenu_savedfileopen"
                )
                App.firebaseAnalytics.logEvent(
                    "mainmenu_savedfileopen", bundle_doc
                )
                // Gson serializes documents[position] by reflection over its fields, and the JSON
                // string travels as a String extra.
                val serializer = Gson()
                // The payload is the same in both cases; only the extra key differs, "pdf" when
                // pendingFileCount is exactly 1 and "images" otherwise, for example 0 or 2.
                if (MainActivity.pendingFileCount == 1) {
                    val intent = Intent(adapter_doc.context, Editor::class.java)
                    intent.putExtra(
                        "pdf", serializer.toJson(
                            adapter_doc.documents[position]
                        )
                    )
                    adapter_doc.context.startActivity(intent)
                } else {
                    val intent = Intent(adapter_doc.context, Editor::class.java)
                    intent.putExtra(
                        "images", serializer.toJson(
                            adapter_doc.documents[position]
                        )
                    )
                    adapter_doc.context.startActivity(intent)
                }


                // exportCount is set to 1 on every document open.
                MainActivity.exportCount = 1
                // The preloaded ad is shown after the Editor start call and then cleared, so it is
                // used at most once; the cast to Activity runs only when an ad is present.
                if (Splash.interstitialAd != null) {
                    Splash.interstitialAd!!.show(adapter_doc.context as Activity)
                }
                Splash.interstitialAd = null
            }
            2 -> {
                // Type 2 casts both the adapter and its callback; a callback that is not a
                // MultiCallback throws here.
                val adapter_lang = owner as LanguageAdapter
                val callbacks = adapter_lang.callback as MultiCallback
                callbacks.selectLanguage(position)
            }
            else -> {
                // Any type other than 0, 1 or 2, for example 3 or -1, lands here and needs a
                // MoreToolsAdapter.
                val adapter_tools = owner as MoreToolsAdapter
                val mainActivity = adapter_tools.activity
                val action = adapter_tools.toolOptions[position].title
                // Of the grid actions, all except sign and protect set App.isAppOpenAdEnabled to
                // false.
                if (action == mainActivity.getString(R.string.scan_id)) {
                    // pickMode is stored before the permission check, so it is already set when
                    // the permission result comes back.
                    App.isAppOpenAdEnabled = false
                    App.appOpenShowCount++
                    MainActivity.pickMode = 1
                    // With CAMERA granted the camera button is triggered at once; otherwise the
                    // system request uses request code 1, and this click does nothing further, so
                    // the activity's permission result handler receives code 1.
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // callOnClick runs the camera button's attached listener directly, without
                        // the press feedback or accessibility event that performClick would add.
                        mainActivity.binding.camera.callOnClick()
                        val bundle = Bundle()
                        bundle.putString(
                            "mainmenu_scanID",
                            "mainmenu_scanID"
                        )
                        App.firebaseAnalytics.logEvent("mainmenu_scanID", bundle)
                    } else ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf<String?>(Manifest.permission.CAMERA),
                        1
                    )
                } else if (action == mainActivity.getString(R.string.qr_scan)) {
                    // The QR scanner goes through the ad order described below, and every path
                    // starts ScanQr at some point.
                    App.isAppOpenAdEnabled = false
                    App.appOpenShowCount++
                    val intent = Intent(mainActivity, ScanQr::class.java)
                    val bundle_qr = Bundle().apply { putString("mainmenu_qrscan", "mainmenu_qrscan") }
                    App.firebaseAnalytics.logEvent("mainmenu_qrscan", bundle_qr)
                    // The ad order is as follows. A preloaded Splash ad goes first and is
                    // consumed, and the screen opens behind it. Otherwise, if the user has not
                    // purchased and the network is available, AdManager's interstitial is used.
                    // Otherwise the screen opens directly.
                    if (Splash.interstitialAd != null) {
                        Splash.interstitialAd!!.show(mainActivity)
                        Splash.interstitialAd = null
                        mainActivity.startActivity(intent)
                    } else if (!(NativeAdLoader.getPref(
                            mainActivity,
                            "purchase",
                            false
                        ) as Boolean) && NativeAdLoader.isNetworkAvailable(mainActivity)
                    ) {
                        // The intent is handed to the helper rather than started here, so
                        // launching ScanQr on this path happens inside showInterstitial.
                        AdManager.InterstitialHelper.showInterstitial(
                            mainActivity,
                            intent,
                            null
                        )
                    } else {
                        mainActivity.startActivity(intent)
                    }
                } else if (action == mainActivity.getString(R.string.img_to_pdf)) {
                    // Image to PDF triggers the gallery button's click listener rather than
                    // starting an activity itself.
                    App.isAppOpenAdEnabled = false
                    mainActivity.binding.gallery.callOnClick()
                    App.appOpenShowCount++
                    val bundle_img_to_pdf = Bundle().apply { putString("mainmenu_imgtopdf", "mainmenu_imgtopdf") }
                    App.firebaseAnalytics.logEvent("mainmenu_imgtopdf", bundle_img_to_pdf)
                } else if (action == mainActivity.getString(R.string.img_to_text)) {
                    App.isAppOpenAdEnabled = false
                    // pickMode 2 is stored before the camera check, just as scan ID stores 1.
                    MainActivity.pickMode = 2
                    App.appOpenShowCount++
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Analytics and the Capture screen with the same three-step ad order run
                        // only when CAMERA is already granted; otherwise request code 1 is used,
                        // as in scan ID.
                        val bundle_img_to_txt = Bundle().apply { putString("mainmenu_imgtotxt", "mainmenu_imgtotxt") }
                        App.firebaseAnalytics.logEvent("mainmenu_imgtotxt", bundle_img_to_txt)
                        val intent = Intent(mainActivity, Capture::class.java)
                        if (Splash.interstitialAd != null) {
                            Splash.interstitialAd!!.show(mainActivity)
                            Splash.interstitialAd = null
                            mainActivity.startActivity(intent)
                        } else if (!(NativeAdLoader.getPref(
                                mainActivity,
                                "purchase",
                                false
                            ) as Boolean) && NativeAdLoader.isNetworkAvailable(mainActivity)
                        ) {
                            AdManager.InterstitialHelper.showInterstitial(
                                mainActivity,
                                intent,
                                null
                            )
                        } else mainActivity.startActivity(intent)
                    } else ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf<String?>(Manifest.permission.CAMERA),
                        1
                    )
                } else if (action == mainActivity.getString(R.string.import_pdf)) {
                    // Import opens the PDF picker with false, the same argument split uses; merge
                    // passes true.
                    val bundle_import_pdf = Bundle()
                    App.appOpenShowCount++
                    bundle_import_pdf.putString(
                        "mainmenu_importpdf",
                        "mainmenu_importpdf"
                    )
                    App.firebaseAnalytics.logEvent(
                        "mainmenu_importpdf", bundle_import_pdf
                    )
                    App.isAppOpenAdEnabled = false
                    mainActivity.openPdfPicker(false)
                } else if (action == mainActivity.getString(R.string.sign)) {
                    // Sign changes no App.isAppOpenAdEnabled value and opens ItemActivity with the
                    // same Splash, then AdManager, then direct order as QR scan.
                    App.appOpenShowCount++
                    val bundle_sign = Bundle().apply { putString("mainmenu_sign", "mainmenu_sign") }
                    App.firebaseAnalytics.logEvent("mainmenu_sign", bundle_sign)
                    val intentSign = Intent(mainActivity, ItemActivity::class.java)
                    if (Splash.interstitialAd != null) {
                        Splash.interstitialAd!!.show(mainActivity)
                        Splash.interstitialAd = null
                        mainActivity.startActivity(intentSign)
                    } else if (Splash.interstitialAd != null) {
                        Splash.interstitialAd!!.show(mainActivity)
                        Splash.interstitialAd = null
                        mainActivity.startActivity(intentSign)
                    } else if (!(NativeAdLoader.getPref(
                            mainActivity,
                            "purchase",
                            false
                        ) as Boolean) && NativeAdLoader.isNetworkAvailable(mainActivity)
                    ) {
                        AdManager.InterstitialHelper.showInterstitial(
                            mainActivity,
                            intentSign,
                            null
                        )
                    } else mainActivity.startActivity(intentSign)
                } else if (action == mainActivity.getString(R.string.split)) {
                    // Split differs from import only in setting selectionCount to 1 after the
                    // picker call, along with its own analytics event.
                    App.isAppOpenAdEnabled = false
                    App.appOpenShowCount++
                    mainActivity.openPdfPicker(false)
                    MainActivity.selectionCount = 1
                    val bundle_pdf_split = Bundle().apply { putString("mainmenu_splitpdf", "mainmenu_splitpdf") }
                    App.firebaseAnalytics.logEvent("mainmenu_splitpdf", bundle_pdf_split)
                } else if (action == mainActivity.getString(R.string.merge_pdf)) {
                    val bundle_merge_pdf = Bundle()
                    App.isAppOpenAdEnabled = false
                    App.appOpenShowCount++
                    bundle_merge_pdf.putString(
                        "mainmenu_mergepdf",
                        "mainmenu_mergepdf"
                    )
                    App.firebaseAnalytics.logEvent("mainmenu_mergepdf", bundle_merge_pdf)
                    // Merge is the only grid action that passes true to openPdfPicker.
                    mainActivity.openPdfPicker(true)
                } else if (action == mainActivity.getString(R.string.protect)) {
                    // Protect shows a password dialog whose Save listener receives both the dialog
                    // and the text field.
                    val alertDialogBuilder = AlertDialog.Builder(mainActivity)
                    val layoutInflater = mainActivity.layoutInflater
                    val view = layoutInflater.inflate(R.layout.pdf_password, null)
                    alertDialogBuilder.setView(view)
                    val cancel = view.findViewById<TextView>(R.id.cancel_btn)
                    val save = view.findViewById<TextView>(R.id.save_btn)
                    val rename = view.findViewById<EditText>(R.id.editText)
                    val dialog = alertDialogBuilder.create()
                    // The field is filled only when pdfPassword is non-empty; otherwise the
                    // EditText keeps its layout default.
                    if (MainActivity.pdfPassword != "") {
                        rename.setText(MainActivity.pdfPassword)
                    }
                    val window = dialog.window
                    if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    cancel.setOnClickListener(DialogCloseSimpleListener(dialog, 0))
                    save.setOnClickListener(
                        ActionClickListener(
                            0,
                            dialog,
                            rename
                        )
                    )
                    val bundle_pdf_protect = Bundle()
                    App.appOpenShowCount++
                    bundle_pdf_protect.putString(
                        "mainmenu_protect",
                        "mainmenu_protect"
                    )
                    App.firebaseAnalytics.logEvent(
                        "mainmenu_protect", bundle_pdf_protect
                    )
                    // After the dialog is shown, an ad may also be shown; no intent is passed, so
                    // neither ad path starts a screen and the dialog stays the target.
                    if (Splash.interstitialAd != null) {
                        Splash.interstitialAd!!.show(mainActivity)
                        Splash.interstitialAd = null
                    } else if (!(NativeAdLoader.getPref(
                            mainActivity,
                            "purchase",
                            false
                        ) as Boolean) && NativeAdLoader.isNetworkAvailable(mainActivity)
                    ) {
                        AdManager.InterstitialHelper.showInterstitial(mainActivity, null, null)
                    }
                }
            }
        }
    }
}
