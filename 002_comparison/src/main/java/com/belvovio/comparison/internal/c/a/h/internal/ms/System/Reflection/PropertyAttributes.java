/*
 * Declares the property-attribute flags and registers them with the Enum base as a FlaggedEnum
 * over Integer at class initialization.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * The PropertyAttributes enumeration defines the attributes that can be
 * associated with a property.
 **/
@FlagsAttribute
public final class PropertyAttributes
        extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    private PropertyAttributes() {
    }

	static
	{
		register(new FlaggedEnum(PropertyAttributes.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("SpecialName", 512L);
				// 62464 is RTSpecialName 1024 + HasDefault 4096 + Reserved2 8192 + Reserved3 16384
				// + Reserved4 32768.
				addConstant("ReservedMask", 62464L);
				addConstant("RTSpecialName", 1024L);
				addConstant("HasDefault", 4096L);
				addConstant("Reserved2", 8192L);
				addConstant("Reserved3", 16384L);
				addConstant("Reserved4", 32768L);
			}
		});
	}
}
