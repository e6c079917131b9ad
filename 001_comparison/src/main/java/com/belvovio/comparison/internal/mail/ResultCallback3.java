/*
 * Callback type that receives a caller-supplied state object along with the mail item arguments.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ResultCallback3 extends DelegateBase {
	public abstract void run(Object state, MailItemArgs args);
}
