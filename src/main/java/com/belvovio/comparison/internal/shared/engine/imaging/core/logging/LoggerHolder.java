/*
 * Provider that returns whatever logger its private field holds.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public class LoggerHolder implements LoggerProvider {
	private Logger2 logger;

	@Override
	public final Logger2 getLogger() {
		return logger;
	}
}
