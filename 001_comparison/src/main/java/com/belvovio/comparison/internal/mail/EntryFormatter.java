/*
 * Formats an entry as its own text, with nothing added.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Entry formatter
 */

public class EntryFormatter extends DefaultProvider2
{
	@Override
	public String format(FormatContext entry)
	{
		return entry.getText();
	}
}
