/*
 * Final MailProvider whose scope set, fixed once when the class loads, holds MAIL_SEND alone; it
 * also nests a GatewayDefaults holder.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.outbound.setup;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.scope.MailScope;
import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.spi.MailProvider;

import java.util.Collections;
import java.util.Set;

public final class GatewayProvider implements MailProvider {

	public static final class GatewayDefaults {

		/**
		 * Private, so only GatewayProvider itself can build a GatewayDefaults.
		 */
		private GatewayDefaults() {
		}
	}

	// This provider can only send mail.
	private static final Set<MailScope> sendOnlyScopeC;
	static {
		// Built once at class load as a one-element set, wrapped so callers cannot add or remove
		// scopes.
		sendOnlyScopeC = Collections
				.unmodifiableSet(Collections.<MailScope>singleton(MailScope.MAIL_SEND));
	}
}
