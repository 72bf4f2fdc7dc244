/*
 * Click handler for MainActivity with two branches chosen by the constructor index. Index 0 ends
 * multi-selection: it hides the selection options, shows the floating action layout, installs a
 * fresh document adapter and clears the selected documents. Any other index logs an analytics
 * event and opens the navigation drawer from the start edge.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;

import app.adapter.MainDocumentAdapter;
import app.databinding.MainBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import app.lang.f_2;

public final class MainSidebarListener implements View.OnClickListener {
   public final MainActivity activity;
   public final int caseIndex;

   public MainSidebarListener(MainActivity activity, int i) {
      this.caseIndex = i;
      this.activity = activity;
   }

   // 0: leave selection mode, otherwise open the side menu
   @Override
   public final void onClick(View view) {
      switch (this.caseIndex) {
         case 0: {
            f_2.f(this.activity, "this$0");
            App.appOpenShowCount++;
            MainBinding binding = this.activity.binding;
            if (binding == null) {
               f_2.j("binding");
            }

            binding.multiSelectionOptions.setVisibility(View.GONE);
            binding = this.activity.binding;
            if (binding == null) {
               f_2.j("binding");
            }

            binding.floatActionLayout.setVisibility(View.VISIBLE);
            // A new adapter over the full documentList replaces the current one, so the list is
            // redrawn from scratch rather than reusing the adapter that showed the selection.
            MainDocumentAdapter adapter = new MainDocumentAdapter(this.activity, this.activity.documentList, false);
            this.activity.documentAdapter = adapter;
            binding = this.activity.binding;
            if (binding == null) {
               f_2.j("binding");
            }

            binding.recyclerMain.setAdapter(adapter);
            // The delete and share branches of MainActionListener and MainMenuListener read this
            // same list, so leaving it filled would carry stale picks into them after selection
            // mode ends.
            this.activity.selectedDocuments.clear();
            break;
         }
         default: {
            f_2.f(this.activity, "this$0");
            Bundle bundle = new Bundle();
            bundle.putString("mainmenu_sidesetting", "mainmenu_sidesetting");
            App.FirebaseAnalyticsHolder.getAnalytics().logEvent("mainmenu_sidesetting", bundle);
            MainBinding binding = this.activity.binding;
            if (binding == null) {
               f_2.j("binding");
            }

            // Gravity.START opens the drawer on the leading edge: the left side in left-to-right
            // layouts and the right side in right-to-left ones.
            binding.drawerLayout.openDrawer(android.view.Gravity.START);
         }
      }

   }
}
