/*
 * Runs ten deferred actions from one Runnable. The constructor stores a target and an integer
 * kind, and run() switches on the kind, casts the target and acts on it. Kinds 0 to 5 call into
 * layout, camera and list objects. Kinds 6 to 8, and any other kind, show a long Toast with a
 * fixed error message on an activity. The target's runtime type must match the kind, because a
 * mismatch only fails when run() executes.
 */
package androidx.activity;

import android.app.Activity;
import android.widget.Toast;

import androidx.camera.core.t_2;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.model.ImageEntry;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor$Task;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity;

import app.callbacks.u1_2;
import app.callbacks.x_2;

import r.z_2;

import x.b0_2;

/**
 * Runnable that performs one of several actions, selected by kind, on its target.
 */
public final class g_2 implements Runnable {

    public final int d;
    public final Object e;

    public g_2(Object target, int kind) {
        this.d = kind;
        this.e = target;
    }

    @Override
    public final void run() {
        switch (d) {
            case 0: { // h_2
                h_2 accelerateOnBeginLayoutListener = (h_2) e;
                h_2.a(accelerateOnBeginLayoutListener);
                break;
            }
            case 1: { // x_2.d.b_2
                x_2.d.b_2 holder = (x_2.d.b_2) e;
                // Once e is set the whole branch does nothing. Otherwise, whether the outer
                // object's h equals 6 is passed to o_2.M, and then c() decides between F(true) and
                // G(true).
                if (!holder.e) {
                    o_2.M(null,
                            holder.this$1
                                    .this$0
                                    .h == 6);
                    if (holder.this$1.c()) {
                        holder.this$1
                                .this$0
                                .F(true);
                    } else {
                        holder.this$1
                                .this$0
                                .G(true);
                    }
                }
                break;
            }
            case 2: { // b0_2
                b0_2 conversation = (b0_2) e;
                // Removes the target from the static collection u1_2.p_3, which is shared by every
                // caller.
                u1_2.p_3.remove(conversation);
                break;
            }
            case 3: { // z_2.a_2
                r.e_2.a(((z_2.a_2) e).b);
                break;
            }
            case 4: { // d7.a_2
                Future asyncFuture = (d7.a_2) e;
                androidx.camera.core.h_2.g_2 defaults = androidx.camera.core.h_2.G;
                // cancel(true) lets the future interrupt its worker thread if the work has already
                // started.
                asyncFuture.cancel(true);
                break;
            }
            case 5: { // androidx.camera.core.t_2
                t_2 view = (t_2) e;
                t_2.c_2 defaults = t_2.s;
                view.A();
                break;
            }
            case 6: { // MainActivity -> error out of memory
                MainActivity activity = (MainActivity) e;
                final ArrayList<ImageEntry> pendingDocuments = MainActivity.pendingDocuments;
                rc.f_2.f(activity, "this$0");
                Toast.makeText(activity, "Out of Memory Error",
                        Toast.LENGTH_LONG).show();
                break;
            }
            case 7: { // Activity -> error low memory
                Activity activity = (Activity) e;
                rc.f_2.f(activity,"$activity");
                Toast.makeText(activity, "Low Memory",
                        Toast.LENGTH_LONG).show();
                break;
            }
            // Kind 8 expects an Editor target and shows a generic retry message rather than a
            // memory error.
            case 8: {
                Editor editor = (Editor) e;
                final int requestCode = Editor$Task.requestCode;
                rc.f_2.f(editor,"this$0");
                Toast.makeText(editor, "Some Error Occurred, Try Again!",
                        Toast.LENGTH_LONG)
                        .show();
                break;
            }
            // Every kind outside 0 to 8 lands here, so any unexpected kind also casts the target
            // to WelcomeActivity.
            default: { // WelcomeActivity -> error out of memory
                WelcomeActivity activity = (WelcomeActivity) e;
                final int requestCode = WelcomeActivity.requestCode;
                rc.f_2.f(activity,"this$0");
                Toast.makeText(activity, "Out of Memory Error",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
