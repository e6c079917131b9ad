package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

/**
 * Listener list.
 */
class ListenerList extends DelegateList<ExecutableDelegate> {

	/**
	 * Cancellable command.
	 */
	final CancellableCommand owner;

	/**
	 * Constructor.
	 *
	 * @param source Source cancellable command.
	 */
	ListenerList(final CancellableCommand source) {
		this.owner = source;
		this.owner.changeHandler = new ChangeNotifier(this);
	}
}
