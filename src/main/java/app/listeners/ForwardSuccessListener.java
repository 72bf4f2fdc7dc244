/*
 * Adapts a Kotlin one-argument function into a Play services task success listener, passing the
 * task result straight to it. Both kind values behave the same, calling the callback once with the
 * result and ignoring its return value; kind only picks which helper runs.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class ForwardSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public ForwardSuccessListener(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                captureSuccess(callback, obj);
                break;
            default:
                listingSuccess(callback, obj);
                break;
        }
    }

    private static void captureSuccess(Function1 callback, Object obj) {
        rc.f_2.f(callback, "$tmp0");
        callback.invoke(obj);
    }

    private static void listingSuccess(Function1 callback, Object obj) {
        rc.f_2.f(callback, "$tmp0");
        callback.invoke(obj);
    }
}
