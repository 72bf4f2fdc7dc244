/*
 * Runs many small deferred actions from one Runnable. The constructor stores a target object and
 * an integer kind, and run() switches on the kind, casts the target to the matching type and acts
 * on it. The kind and the target's runtime type must agree, because a mismatch only shows up as a
 * ClassCastException when run() executes, not at construction. Most branches are a single call.
 * Kind 2 hands on a waiting image under the target's lock, kind 8 loads the emoji font in a() and
 * reports success or failure to a callback, and any kind outside 0 to 10 simulates a tap on an
 * input dialog's text field.
 */
package androidx.activity;

import a1.q_2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.MotionEvent;

import input.InputDialog;

import java.nio.MappedByteBuffer;

import app.callbacks.e0_2;
import app.callbacks.x_2;
import app.callbacks.z1_2;

import w.i0_2;

import x.t_2;

/**
 * Runnable that performs one of several actions, selected by kind, on its target.
 */
public final class b_2 implements Runnable {

    /**
     * Selects the branch that run() takes and is fixed at construction.
     */
    public final int d;
    /**
     * The object the chosen branch acts on; its runtime type must match the kind or the cast in
     * run() throws.
     */
    public final Object e;

    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public b_2(Object target, int kind) {
        this.d = kind;
        this.e = target;
    }

    @Override
    public final void run() {
        switch (d) {
            case 0: { // ComponentActivity
                ComponentActivity componentActivity = (ComponentActivity) e;
                componentActivity.invalidateMenu();
                break;
            }
            case 1: { // z1_2
                z1_2 holder = (z1_2) e;
                holder.q(holder);
                break;
            }
            case 2: { // androidx.camera.core.g_2
                androidx.camera.core.g_2 imgAnalysis =
                        (androidx.camera.core.g_2) e;
                // A and z are cleared while y is held, so no other thread holding the same lock
                // sees them half-updated. z is nulled before f(img) is called, so the same image
                // is not handed on a second time from this field.
                synchronized (imgAnalysis.y) {
                    imgAnalysis.A = null;
                    if (imgAnalysis.z != null) {
                        final androidx.camera.core.l_2 img = imgAnalysis.z;
                        imgAnalysis.z = null;
                        imgAnalysis.f(img);
                    }
                }
                break;
            }
            case 3: { // androidx.camera.core.q_2
                androidx.camera.core.q_2 flash =
                        (androidx.camera.core.q_2) e;
                flash.a();
                break;
            }
            case 4: { // androidx.camera.core.h_2.k_2
                androidx.camera.core.h_2.k_2 accTask =
                        (androidx.camera.core.h_2.k_2) e;
                androidx.camera.core.h_2.g_2 defaults = androidx.camera.core.h_2.G;
                // Completes the task with an i0_2 that carries code 0 and the message that the
                // request is canceled.
                accTask.b(new i0_2(
                        0,
                        "Request is canceled",
                        null));
                break;
            }
            case 5: { // HandlerThread
                HandlerThread handler = (HandlerThread) e;
                // quitSafely lets messages that are already due be handled before the looper
                // stops, whereas quit would drop them.
                handler.quitSafely();
                break;
            }
            case 6: { // x_2.b_2
                x_2.b_2 holder = (x_2.b_2) (t_2.b_2) e;
                // G(false) is called only when the outer object's h equals 2; any other value
                // leaves it untouched.
                if (holder.this$0.h == 2) {
                    holder.this$0.G(false);
                }
                break;
            }
            case 7: { // androidx.camera.view.d
                androidx.camera.view.d surfaceProvider = (androidx.camera.view.d) e;
                // Calls b() on g and then clears g, so a second run of this branch does nothing.
                if (surfaceProvider.g != null) {
                    ((i0.f_2) surfaceProvider.g).b();
                    surfaceProvider.g = null;
                }
                break;
            }
            case 8: { // emoji metadata
                a();
                break;
            }
            case 9: { // k5.k_2
                final k5.k_2 call = (k5.k_2) e;
                // getClass() throws NullPointerException on a null target before the callback is
                // built.
                call.getClass();
                final e0_2 callback = new e0_2(call, 9);
                call.d.a(callback);
                break;
            }
            case 10: { // i8.b_2
                i8.b_2 loader = (i8.b_2) e;
                Object lock = i8.b_2.m;
                loader.c(false);
                break;
            }
            default: { // InputDialog: tap the field and move the cursor to the end
                InputDialog dialog = (InputDialog) e;
                // A synthetic ACTION_DOWN at (0,0) followed by an ACTION_UP makes the field react
                // as if it were tapped. Both events use the current uptime as their down time and
                // event time.
                dialog.editText.dispatchTouchEvent(
                        MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN,
                                0,
                                0,
                                0
                        )
                );
                dialog.editText.dispatchTouchEvent(
                        MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP,
                                0,
                                0,
                                0
                        )
                );
                // Puts the cursor after the last character; for empty text the length is 0, so the
                // cursor sits at the start.
                dialog.editText.setSelection(dialog.editText.getText().length());
            }
        }
    }

    /**
     * Loads the emoji font and builds its metadata, reporting the outcome to the registered callback.
     */
    private final void a() {
        final androidx.emoji2.text.k_2.b_2 loader =
                (androidx.emoji2.text.k_2.b_2) e;

        // Reads h under the d lock and returns early when no callback is registered, so no font is
        // fetched.
        synchronized (loader.d) {
            if (loader.h == null) {
                return;
            }
        }

        try {
            // d() fetches the font, and its e field is a status. Only 0 lets loading continue; any
            // other value becomes a RuntimeException that the outer catch reports to the callback.
            final f1.m_2 result = loader.d();
            final int status = result.e;
            if (status == 2) {
                synchronized (loader.d) {
                }
            }
            if (status != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }

            androidx.emoji2.text.m_2 loaderResult;
            // Two trace sections are nested here, and each is closed exactly once on every path.
            // On success the inner section closes at the end of the try and the outer one after
            // it. An inner failure closes both through the two catch blocks, and a failure before
            // the inner section opens closes only the outer one.
            try {
                int traceFlag = e1.n_2.a;
                e1.n_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.k_2.a_2 fontHelper = loader.c;
                Context context = loader.a;
                fontHelper.getClass();
                // The single fetch result is wrapped in a one-element array for the typeface
                // builder.
                f1.m_2[] fonts = {result};
                Typeface typeface = a1.g_2.a.b(context, fonts, 0);
                // Maps the font file named by result.a into memory. A null buffer or a null
                // typeface aborts with "Unable to open file.", which the outer catch reports as a
                // failure.
                MappedByteBuffer buffer = q_2.e(loader.a, result.a);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    e1.n_2.a_2.a("EmojiCompat.MetadataRepo.create");
                    // Pairs the typeface with the metadata parsed from the mapped buffer.
                    loaderResult = new androidx.emoji2.text.m_2(typeface,
                            androidx.emoji2.text.l_2.a(buffer));
                } catch (Throwable inner) {
                    int innerTraceFlag = e1.n_2.a;
                    e1.n_2.a_2.b();
                    throw inner;
                }
                e1.n_2.a_2.b();
            } catch (Throwable outer) {
                int traceFlag = e1.n_2.a;
                e1.n_2.a_2.b();
                throw outer;
            }
            e1.n_2.a_2.b();

            // h is read again under the lock because loading ran outside it; when h is now null
            // the result is dropped.
            synchronized (loader.d) {
                androidx.emoji2.text.f_2.h_2 metadata = loader.h;
                if (metadata != null) {
                    metadata.b(loaderResult);
                }
            }
            // loader.b() runs on both the success path and the failure path, after the callback
            // has been notified.
            loader.b();
        } catch (Throwable t) {
            // Any throwable ends here, whether it comes from the fetch, the status check, the
            // typeface build or the parsing, and it is passed to h.a.
            synchronized (loader.d) {
                androidx.emoji2.text.f_2.h_2 metadata = loader.h;
                if (metadata != null) {
                    metadata.a(t);
                }
            }
            loader.b();
        }
    }
}
