/*
 * Logs a fixed error-level message on each click and changes no state.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

public final class LogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Log.e("mButton ", " onClick");
    }
}
