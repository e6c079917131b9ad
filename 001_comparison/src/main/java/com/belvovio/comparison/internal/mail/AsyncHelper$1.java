/*
 * Runs a deferred action by handing the stored message to the stored handler when invoked.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.threading.ContentSource;

class AsyncHelper$1 extends ContentSource
{
	MailMessage2 message;
	AsyncHelper.ActionHandler handler;

	@Override
	public void invoke() {
		this.handler.handle(this.message);
	}

}
