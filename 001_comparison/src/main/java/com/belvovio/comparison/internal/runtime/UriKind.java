/*
 * Registers three integer constants, RelativeOrAbsolute, Absolute and Relative, numbered 0 to 2,
 * with the shared enum registry.
 */
package com.belvovio.comparison.internal.runtime;

public final class UriKind extends EnumBase {
	static {
		EnumBase.register(new EnumBase.Registration(UriKind.class, Integer.class) {
			{
				addConstant("RelativeOrAbsolute", 0L);
				addConstant("Absolute", 1L);
				addConstant("Relative", 2L);
			}
		});
	}
}
