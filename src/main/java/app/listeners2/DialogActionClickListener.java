/*
 * Routes a click to one of five dialog or popup actions chosen by actionId, casting owner and
 * extra to the types that action expects. Cases 0 to 2 take owner as the MainActivity and extra as
 * the dialog or popup, while case 3 and the default case reverse the roles, with the alert dialog
 * as owner and the screen as extra. Every case dismisses its dialog or popup first and then
 * changes the screen. It may close the screen, switch MainActivity's toolbar into search mode, or
 * delete the current page from PdfListing's three bitmap lists.
 */
package app.listeners2;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;
import app.lang.f_2;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any id outside 0 to 3 falls to the default SavePdf branch, so
     * it must still come with an AlertDialog owner and a SavePdf extra, or the casts there throw
     * ClassCastException.
     */
    public final int actionId;
    public final Object owner;  // Used as "this$0", "$alertDialog", etc.
    public final Object extra; // Dialog, popup window or activity, depending on the action

    public DialogActionClickListener(int actionId, Object owner, Object extras) {
        this.actionId = actionId;
        this.owner = owner;
        this.extra = extras;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // Expected owner: MainActivity ("this$0"), extra: Dialog ("$dialog")
                final MainActivity dialogOwner = (MainActivity) owner;
                final Dialog dialog = (Dialog) extra;
                f_2.f(dialogOwner, "this$0");
                f_2.f(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 1:
                // Expected owner: MainActivity ("this$0"), extra: alert dialog ("$alertDialog")
                AlertDialog alertDialog = (AlertDialog) extra;
                MainActivity mainActivity = (MainActivity) owner;
                f_2.f(alertDialog, "$alertDialog");
                f_2.f(mainActivity, "this$0");
                alertDialog.dismiss();
                mainActivity.finish();
                break;
            case 2:
                // Expected owner: MainActivity ("this$0"), extra: PopupWindow ("$popupWindow")
                final PopupWindow popupWindow = (PopupWindow) extra;
                MainActivity mainActivity2 = (MainActivity) owner;
                f_2.f(popupWindow, "$popupWindow");
                f_2.f(mainActivity2, "this$0");

                Bundle bundle = new Bundle();
                bundle.putString("dotsetting_search", "dotsetting_search");
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("dotsetting_search", bundle);

                popupWindow.dismiss();
                // Hides the main toolbar and the floating action layout and shows the search
                // toolbar in their place, which puts MainActivity into search mode.
                mainActivity2.binding.toolbar.mainToolbar.setVisibility(View.GONE);
                mainActivity2.binding.toolbar.searchToolbar.setVisibility(View.VISIBLE);
                mainActivity2.binding.floatActionLayout.setVisibility(View.GONE);
                break;
            case 3:
                // Expected owner: alert dialog ("$alertDialog"), extra: PdfListing ("this$0")
                AlertDialog alertDialog2 = (AlertDialog) owner;
                PdfListing pdfListing = (PdfListing) extra;
                f_2.f(alertDialog2, "$alertDialog");
                f_2.f(pdfListing, "this$0");
                alertDialog2.dismiss();
                int currentItem = pdfListing.binding.viewPager.getCurrentItem();
                // The index must be valid for all three lists, because the same position is
                // removed from each of them. For example, with sizes 3, 3 and 2 and current item
                // 2, the check fails on originalBitmaps, the error is logged and nothing is
                // removed.
                if (currentItem < 0 || currentItem >= pdfListing.editedBitmaps.size() || currentItem >= pdfListing.allBitmaps.size() || currentItem >= pdfListing.originalBitmaps.size()) {
                    Log.e("deleteImage", "Invalid position: " + currentItem + ", size of lists: " + pdfListing.editedBitmaps.size());
                    return;
                } else if (!pdfListing.editedBitmaps.isEmpty()) {
                    // Removing the same index from editedBitmaps, allBitmaps and originalBitmaps
                    // keeps the three lists aligned page for page. For example, with three pages
                    // and current item 1, each list drops index 1 and the counter shows 2.
                    pdfListing.editedBitmaps.remove(currentItem);
                    pdfListing.allBitmaps.remove(currentItem);
                    pdfListing.originalBitmaps.remove(currentItem);
                    pdfListing.binding.pageCounter.setText(String.valueOf(pdfListing.editedBitmaps.size()));
                    // The pager may have no adapter yet, so the refresh is skipped when getAdapter
                    // returns null.
                    RecyclerView.Adapter adapter = pdfListing.binding.viewPager.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Deleting the last page leaves nothing to show, so the listing screen closes.
                    if (pdfListing.editedBitmaps.isEmpty()) {
                        pdfListing.finish();
                    }
                } else {
                    pdfListing.editedBitmaps.clear();
                    pdfListing.allBitmaps.clear();
                    pdfListing.originalBitmaps.clear();
                    pdfListing.finish();
                }
                Log.i("deleteImage", "imagesBitmapList size: " + pdfListing.editedBitmaps.size());
                Log.i("deleteImage", "copiedBitmapList size: " + pdfListing.allBitmaps.size());
                Log.i("deleteImage", "orignaldBitmapList size: " + pdfListing.originalBitmaps.size());
                break;
            default:
                // Expected owner: alert dialog ("$alertDialog"), extra: SavePdf ("this$0")
                AlertDialog alertDialog3 = (AlertDialog) owner;
                SavePdf savePdf = (SavePdf) extra;
                f_2.f(alertDialog3, "$alertDialog");
                f_2.f(savePdf, "this$0");
                // finishAffinity closes SavePdf together with the activities below it in the same
                // task, not only SavePdf itself.
                alertDialog3.dismiss();
                savePdf.finishAffinity();
                break;
        }
    }

    /**
     * Sets the same three fields as the first constructor, with the arguments in reverse order and
     * owner typed as MainActivity.
     */
    public DialogActionClickListener(Object extras, MainActivity owner, int actionId) {
        this.actionId = actionId;
        this.extra = extras;
        this.owner = owner;
    }
}
