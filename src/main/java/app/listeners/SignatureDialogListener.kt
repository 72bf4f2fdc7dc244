/*
 * Handles a button of a dialog in the editor: action 0 closes the dialog and the editor, and any
 * other value swaps the dialog for a signature pad. The pad's save and colour controls all hand
 * work back to the editor, passing it the pad view, the new dialog or the colour highlight views.
 */
package app.listeners

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class SignatureDialogListener(
    private val dialog: AlertDialog,
    private val editor: Editor,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // action 0 leaves the editor, any other value opens the signature pad
        when (action) {
            0 -> {
                dialog.dismiss()
                editor.finish()
            }

            else -> {
                showSignaturePad()
            }
        }
    }

    private fun showSignaturePad() {
        // The first dialog is closed before the pad is built, so only the pad dialog stays on
        // screen.
        dialog.dismiss()
        val builder: AlertDialog.Builder = AlertDialog.Builder(editor)
        val inflater: LayoutInflater = editor.layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_sigature, null)
        builder.setView(view)
        val signatureView: SignatureView = view.findViewById(R.id.signature_view)
        val cancel: ImageView = view.findViewById(R.id.cancel)
        val save: TextView = view.findViewById(R.id.save)
        val clear: TextView = view.findViewById(R.id.clear)
        val cv_red: CardView = view.findViewById(R.id.cvRed)
        val cv_green: CardView = view.findViewById(R.id.cvGreen)
        val cv_black: CardView = view.findViewById(R.id.cvBlack)
        val cv_yellow: CardView = view.findViewById(R.id.cvYellow)
        val rl_yellow: RelativeLayout = view.findViewById(R.id.yellow_bg)
        val rl_black: RelativeLayout = view.findViewById(R.id.black_bg)
        val rl_red: RelativeLayout = view.findViewById(R.id.red_bg)
        val rl_green: RelativeLayout = view.findViewById(R.id.green_bg)
        // From here the local dialog hides the field of the same name, so the listeners below
        // dismiss or pass the pad dialog, not the first one.
        val dialog: AlertDialog = builder.create()
        val window: Window? = dialog.window
        if (window != null) {
// A colour of 0 is fully transparent, so the window draws nothing behind the inflated layout.
window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.show()


        // All four highlight layouts go in one list, so each colour handler gets the full set
        // along with the layout that was tapped. Black is marked when the pad opens.
        val items = ArrayList<View>()
        items.add(rl_red)
        items.add(rl_green)
        items.add(rl_black)
        items.add(rl_yellow)
        editor.updateColorSelection("black", rl_black, items)


        // Cancel closes the pad without calling the editor. Clear wipes the strokes but keeps the
        // dialog open.
        cancel.setOnClickListener {
            dialog.dismiss()
        }

        save.setOnClickListener {
            editor.performSaveSign(signatureView, dialog)
        }

        clear.setOnClickListener {
            signatureView.clear()
        }

        cv_red.setOnClickListener {
            editor.performRedSign(signatureView, rl_red, items)
        }

        cv_green.setOnClickListener {
            editor.performGreenSign(signatureView, rl_green, items)
        }

        cv_yellow.setOnClickListener {
            editor.performYellowSign(signatureView, rl_yellow, items)
        }

        cv_black.setOnClickListener {
            editor.performBlackSign(signatureView, rl_black, items)
        }
    }
}
