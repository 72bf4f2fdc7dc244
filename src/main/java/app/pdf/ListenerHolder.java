/*
 * Forwards every change to an optional Notifier, ignoring the index and value passed, and does
 * nothing when there is no Notifier.
 */
package app.pdf;

import app.state.Notifier;

public final class ListenerHolder {
	public final Notifier listener;
	public ListenerHolder(Notifier notifier) {
		listener = notifier;
	}

	public final void onChange(int i, Object obj) {
		Notifier notifier = listener;
		if (notifier != null) {
			notifier.notifyChange();
		}
	}
}
