package com.belvovio.comparison.internal.mail;

/**
 * Defines a console log output
 */
public class ConsoleAppender extends LogAppender {
	/**
	 * Initialize a new instance of ConsoleAppender with default <see
	 * cref="EntryFormatter"/>
	 */
	public ConsoleAppender() {
		setFormatter(new EntryFormatter());
	}

	/**
	 * Append the specified format context to log.
	 * 
	 * @param context
	 *            The <see cref="FormatContext" /> to append to log.
	 */
	@Override
	public void append(FormatContext context) {
		com.belvovio.comparison.internal.mail.runtime.lang.ConsoleOutput.writeLine(getFormatter().format(context));
	}
}
