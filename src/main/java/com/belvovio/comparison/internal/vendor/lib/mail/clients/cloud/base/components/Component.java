/*
 * An empty marker interface with no methods, implemented by component classes such as
 * LoggingComponent.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.components;

public interface Component {
}
