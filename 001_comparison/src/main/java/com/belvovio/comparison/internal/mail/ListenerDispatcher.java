/*
 * Fans one event out to every listener in the owner's items, in iteration order, with the same
 * sender and token for each. An exception from one listener stops the rest.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ListenerDispatcher extends ExecutableDelegate {
	final EventHolder owner;

	ListenerDispatcher(EventHolder owner1) {
		this.owner = owner1;
	}

	@Override
	public void execute( Object sender, EmptyToken e) {
		for (ExecutableDelegate listener : owner.items) {
			listener.execute(sender, e);
		}
	}
}
