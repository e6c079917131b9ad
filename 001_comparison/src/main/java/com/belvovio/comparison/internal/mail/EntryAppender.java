/*
 * Log appender whose append accepts each format context and produces no output.
 */
package com.belvovio.comparison.internal.mail;

public final class EntryAppender extends LogAppender {

	@Override
	public void append(FormatContext entry) {
	}
}
