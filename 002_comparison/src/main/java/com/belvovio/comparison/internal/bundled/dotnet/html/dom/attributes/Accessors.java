/*
 * Declares a set of accessor kinds as flags by registering named, byte-backed constants with the
 * shared Enum registry in a static initializer; the private constructor keeps the class from being
 * instantiated from outside.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class Accessors extends com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum
{
	static 
	{
		com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Enum.FlaggedEnum(Accessors.class, Byte.class)
		{
			{
				// Each value is a distinct power of two, so kinds combine bitwise: Getter with
				// Setter gives 3, and None (0) has no bit set.
				addConstant("None", 0L);
				addConstant("Getter", 1L);
				addConstant("Setter", 2L);
				addConstant("Deleter", 4L);
			}
		});
	}

	private Accessors()
	{
	}
}
