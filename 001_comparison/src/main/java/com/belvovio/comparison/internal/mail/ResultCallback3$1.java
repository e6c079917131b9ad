/*
 * Defers a callback: when invoked, it passes the stored state and mail arguments to the callback's
 * run method.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.threading.ContentSource;

class ResultCallback3$1 extends ContentSource
{
	Object state;
	MailItemArgs args;
	ResultCallback3 callback;

	@Override
	public void invoke() {
		this.callback.run(this.state, this.args);
	}
}
