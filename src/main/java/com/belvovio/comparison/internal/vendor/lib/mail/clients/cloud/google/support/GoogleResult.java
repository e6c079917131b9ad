/*
 * A final class with no declared members, usable only as a type or an empty instance.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.google.support;

public final class GoogleResult {
}
