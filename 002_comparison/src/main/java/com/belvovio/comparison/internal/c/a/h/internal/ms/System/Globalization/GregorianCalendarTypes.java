/*
 * Registers the named Gregorian calendar type values (1, 2 and 9 through 12) with the runtime
 * Enum. The private constructor means the constants exist only in that table, and
 * GregorianCalendar's constructor checks only that a type lies from 1 to 12.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization;

import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.Enum;
import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.SerializableAttribute;

/// <summary>
/// Specifies the language of the Gregorian calendar.
/// </summary>
@SerializableAttribute
public final class GregorianCalendarTypes extends Enum {

	private GregorianCalendarTypes() {
	}

	static {
		register(new SimpleEnum(GregorianCalendarTypes.class, Integer.class) {
			{
				addConstant("Localized", 1L);
				addConstant("USEnglish", 2L);
				addConstant("MiddleEastFrench",  9L);
				addConstant("Arabic", 10L);
				addConstant("TransliteratedEnglish", 11L);
				addConstant("TransliteratedFrench", 12L);
			}
		});
	}

}
