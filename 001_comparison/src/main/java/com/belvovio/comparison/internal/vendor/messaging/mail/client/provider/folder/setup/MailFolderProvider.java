/*
 * Final MailProvider nesting a FolderDefaults holder whose inbox folder name starts as INBOX.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.folder.setup;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.spi.MailProvider;

public final class MailFolderProvider implements MailProvider {

	public static final class FolderDefaults {

		private String inboxFolder = "INBOX";
	}
}
