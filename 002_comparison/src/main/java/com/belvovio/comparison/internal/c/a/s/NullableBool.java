/*
 * Registers a byte-backed three-state constant set: NotDefined (-1), False (0) and True (1). The
 * extra state records that no value was given. The private constructor leaves the type as a holder
 * for the registered constants.
 */
package com.belvovio.comparison.internal.c.a.s;

/** 
 Specifies a nullable bool value.
*/
public final class NullableBool extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(NullableBool.class, Byte.class)
		{
			{
				addConstant("NotDefined", -1L);
				addConstant("False", 0L);
				addConstant("True", 1L);
			}
		});
	}

	private NullableBool()
	{
	}
}
