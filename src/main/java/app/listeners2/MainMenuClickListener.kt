/*
 * Handles clicks on main-screen menu controls; the action fixed at construction chooses between
 * closing the navigation drawer, opening the overflow popup, or opening the purchase screen. The
 * overflow popup is built fresh on each click and passed to the listeners of its four rows. The
 * sort row uses ActionClickListener action 1, which dismisses this popup and shows the sort menu
 * from the same toolbar anchor. Analytics events are logged before the popup or the purchase
 * screen appears.
 */
package app.listeners2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity

class MainMenuClickListener(private val activity: MainActivity, private val action: Int) :
    View.OnClickListener {
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (action) {
            // Action 0 closes every open drawer.
            0 -> activity.binding.drawerLayout.closeDrawers()

            1 -> {
                val bundle = Bundle()
                bundle.putString("mainmenu_3dotsetting", "mainmenu_3dotsetting")
                App.firebaseAnalytics.logEvent("mainmenu_3dotsetting", bundle)

                // A new PopupWindow is created on each click; nothing here keeps a reference to it
                // once shown.
                val popUp = PopupWindow(activity)
                try {
                    val layoutInflater =
                        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    @SuppressLint("InflateParams") val view =
                        layoutInflater.inflate(R.layout.drop_down, null)
                    val search = view.findViewById<RelativeLayout>(R.id.search)
                    val sort = view.findViewById<RelativeLayout>(R.id.sort)
                    val select = view.findViewById<RelativeLayout>(R.id.select)
                    val importFromGallery =
                        view.findViewById<RelativeLayout>(R.id.import_from_gallery)
                    // Each row listener receives this popup along with the activity.
                    importFromGallery.setOnClickListener(
                        MultiActionClickListener2(
                            0,
                            activity,
                            popUp
                        )
                    )
                    search.setOnClickListener(
                        DialogActionClickListener(
                            popUp,
                            activity,
                            2
                        )
                    )
                    select.setOnClickListener(MenuActionClickListener(popUp, activity, 1))
                    sort.setOnClickListener(ActionClickListener(1, activity, popUp))
                    // Being focusable lets the popup take input focus, so the back key can close
                    // it.
                    popUp.isFocusable = true
                    popUp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popUp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The content is set last, after every row listener is attached.
                    popUp.contentView = view
                } catch (outOfMemoryError: OutOfMemoryError) {
                    outOfMemoryError.printStackTrace()
                    activity.runOnUiThread { Toast.makeText(activity, R.string.file_cannot_open, Toast.LENGTH_SHORT).show() }
                }
                // Shows the popup below the toolbar dropDown view, 300 pixels left of and 20
                // pixels below its bottom-left corner.
                popUp.showAsDropDown(activity.binding.toolbar.dropDown, -300, 20)
            }

            else -> {
                // Runs for any action other than 0 and 1.
                val b1 = Bundle()
                b1.putString("mainmenu_inappsclicked", "mainmenu_inappsclicked")
                App.firebaseAnalytics.logEvent("mainmenu_inappsclicked", b1)
                // The flag is set before the purchase screen starts, so it is already true when
                // InAppActivity launches.
                App.isClickSubscription = true
                activity.startActivity(Intent(activity, InAppActivity::class.java))
            }
        }
    }

}
