/*
 * A package-private final class that declares no members and is visible only within this package.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.remote.model;

final class ModelSupport {
}
