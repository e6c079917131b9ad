/*
 * Flag enumeration backed by Integer and registered with Enum when the class loads; the fifteen
 * named targets are distinct powers of two, so they combine with bitwise OR.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Specifies the application elements on which it is valid to apply an attribute.
 */
@FlagsAttribute
public final class AttributeTargets extends Enum {
	static {
		Enum.register(new Enum.FlaggedEnum(AttributeTargets.class, java.lang.Integer.class) {
			{
				addConstant("Assembly", 1L);
				addConstant("Module", 2L);
				addConstant("Class", 4L);
				addConstant("Struct", 8L);
				addConstant("Enum", 16L);
				addConstant("Constructor", 32L);
				addConstant("Method", 64L);
				addConstant("Property", 128L);
				addConstant("Field", 256L);
				addConstant("Event", 512L);
				addConstant("Interface", 1024L);
				addConstant("Parameter", 2048L);
				addConstant("Delegate", 4096L);
				addConstant("ReturnValue", 8192L);
				addConstant("GenericParameter", 16384L);
				// 32767 is 2^15 minus 1, the OR of all fifteen flags from 1 up to 16384.
				addConstant("All", 32767L);
			}
		});
	}

	/**
	 * Private, so no instances exist; the values are only the registered constants.
	 */
	private AttributeTargets() {
	}

}
