/*
 * Always-enabled logger that writes each info or debug message, unchanged, as one line to the
 * shared ConsoleWriter instance.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public class ConsoleLogger implements Logger2 {

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final void logInfo(String message) {
		com.belvovio.comparison.internal.shared.engine.imaging.core.runtime.ConsoleWriter.getInstance().writeLine(message);
	}

	@Override
	public final void logDebug(String message) {
		com.belvovio.comparison.internal.shared.engine.imaging.core.runtime.ConsoleWriter.getInstance().writeLine(message);
	}
}
