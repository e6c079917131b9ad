/*
 * Declares the parameter-attribute flags and registers them with the Enum base as a FlaggedEnum
 * over Integer at class initialization. ParameterInfo.isOptional tests the Optional value 16.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * The ParameterAttributes enumeration specifies the attributes of a parameter.
 **/
@FlagsAttribute
public final class ParameterAttributes
        extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    private ParameterAttributes() {
    }

	static
	{
		register(new FlaggedEnum(ParameterAttributes.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("In", 1L);
				addConstant("Out", 2L);
				addConstant("Lcid", 4L);
				addConstant("Retval", 8L);
				addConstant("Optional", 16L);
				// 61440 is HasDefault 4096 + HasFieldMarshal 8192 + Reserved3 16384 + Reserved4
				// 32768.
				addConstant("ReservedMask", 61440L);
				addConstant("HasDefault", 4096L);
				addConstant("HasFieldMarshal", 8192L);
				addConstant("Reserved3", 16384L);
				addConstant("Reserved4", 32768L);
			}
		});
	}
}
