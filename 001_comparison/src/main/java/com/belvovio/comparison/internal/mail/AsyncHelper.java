/*
 * Defines the handler type that receives one mail message; a static options object is also created
 * when the class loads.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public class AsyncHelper {
	private static ManagedOptions synchronizer = new ManagedOptions();

	public static abstract class ActionHandler extends DelegateBase {
		public abstract void handle (MailMessage2 item);
	}
}
