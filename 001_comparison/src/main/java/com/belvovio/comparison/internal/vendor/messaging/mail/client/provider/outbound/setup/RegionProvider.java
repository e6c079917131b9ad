/*
 * Final MailProvider with a send-only scope set built at class load and a RegionDefaults holder
 * for the region name.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.outbound.setup;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.scope.MailScope;
import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.spi.MailProvider;

import java.util.Collections;
import java.util.Set;

public final class RegionProvider implements MailProvider {

	public static final class RegionDefaults {

		/**
		 * Starting region name, set each time a RegionDefaults is built.
		 */
		private String regionName = "us-east-1";

		/**
		 * Private, so only RegionProvider can create the holder.
		 */
		private RegionDefaults() {
		}
	}

	// This provider can only send mail.
	private static final Set<MailScope> sendOnlyScope;
	static {
		// Runs once at class load; the one-element set holds MAIL_SEND and rejects any change.
		sendOnlyScope = Collections
				.unmodifiableSet(Collections.<MailScope>singleton(MailScope.MAIL_SEND));
	}
}
