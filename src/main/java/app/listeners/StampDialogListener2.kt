/*
 * Handles clicks in a stamp dialog; the action code fixed at construction picks the behaviour. 0
 * dismisses and shows the colour layout. 1 and 2 each add a stamp ImageView, differing only in
 * drawable, to footerLayout and to activity.stampViews. Any other code opens a signature dialog
 * and wires its colour, save, clear and cancel controls. Every non-zero action raises
 * App.appOpenShowCount by one.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import app.listeners2.DialogDismissListener
import app.listeners2.MultiActionClickListener
import app.listeners2.OptionClickListener
import app.listeners2.SaveOrClearClickListener

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class StampDialogListener2 : View.OnClickListener {
    val action: Int
    val dialog: AlertDialog
    val activity: EditorActivity

    /**
     * Both constructors store the same three values; they differ only in argument order.
     */
    constructor(dialog: AlertDialog, activity: EditorActivity, action: Int) {
        this.action = action
        this.dialog = dialog
        this.activity = activity
    }

    /**
     * Takes the activity before the dialog; the stored fields are the same as with the first
     * constructor.
     */
    constructor(activity: EditorActivity, dialog: AlertDialog, action: Int) {
        this.action = action
        this.activity = activity
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                // rightButtons is hidden just below, so the colour layout takes over that part of
                // the screen.
                activity.binding.colorLayout.visibility = View.VISIBLE

                activity.binding.rightButtons.visibility = View.INVISIBLE
            }
            1 -> {
                val newStampView = ImageView(activity)

                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val newCount = App.appOpenShowCount + 1
                App.appOpenShowCount = newCount

                newStampView.layoutParams = layoutParams
                newStampView.maxHeight = 20
                newStampView.maxWidth = 20
                // stampViews must be non-null for this !!. The id is the list size before this
                // stamp is added, so the first stamp gets 0 and the third gets 2.
                newStampView.id = activity.stampViews!!.size // Set a unique ID

                newStampView.setImageResource(R.drawable.stamp_4)
                // All stamps share the activity's click and touch listeners, so a new stamp
                // responds like the existing ones.
                newStampView.setOnClickListener(activity.stampClickListener)
                newStampView.setOnTouchListener(activity.stampTouchListener)



                activity.binding.footerLayout.addView(newStampView)


                // The stamp is added to the list after it goes into the layout, so the next
                // stamp's id is one higher.
                activity.stampViews?.add(newStampView)
                dialog.dismiss()
            }
            2 -> {
                val newStampView = ImageView(activity)

                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                newStampView.layoutParams = layoutParams
                newStampView.maxHeight = 20

                newStampView.maxWidth = 20
                newStampView.id = activity.stampViews!!.size // Set a unique ID

                // Same steps as action 1 except for this drawable; here the counter goes up after
                // the view is added.
                newStampView.setImageResource(R.drawable.stamp__8)
                newStampView.setOnClickListener(activity.stampClickListener)
                newStampView.setOnTouchListener(activity.stampTouchListener)



                activity.binding.footerLayout.addView(newStampView)
                App.appOpenShowCount++
                activity.stampViews?.add(newStampView)
                dialog.dismiss()
            }

            else -> {
                // Reached for any action code other than 0, 1 or 2.
                App.appOpenShowCount++
                dialog.dismiss()

                val b = AlertDialog.Builder(activity)
                val inflaterC: LayoutInflater = activity.getLayoutInflater()
                val view: View = inflaterC.inflate(R.layout.dialog_sigature, null)
                b.setView(view)

                val signatureView = view.findViewById<View>(R.id.signature_view) as SignatureView
                val cancel = view.findViewById<View>(R.id.cancel) as ImageView
                val save = view.findViewById<View>(R.id.save) as TextView
                val clear = view.findViewById<View>(R.id.clear) as TextView
                val cvRed = view.findViewById<View>(R.id.cvRed) as CardView
                val cvGreen = view.findViewById<View>(R.id.cvGreen) as CardView
                val cvBlack = view.findViewById<View>(R.id.cvBlack) as CardView
                val cvYellow = view.findViewById<View>(R.id.cvYellow) as CardView

                val yellowBg = view.findViewById<View>(R.id.yellow_bg) as RelativeLayout
                val blackBg = view.findViewById<View>(R.id.black_bg) as RelativeLayout
                val redBg = view.findViewById<View>(R.id.red_bg) as RelativeLayout
                val greenBg = view.findViewById<View>(R.id.green_bg) as RelativeLayout

                // This local dialog shadows the field. The stamp dialog was dismissed above, and
                // every listener below gets the new signature dialog instead.
                val dialog = b.create()
                val window = dialog.window
                if (window != null) {
                    // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                    // background is visible.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                dialog.show()

                // colorLayouts list
                val colorLayouts = ArrayList<RelativeLayout>()
                // The four colour backgrounds go into one list, which updateColorSelection and
                // every colour listener receive.
                colorLayouts.add(redBg)
                colorLayouts.add(greenBg)
                colorLayouts.add(blackBg)
                colorLayouts.add(yellowBg)

                // Marks black as the starting choice before any card is tapped.
                activity.updateColorSelection("black", blackBg, colorLayouts)


                cancel.setOnClickListener(DialogDismissListener(dialog, 4))
                // Save gets the signature dialog and the SignatureView, together with the
                // activity, under code 3.
                save.setOnClickListener(
                    MultiActionClickListener(
                        dialog,
                        signatureView,
                        activity,
                        3
                    )
                )
                clear.setOnClickListener(SignatureClearListener(signatureView, 1))

                // Each colour card's listener gets the SignatureView, the activity, its own
                // background and the shared colorLayouts list, plus a code of 1 or 2.
                cvRed.setOnClickListener(
                    SignatureRedColorListener(
                        signatureView,
                        activity,
                        redBg,
                        colorLayouts,
                        1
                    )
                )
                cvGreen.setOnClickListener(
                    GreenBackgroundClickListener(
                        signatureView,
                        activity,
                        greenBg,
                        colorLayouts,
                        1
                    )
                )
                cvYellow.setOnClickListener(
                    OptionClickListener(
                        signatureView,
                        activity,
                        yellowBg,
                        colorLayouts,
                        2
                    )
                )
                cvBlack.setOnClickListener(
                    SaveOrClearClickListener(
                        signatureView,
                        activity,
                        blackBg,
                        colorLayouts,
                        2
                    )
                )
            }
        }
    }
}
