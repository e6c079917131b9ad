/*
 * Final MailProvider holding one shared, fixed set of six scopes: sending and reading mail,
 * calendar, contacts, tasks and sync.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.scoped.setup;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.scope.MailScope;
import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.spi.MailProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MailScopeRegistry implements MailProvider {

	// Scopes supported by this provider.
	private static final Set<MailScope> scopes;

	/**
	 * Nested holder with no members; its implicit constructor is public.
	 */
	public static final class Defaults {

	}

	static {
		// Copying the list into a HashSet gives no iteration order; the unmodifiable wrapper keeps
		// the six scopes fixed after class load.
		scopes = Collections.unmodifiableSet(new HashSet<MailScope>(
				Arrays.asList(MailScope.MAIL_SEND,
						MailScope.MAIL_READ,
						MailScope.CALENDAR,
						MailScope.CONTACTS,
						MailScope.TASKS,
						MailScope.SYNC)));
	}
}
