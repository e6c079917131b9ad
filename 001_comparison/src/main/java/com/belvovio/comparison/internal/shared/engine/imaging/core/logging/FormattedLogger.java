/*
 * Always-enabled logger that appends each info or debug message to its own TextBuilder with a
 * leading carriage-return line-feed, so messages pile up in that builder in call order.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public class FormattedLogger implements Logger2 {
	private com.belvovio.comparison.internal.shared.engine.imaging.core.text.TextBuilder formatter = new com.belvovio.comparison.internal.shared.engine.imaging.core.text.TextBuilder();

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void logInfo(String message) {
		formatter.appendFormat("\r\n{0}", message);
	}

	@Override
	public final void logDebug(String message) {
		formatter.appendFormat("\r\n{0}", message);
	}
}
