/*
 * Formats a log entry as its message text alone.
 */
package com.belvovio.comparison.internal.c.a.e;

public class DebugFormatter extends Formatter {

	@Override
	public String format(LogEntry entry) {
		return entry.getMessage();
	}

}
