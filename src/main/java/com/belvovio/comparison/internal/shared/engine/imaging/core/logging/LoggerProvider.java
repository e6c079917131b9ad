/*
 * Supplies a Logger2 to callers through a single getter.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public interface LoggerProvider {
	Logger2 getLogger();
}
