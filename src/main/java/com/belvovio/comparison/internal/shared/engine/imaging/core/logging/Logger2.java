/*
 * Logging contract: an enabled check plus sinks for info and debug messages.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public interface Logger2 {
	boolean isEnabled();

	void logInfo(String message);

	void logDebug(String message);
}
