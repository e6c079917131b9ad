/*
 * Registers a two-constant enumeration with the shared EnumBase registry, Standard as 0 and
 * Privileged as 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.system.array.EnumBase;

public final class AccessLevel extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumDefinition(
				AccessLevel.class, Integer.class) {
			{
				addConstant("Standard", 0L);

				addConstant("Privileged", 1L);
			}
		});
	}

	private AccessLevel() {
	}
}
