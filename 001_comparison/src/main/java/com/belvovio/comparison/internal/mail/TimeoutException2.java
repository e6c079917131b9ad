/*
 * Exception for a reached timeout, built from a fixed default message, a given message, or a
 * format filled with a title and a timeout value through StringFormat.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.lib.mail.runtime.text.SerializableMarker;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.text.StringFormat;

@SerializableMarker
public class TimeoutException2 extends FormattedException
{
	public TimeoutException2()
	{
		this("The operation terminated. Timeout has been reached.");
	}

	public TimeoutException2(String message)
	{
		super(message);
	}

	public TimeoutException2(String format, String title, int timeout)
	{
		// The format receives the title first and the timeout second, so its placeholders must
		// follow that order.
		super(StringFormat.format(format, new Object[] {title, Integer.valueOf(timeout)}));
	}
}
