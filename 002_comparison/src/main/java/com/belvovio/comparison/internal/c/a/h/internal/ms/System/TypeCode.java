/*
 * Registers, when the class is first initialized, the table of named numeric codes that
 * Type.resolveTypeCode returns; 17 is unused, so String is 18. The private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

@SerializableAttribute

public final class TypeCode extends Enum
{
	static
	{
		register(new SimpleEnum(TypeCode.class, Integer.class){{
			addConstant("Empty", 0L);
			addConstant("Object", 1L);
			addConstant("DBNull", 2L);
			addConstant("Boolean", 3L);
			addConstant("Char", 4L);
			addConstant("SByte", 5L);
			addConstant("Byte", 6L);
			addConstant("Int16", 7L);
			addConstant("UInt16", 8L);
			addConstant("Int32", 9L);
			addConstant("UInt32", 10L);
			addConstant("Int64", 11L);
			addConstant("UInt64", 12L);
			addConstant("Single", 13L);
			addConstant("Double", 14L);
			addConstant("Decimal", 15L);
			addConstant("DateTime", 16L);
			addConstant("String", 18L);
		}});
	}

	private TypeCode()
	{
	}
}
