/*
 * Formats each entry with the formatter set on the appender, an EntryFormatter by default, and
 * writes the result through ErrorLogger.log.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.logging.ErrorLogger;

public class ConsoleAppender2 extends LogAppender
{
	public ConsoleAppender2()
	{
		this.setFormatter(new EntryFormatter());
	}

	@Override
	public void append(FormatContext entry)
	{
		ErrorLogger.log(this.getFormatter().format(entry));
	}
}
