package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ae.StringAccumulator;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;

/**
 Standard formatter (indents all lines of multiline messages).
 */
public class StandardFormatter extends Formatter
{
	/**
	 Produces formatted output (indenting subsequent lines of multiline messages)

	 @param logEntry Log entry to be formatted.
	 @return Formatted string
	 */
	@Override
	public String format(LogEntry logEntry)
	{
		// Check if this Log entry has been already formatted.
		if (logEntry.formattedCache.containsKey(this))
		{
			return logEntry.formattedCache.get_Item(this);
		}
		StringAccumulator accu = new StringAccumulator();

		// Calculate prefix
		String categoryPrefix = logEntry.getCategory().toString();
		char[] spaces = new char[categoryPrefix.length()];

		for (int i = 0; i < spaces.length; i++)
		{
			spaces[i] = ' ';
		}

		String[] logLines = StringHelper.split(StringHelper.replace(logEntry.getMessage(), "\r", ""), '\n');

		// Add the lines of the message; the first one gets the prefix
		int lineIndex = 0;
		for (String entryLine : logLines)
		{
			if (lineIndex++ == 0)
			{
				accu.appendFormat(zbla.a(new byte[]{}), new Object[]{categoryPrefix, entryLine});
			}
			else
			{
				accu.append(spaces);
				accu.append("\t");
				accu.appendLine(entryLine);
			}
		}

		String formattedLog = accu.toString();

		// Cache formatted strings so that we won't perform formatting again
		logEntry.formattedCache.addItem(this, formattedLog);

		return formattedLog;
	}

	@Override
	public String getHeader()
	{
		return StringHelper.EMPTY;
	}

	@Override
	public String getFooter()
	{
		return StringHelper.EMPTY;
	}
}
