/*
 * Provider that returns a new, disabled NullLogger on each call.
 */
package com.belvovio.comparison.internal.shared.engine.imaging.core.logging;

public class NullLoggerProvider implements LoggerProvider {
	@Override
	public final Logger2 getLogger() {
		return new NullLogger();
	}
}
