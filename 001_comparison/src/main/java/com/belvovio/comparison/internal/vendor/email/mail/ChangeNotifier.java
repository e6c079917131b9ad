/*
 * Fans one change event out to every handler in a ListenerList; CancellableCommand.cancel()
 * reaches it through the changeHandler field that ListenerList sets.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

/**
 * Change notifier.
 */
class ChangeNotifier extends ExecutableDelegate {

	/**
	 * Listener list.
	 */
	final ListenerList listeners;

	/**
	 * Constructor.
	 *
	 * @param source Source listeners list.
	 */
	ChangeNotifier(final ListenerList source) {
		this.listeners = source;
	}

	/**
	 * Executes delegate.
	 */
	@Override
	public void execute(final Object sender, final EmptyToken eventArgs) {
		for (ExecutableDelegate handler : this.listeners.items) {
			try {
				// A handler that throws is ignored, so the handlers after it still run.
				handler.execute(sender, eventArgs);
			} catch(Throwable ex) {
			}
		}
	}
}
