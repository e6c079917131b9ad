/*
 * Final class whose only constructor is private, so no instances exist.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.outbound.util;

public final class RegionUtils {

	private RegionUtils() {
	}
}
