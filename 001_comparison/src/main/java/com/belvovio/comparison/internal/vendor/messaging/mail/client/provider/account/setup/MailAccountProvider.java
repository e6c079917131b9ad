/*
 * Final MailProvider that nests an AccountDefaults holder with starting values for a primary label
 * and a self user id.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.account.setup;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.spi.MailProvider;

public final class MailAccountProvider implements MailProvider {

	public static final class AccountDefaults {

		private String primaryLabel = "primary";
		private String selfUserId   = "me";

		/**
		 * Private, so only code inside MailAccountProvider can create the holder.
		 */
		private AccountDefaults() {
		}
	}
}
