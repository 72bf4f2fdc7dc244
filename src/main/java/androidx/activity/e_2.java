package androidx.activity;

/**
 * Runnable that delivers an activity result to its registered callback,
 * or keeps it as pending when no callback is registered.
 */
public final class e_2 implements Runnable {

    public final ComponentActivity$b f;
    public final int d;
    public final c.a_2.a_3 e;

    public e_2(ComponentActivity$b owner,
               int index,
               c.a_2.a_3 result) {
        this.f = owner;
        this.d = index;
        this.e = result;
    }

    @Override
    public final void run() {
        Object inputO = e.a;
        androidx.activity.result.f_2 owner = f;
        // The index is mapped to its key through owner.b. An unknown index drops the result.
        String key = (String) owner.b.get(d);
        if (key == null) {
            return;
        }
        androidx.activity.result.f_2.a_2 callbackAndContract =
                (androidx.activity.result.f_2.a_2) owner.f.get(key);
        if (callbackAndContract == null
                || callbackAndContract.a == null) {
            // No callback registered: keep the result as pending
            owner.h.remove(key);
            // Stored in g under the key so that a later registration can pick it up.
            owner.g.put(key, inputO);
            return;
        }
        androidx.activity.result.a_2 callback = callbackAndContract.a;
        // remove() makes delivery one-shot. A key not found in e is neither delivered nor kept.
        if (owner.e.remove(key)) {
            // Send the callback the result
            callback.b(inputO);
        }
    }
}
