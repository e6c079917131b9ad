/*
 * A callback whose run calls handler.invoke with target and args; all three fields must be set
 * first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.helpers.callbacks.Callback;

class ItemHandler$1 extends Callback {
	Object target;
	ItemArgs args;
	ItemHandler handler;

	@Override
	public void run() {
		handler.invoke(target, args);
	}
}
