/*
 * Click handler shared by three screens, holding two KeyEvent.Callback objects and two plain
 * objects whose real types depend on the constructor index. Index 0 reads them as the rate-us
 * dialog, its button, a context and MainActivity: it dismisses the dialog, opens the store page or
 * a feedback email depending on the button text, then stores show_rate_us as false. Index 1 and
 * every other value read them as a SignatureView, the Editor or EditorActivity, the yellow
 * background and the list of color backgrounds, then clear the signature view and switch the pen
 * to yellow.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;
import app.lang.f_2;

public final class OptionClickListener implements View.OnClickListener {
   /**
    * Typed as KeyEvent.Callback so that a Dialog, a View or an Activity can be stored here; each
    * branch casts these fields to the types it expects, so an index that does not match the
    * arguments throws ClassCastException.
    */
   public final KeyEvent.Callback primary;
   public final KeyEvent.Callback secondary;
   public final Object extraA;
   public final Object extraB;
   public final int caseIndex;

   public OptionClickListener(KeyEvent.Callback primary, KeyEvent.Callback secondary, Object extraA, Object extraB, int index) {
      this.caseIndex = index;
      this.primary = primary;
      this.secondary = secondary;
      this.extraA = extraA;
      this.extraB = extraB;
   }

   // 0: rate-us dialog button, 1: yellow pen in Editor, otherwise yellow pen in EditorActivity
   @Override
   public final void onClick(View view) {
      switch (caseIndex) {
         case 0: {
            Dialog dialog = (Dialog) this.primary;
            TextView ratingButton = (TextView) this.secondary;
            Context context = (Context) this.extraA;
            MainActivity activity = (MainActivity) this.extraB;
            f_2.f(dialog, "$dialog");
            f_2.f(ratingButton, "$rating_btn");
            f_2.f(this.extraA, "$context");
            f_2.f(this.extraB, "this$0");
            dialog.dismiss();
            // The button's own text picks the action: exactly "RATE US" opens the store page for
            // this package, and any other text opens a feedback email.
            if (f_2.a(ratingButton.getText().toString(), "RATE US")) {
               Uri uri = android.net.Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
               Intent playStoreIntent = new Intent("android.intent.action.VIEW", uri);
               // The intent is started only if some activity can handle the market: URI, which
               // avoids ActivityNotFoundException on devices without a store app.
               if (context.getPackageManager().queryIntentActivities(playStoreIntent, 0).size() > 0) {
                  context.startActivity(playStoreIntent);
               }
            } else {
               Intent mailIntent = new Intent("android.intent.action.SENDTO");
               mailIntent.putExtra("android.intent.extra.SUBJECT", "Document Scanner Feedback"); 
               // Pairing ACTION_SENDTO with mailto: data limits handlers to email apps; the
               // recipient is passed separately in EXTRA_EMAIL.
               mailIntent.setData(Uri.parse("mailto:")); 
               mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@docscanner.example"});
               if (mailIntent.resolveActivity(activity.getPackageManager()) != null) {
                  activity.startActivity(mailIntent);
               }
            }

            // Whichever path ran, and even if no store or mail app was found, show_rate_us is set
            // to false; mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = ((MainActivity) this.extraB).getSharedPreferences(((MainActivity) this.extraB).preferenceName, 0);
            f_2.e(sharedPreferences, "this.getSharedPreference…le, Context.MODE_PRIVATE)");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            f_2.e(editor, "sharedPreferences.edit()");
            editor.putBoolean("show_rate_us", false);
            editor.apply();
            editor.commit();
            return;
         }
         case 1: {
            SignatureView signatureView = (SignatureView) this.primary;
            Editor editor = (Editor) this.secondary;
            RelativeLayout yellowBackground = (RelativeLayout) this.extraA;
            ArrayList backgrounds = (ArrayList) this.extraB;
            f_2.f(signatureView, "$signature_view");
            f_2.f(editor, "this$0");
            f_2.f(yellowBackground, "$yellow_bg");
            f_2.f(backgrounds, "$backgrounds");

            // clear() is called before the new pen color is set, and updateColorSelection then
            // receives the color name, the yellow background view and the background list.
            signatureView.clear();
            //noinspection deprecation
            signatureView.setPenColor(editor.getResources().getColor(R.color.yellow));
            editor.updateColorSelection("yellow", yellowBackground, backgrounds);
            return;
         }
         // Does the same as case 1, but against EditorActivity, and also increments
         // App.appOpenShowCount.
         default: {
            SignatureView signatureView = (SignatureView) this.primary;
            EditorActivity editorActivity = (EditorActivity) this.secondary;
            RelativeLayout yellowBackground = (RelativeLayout) this.extraA;
            ArrayList backgrounds = (ArrayList) this.extraB;
            f_2.f(signatureView, "$signature_view");
            f_2.f(editorActivity, "this$0");
            f_2.f(yellowBackground, "$yellow_bg");
            f_2.f(backgrounds, "$backgrounds");

            signatureView.clear();
            //noinspection deprecation
            signatureView.setPenColor(editorActivity.getResources().getColor(R.color.yellow));
            editorActivity.updateColorSelection("yellow", yellowBackground, backgrounds);
            App.appOpenShowCount++;
            return;
         }
      }
   }
}
