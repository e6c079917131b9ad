/*
 * Registers the command effect types as Byte-backed constants with ConstantEnumBase: NotDefined at
 * -1, then Event, Call and Verb at 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** 
 Represents <see cref="T:Aspose.Slides.Animation.ICommandEffect" /> effect type.

*/
public final class CommandEffectType extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(CommandEffectType.class, Byte.class)
		{
			{
				addConstant("NotDefined", (long)-1);
				addConstant("Event", (long)0);
				addConstant("Call", (long)1);
				addConstant("Verb", (long)2);
			}
		});
	}

	private CommandEffectType()
	{
	}
}
