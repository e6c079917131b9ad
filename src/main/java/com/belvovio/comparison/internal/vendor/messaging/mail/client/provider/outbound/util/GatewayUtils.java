/*
 * Final class that cannot be instantiated because its constructor is private.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.outbound.util;

public final class GatewayUtils {

	private GatewayUtils() {
	}
}
