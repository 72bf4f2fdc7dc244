/*
 * Handles the button of a rate-us dialog, where the button's label decides the action. The exact
 * text "RATE US" opens the store listing for this app's package; any other label opens an email
 * chooser with a feedback subject built from the app name. On both paths the dialog is dismissed
 * and show_rate_us is stored as false in the given preferences.
 */
package app.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import app.lang.f_2;

public final class RateUsClickListener implements View.OnClickListener {
    public final TextView ratingButton;
    public final MainActivity mainActivity;
    public final Activity activity;
    public final Dialog dialog;
    public final SharedPreferences preferences;

    public RateUsClickListener(TextView ratingButton, MainActivity mainActivity, Activity activity, Dialog dialog, SharedPreferences preferences) {
        this.ratingButton = ratingButton;
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.dialog = dialog;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        TextView ratingButton = this.ratingButton;
        f_2.f(ratingButton, "$rating_btn");

        Context mainActivity = this.mainActivity;
        f_2.f(mainActivity, "this$0");

        Activity activity = this.activity;
        f_2.f(activity, "$activity");

        Dialog dialog = this.dialog;
        f_2.f(dialog, "$dialog");

        SharedPreferences preferences = this.preferences;
        f_2.f(preferences, "$sharedPreferences");

        // The label is compared as an exact string, so different letter case or added spaces takes
        // the feedback path.
        if (f_2.a(ratingButton.getText().toString(), "RATE US")) {
            Uri btn = Uri.parse("market://details?id=" + mainActivity.getApplicationContext().getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", btn);

            // Checking for a matching activity avoids ActivityNotFoundException when no app
            // handles market links. The dialog still closes even if nothing was opened.
            if (mainActivity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                mainActivity.startActivity(intent);
            }
            dialog.dismiss();

        } else {
            // For example, an app_name of "Scanner" gives the subject "Scanner Feedback".
            String subject = activity.getResources().getString(R.string.app_name) + " Feedback";

            Intent intent = new Intent("android.intent.action.SENDTO");
            String uriText = ("mailto:"
                    + Uri.encode("feedback@mail.example")
                    + "?subject="
                    + Uri.encode(subject)
                    + "&body="
            ) + Uri.encode("");

            intent.setData(Uri.parse(uriText));

            // SEND carries the address, the subject and an empty body as extras. The mailto SENDTO
            // selector limits the chooser to apps that handle email.
            Intent send = new Intent("android.intent.action.SEND");
            send.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
            send.putExtra("android.intent.extra.SUBJECT", subject);
            send.putExtra("android.intent.extra.TEXT", "");
            send.setSelector(intent);

            activity.startActivity(Intent.createChooser(send, "Send email"));
            dialog.dismiss();
        }

        // show_rate_us is written as false after both paths, including when no store app was
        // found.
        SharedPreferences.Editor editor = preferences.edit();
        f_2.e(editor, "sharedPreferences.edit()");
        editor.putBoolean("show_rate_us", false);
        editor.apply();
        editor.commit();
    }
}
