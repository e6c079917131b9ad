package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class DateFormatField extends Field implements FieldSwitchProvider
{
	private static final AttributeIndex SWITCHES = new AttributeIndex(
			"\\a", "\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u", "\\f"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		switch (SWITCHES.indexOf(switchName))
		{
			case 0: // "\\a":
			case 1: // "\\b":
			case 2: // "\\d":
			case 3: // "\\h":
			case 4: // "\\p":
			case 5: // "\\r":
			case 6: // "\\t":
			case 7: // "\\u":
				return 1;
			case 8:
				return 2;
		}

		return 0;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int index)
	{
		return 0;
	}
}
