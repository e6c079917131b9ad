/*
 * Logger that reports itself as disabled and discards every info and debug message.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public class NullLogger implements Logger2 {
	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final void logInfo(String message) {
	}

	@Override
	public final void logDebug(String message) {
	}
}
