/*
 * Registers a flags-style enumeration with four values, 1, 4, 8 and 16, once when the class loads.
 * The private constructor leaves the registry as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 Specifies recurrence pattern for a <see cref="T:Aspose.Tasks.Tasks.Recurrence.RecurringTask"/>.
 */
public final class RecurrencePattern extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
    	// Each value is a single distinct bit, so a combination such as 4 and 16 (20) can still be
    	// told apart.
    	com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.FlagValues(RecurrencePattern.class, Integer.class) { {
                addFlag(StringExtensions.concat(new byte[] {}), 1L);
				addFlag(StringExtensions.concat(new byte[] {}), 4L);
				addFlag(StringExtensions.concat(new byte[] {}), 8L);
				addFlag(StringExtensions.concat(new byte[] {}), 16L);
			}});
		
	}
	
	private RecurrencePattern()
	{
	}
}
