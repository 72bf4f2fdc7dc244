/*
 * Handles taps for two adapters, told apart by kind. For kind 0, a row of EditorSelectionAdapter,
 * it compares the tapped option's label with the editor's string resources for filter, watermark,
 * edit, retake, OCR and crop. For most of these it logs a Firebase Analytics event, and for each
 * it increments App.appOpenShowCount, then toggles the options panel, opens a dialog or starts
 * another screen. Afterwards it resets Crop.selectionFlag and rewrites the adapter's selection.
 * For any other kind, a MainDocumentAdapter row, it serializes the document with Gson and opens
 * ImagesListing, showing the interstitial cached in Splash or the one from InterstitialHelper
 * first when the conditions below allow.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.divyanshu.colorseekbar.ColorSeekBar
import app.listeners.TransparencyListener
import app.listeners.EditorColorListener
import app.listeners.DialogConfirmClickListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash
import app.ads.AdManager.InterstitialHelper
import app.ads.NativeAdLoader
import app.listeners2.DialogCloseListener
import app.listeners2.DialogCloseSimpleListener
import app.listeners2.ActionClickListener
import com.google.gson.Gson

class OptionClickListener2(private val owner: RecyclerView.Adapter<*>, private val position: Int, private val kind: Int) : View.OnClickListener {

    /**
     * Suppresses the lint check for a color resource id used where a color value is expected,
     * since R.color.black is stored in editor.pageColor below.
     */
    @SuppressLint("ResourceAsColor")
    override fun onClick(view: View) {
        val kind = this.kind
        val position = this.position
        val owner = this.owner
        when (kind) {
            0 -> {
                val adapter = owner as EditorSelectionAdapter
                val editorOption = adapter.options[position]
                val optionLabel = editorOption.label
                val editor = adapter.editor
                // The seek bar is hidden before any chosen option is handled, whichever option it
                // is.
                if (editor.binding.seekBar.visibility == View.VISIBLE) {
                    editor.binding.seekBar.visibility = View.GONE
                }
                val filterStr = editor.getString(R.string.filter)
                // Options are matched by their visible label against string resources, so a label
                // equal to none of the six does nothing here except the selection update at the
                // end.
                if (optionLabel == filterStr) {
                    val bundle5 = Bundle()
                    // Each analytics event carries a Bundle whose single string parameter repeats
                    // the event name.
                    bundle5.putString("editor_filter", "editor_filter")
                    App.firebaseAnalytics.logEvent("editor_filter", bundle5)
                    // Filter only toggles the options panel, so a second tap on Filter hides the
                    // panel again.
                    if (editor.binding.editingOptionsLayout.visibility == View.GONE) {
                        editor.binding.editingOptionsLayout.visibility = View.VISIBLE
                    } else {
                        editor.binding.editingOptionsLayout.visibility = View.GONE
                    }
                    // Each of the six matched options increments App.appOpenShowCount once per
                    // tap.
                    App.appOpenShowCount++
                } else {
                    val watermarkStr = editor.getString(R.string.watermark)
                    if (optionLabel == watermarkStr) {
                        App.appOpenShowCount++
                        val bundle4 = Bundle()
                        bundle4.putString("editor_watermark", "editor_watermark")
                        App.firebaseAnalytics.logEvent("editor_watermark", bundle4)
                        editor.binding.editingOptionsLayout.visibility = View.GONE
                        val builder3 = AlertDialog.Builder(editor)
                        val inflater3 = editor.layoutInflater
                        val dialogView2 = inflater3.inflate(R.layout.dialog_watermark, null)
                        builder3.setView(dialogView2)
                        // R.color.black is a resource id, not a color value, and that id is what
                        // editor.pageColor holds before the user picks a color.
                        val pageColor = R.color.black
                        editor.pageColor = pageColor
                        val text = dialogView2.findViewById<EditText>(R.id.water_mark)
                        val cancel = dialogView2.findViewById<TextView>(R.id.cancel)
                        val save = dialogView2.findViewById<TextView>(R.id.save)
                        val bar = dialogView2.findViewById<ColorSeekBar>(R.id.color_seek_bar_text)
                        val bar1 = dialogView2.findViewById<SeekBar>(R.id.opacity_seek_bar)
                        val view10 = dialogView2.findViewById<TextView>(R.id.opacity)
                        val dialog2 = builder3.create()
                        val window: Window? = dialog2.window
                        if (window != null) {
                            // ColorDrawable(0) is fully transparent, so the dialog window shows
                            // only the inflated layout's own shapes.
                            window.setBackgroundDrawable(ColorDrawable(0))
                        }
                        dialog2.show()
                        // The filter is set after show(), and the field then accepts at most 20
                        // characters, typed or pasted.
                        text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                        cancel.setOnClickListener(DialogCloseListener(dialog2, 1))
                        // The save, opacity and color listeners all receive the same EditText, and
                        // the opacity listener also gets the opacity label view10 from the dialog.
                        save.setOnClickListener(DialogConfirmClickListener(text, editor, dialog2, 0))
                        bar1.setOnSeekBarChangeListener(TransparencyListener(view10, editor, text))
                        bar.setOnColorChangeListener(EditorColorListener(editor, text))
                    } else {
                        val editStr = editor.getString(R.string.edit)
                        if (optionLabel == editStr) {
                            App.appOpenShowCount++
                            val bundle3 = Bundle()
                            bundle3.putString("editor_edit", "editor_edit")
                            App.firebaseAnalytics.logEvent("editor_edit", bundle3)
                            // Edit, OCR and Crop all work on the page shown, in editedBitmaps.
                            if (editor.editedBitmaps.isNotEmpty()) {
                                editor.binding.editingOptionsLayout.visibility = View.GONE
                                val position = editor.binding.viewPager.currentItem
                                // With 3 pages, a currentItem of 2 passes and selects the third
                                // bitmap, and anything outside 0 to 2 shows a toast instead. The
                                // page index and bitmap are written to Crop's static fields before
                                // the activity starts.
                                if (position >= 0 && position < editor.editedBitmaps.size) {
                                    Crop.selectedIndex = position
                                    Crop.currentBitmap = editor.editedBitmaps[position]
                                    val intent = Intent(editor, EditorActivity::class.java)
                                    // The result comes back to the editor's onActivityResult
                                    // tagged with request code 55.
                                    editor.startActivityForResult(intent, 55)
                                    // The flag is cleared right after the start call, and again
                                    // below for every option.
                                    Crop.selectionFlag = 0
                                } else Toast.makeText(editor, "Invalid image index", Toast.LENGTH_LONG).show()
                            } else Toast.makeText(editor, "No images available", Toast.LENGTH_LONG).show()
                        } else {
                            val retakeStr = editor.getString(R.string.retake)
                            if (optionLabel == retakeStr) {
                                App.appOpenShowCount++
                                val bundle2 = Bundle()
                                bundle2.putString("editor_remove", "editor_remove")
                                App.firebaseAnalytics.logEvent("editor_remove", bundle2)
                                // With exactly one page left, the editor's exit dialog is shown
                                // instead of a delete prompt; any other count, including zero,
                                // asks for confirmation.
                                if (editor.editedBitmaps.size == 1) {
                                    editor.showExitDialog()
                                } else {
                                    val builder = AlertDialog.Builder(editor)
                                    val inflater = editor.layoutInflater
                                    val dialogView = inflater.inflate(R.layout.dialog_sure, null)
                                    builder.setView(dialogView)
                                    val message = dialogView.findViewById<TextView>(R.id.message)
                                    val no = dialogView.findViewById<TextView>(R.id.no)
                                    val yes = dialogView.findViewById<TextView>(R.id.yes)
                                    message.text = "Are you sure want to delete this page?"
                                    val dialog = builder.create()
                                    val window1: Window? = dialog.window
                                    if (window1 != null) {
                                        window1.setBackgroundDrawable(ColorDrawable(0))
                                    }
                                    dialog.show()
                                    // Because the dialog is not cancelable, back press and outside
                                    // taps cannot dismiss it; only the no and yes rows, wired
                                    // next, act on it.
                                    dialog.setCancelable(false)
                                    no.setOnClickListener(DialogCloseSimpleListener(dialog, 1))
                                    yes.setOnClickListener(ActionClickListener(dialog, editor, 2))
                                }
                            } else {
                                val ocrStr = editor.getString(R.string.ocr)
                                if (optionLabel == ocrStr) {
                                    App.appOpenShowCount++
                                    val bundle1 = Bundle()
                                    bundle1.putString("editor_imageTotext", "editor_imageTotext")
                                    App.firebaseAnalytics.logEvent("editor_imageTotext", bundle1)
                                    // Unlike Edit and Crop, OCR leaves the options panel visible,
                                    // and with no pages it does nothing and shows no toast.
                                    if (editor.editedBitmaps.isNotEmpty()) {
                                        val position = editor.binding.viewPager.currentItem
                                        if (position >= 0 && position < editor.editedBitmaps.size) {
                                            Crop.selectedIndex = position
                                            val bitmap = editor.editedBitmaps[position]
                                            editor.runOcr(editor, bitmap)
                                        } else Toast.makeText(editor, "Invalid image index", Toast.LENGTH_LONG).show()
                                    }
                                } else {
                                    val cropStr = editor.getString(R.string.crop)
                                    if (optionLabel == cropStr) {
                                        // Crop increments the counter but logs no analytics event,
                                        // then runs the same index checks as Edit.
                                        App.appOpenShowCount++
                                        if (editor.editedBitmaps.isNotEmpty()) {
                                            editor.binding.editingOptionsLayout.visibility = View.GONE
                                            val position = editor.binding.viewPager.currentItem
                                            if (position >= 0 && position < editor.editedBitmaps.size) {
                                                Crop.selectedIndex = position
                                                Crop.currentBitmap = editor.editedBitmaps[position]
                                                val intent = Intent(editor, Crop::class.java)
                                                // Crop hands the cropped page back as EditorActivity does.
                                                editor.startActivityForResult(intent, 55)
                                                Crop.selectionFlag = 0
                                            } else Toast.makeText(editor, "Invalid image index", Toast.LENGTH_LONG).show()
                                        } else Toast.makeText(editor, "No images available", Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        }
                    }
                }
                // notifyDataSetChanged only schedules a rebind for the next layout pass, so
                // binding sees the flag and selection written below, not the values at this point.
                adapter.notifyDataSetChanged()
                Crop.selectionFlag = 0
                // Here position is the tapped row, not the pager index that shadows it inside the
                // branches. Only row 1 keeps a highlight: tapping row 1 stores 1, while tapping
                // row 0 or 3 stores -1, which matches no row.
                if (position == 1) {
                    adapter.selectedPosition = 1
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.selectedPosition = -1
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                // position indexes this adapter's documents as captured when the listener was
                // built.
                val adapter = owner as MainDocumentAdapter
                val serializer = Gson()
                val context = adapter.context
                val intent = Intent(context, ImagesListing::class.java)
                // When MainActivity.pendingFileCount is 1, the document JSON travels in the "pdf"
                // extra; any other count, including zero, uses the "images" extra, and the rest of
                // the flow is the same.
                if (MainActivity.pendingFileCount == 1) {
                    val entry = adapter.documents[position]
                    // Gson turns the whole entry into a JSON string, so ImagesListing receives
                    // serialized data rather than the object itself.
                    val tmp = serializer.toJson(entry)
                    intent.putExtra("pdf", tmp)
                    val ad = Splash.interstitialAd
                    // The interstitial cached by Splash is shown at most once, because it is
                    // cleared right after show(); the document opens behind it.
                    if (ad != null) {
                        ad.show(context as Activity)
                        Splash.interstitialAd = null
                        context.startActivity(intent)
                    } else {
                        // With no cached ad, the purchase preference, read with false as default,
                        // decides the path. A user without it and with network gets
                        // InterstitialHelper.showInterstitial with the intent, and this branch
                        // does not call startActivity itself; otherwise the screen opens directly.
                        val premium = NativeAdLoader.getPref(context, "purchase", false)
                        // The preference value is cast to Boolean, so getPref must return a
                        // Boolean for this key or the cast throws ClassCastException.
                        if (!(premium as Boolean) && NativeAdLoader.isNetworkAvailable(context)) {
                            InterstitialHelper.showInterstitial(
                                context as Activity,
                                intent,
                                null
                            )
                        } else {
                            context.startActivity(intent)
                        }
                    }
                } else {
                    // Same ad and launch sequence as the pdf branch; only the extra key differs.
                    val entry = adapter.documents[position]
                    val tmp = serializer.toJson(entry)
                    intent.putExtra("images", tmp)
                    val ad = Splash.interstitialAd
                    if (ad != null) {
                        ad.show(context as Activity)
                        Splash.interstitialAd = null
                        context.startActivity(intent)
                    } else {
                        val premium = NativeAdLoader.getPref(context, "purchase", false)
                        if (!(premium as Boolean) && NativeAdLoader.isNetworkAvailable(context)) {
                            InterstitialHelper.showInterstitial(
                                context as Activity,
                                intent,
                                null
                            )
                        } else {
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
