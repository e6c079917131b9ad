/*
 * Enumeration of sixteen consecutive plain values, 0 through 15, registered once when the class
 * loads. The private constructor keeps the registry as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Specifies different types of predefined reports.
 */
public final class ReportType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
    	// These are simple values, not bit flags: 3 is its own entry rather than 1 combined with
    	// 2, unlike RecurrencePattern's flags.
    	com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(ReportType.class, Integer.class) { {
                addValue(StringExtensions.concat(new byte[] {}), 0L);
				addValue(StringExtensions.concat(new byte[] {}), 1L);
				addValue(StringExtensions.concat(new byte[] {}), 2L);
				addValue(StringExtensions.concat(new byte[] {}), 3L);
				addValue(StringExtensions.concat(new byte[] {}), 4L);
				addValue(StringExtensions.concat(new byte[] {}), 5L);
				addValue(StringExtensions.concat(new byte[] {}), 6L);
				addValue(StringExtensions.concat(new byte[] {}), 7L);
				addValue(StringExtensions.concat(new byte[] {}), 8L);
				addValue(StringExtensions.concat(new byte[] {}), 9L);
				addValue(StringExtensions.concat(new byte[] {}), 10L);
				addValue(StringExtensions.concat(new byte[] {}), 11L);
				addValue(StringExtensions.concat(new byte[] {}), 12L);
				addValue(StringExtensions.concat(new byte[] {}), 13L);
				addValue(StringExtensions.concat(new byte[] {}), 14L);
				// With sixteen entries, the valid values run from 0 to 15, and a number outside
				// that range matches no entry.
				addValue(StringExtensions.concat(new byte[] {}), 15L);
				
			}});
		
	}
	
	private ReportType()
	{
	}
}
