/*
 * Writes each log entry to the console through ConsoleLogger, formatted by the DebugFormatter that
 * the constructor installs.
 */
package com.belvovio.comparison.internal.c.a.e;

public class DebugAppender extends Appender {

	public DebugAppender() {
		super();

		// Installs the formatter after the base constructor has run.
		setFormatter(new DebugFormatter());
	}

	@Override
	public void append(LogEntry entry) {
		com.belvovio.comparison.internal.c.a.e.internal.diagnostics.ConsoleLogger.writeLine(getFormatter().format(entry));
	}

}
