/*
 * A final Component with no behaviour of its own; it only holds a class-wide logger created once
 * when the class loads.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.components;

import com.belvovio.comparison.internal.vendor.lib.mail.shared.logging.Logger;
import com.belvovio.comparison.internal.vendor.lib.mail.shared.logging.LoggerFactory;

public final class LoggingComponent implements Component {
	private static final Logger LOGGER = LoggerFactory.getLogger(LoggingComponent.class);

}
