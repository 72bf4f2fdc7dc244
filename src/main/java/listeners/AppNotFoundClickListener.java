/*
 * One listener class serves both buttons, chosen by kind. Only 0 closes the screen; every other
 * value opens the store page for this app's own package name.
 */
package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** AppNotFoundActivity's buttons: 0 closes the screen, 1 opens the app's store page to update it. */
public final class AppNotFoundClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;

    public AppNotFoundClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
