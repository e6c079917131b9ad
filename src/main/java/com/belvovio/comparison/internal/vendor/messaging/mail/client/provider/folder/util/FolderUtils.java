/*
 * Final class with a private constructor, so it has no instances.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.folder.util;

public final class FolderUtils {

	private FolderUtils() {
	}
}
