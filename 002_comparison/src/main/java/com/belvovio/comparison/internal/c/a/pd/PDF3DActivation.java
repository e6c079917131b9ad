/*
 * Registers three activation conditions with EnumBase as named Integer constants 0, 1 and 2, and
 * the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Conditions under which the 3D artwork is activated.
 * 
 */
public final class PDF3DActivation extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumBuilder(PDF3DActivation.class,
				Integer.class) {
			{
				addConstant("activeWhenOpen", (long) 0);
				addConstant("activeWhenVisible", (long) 1);
				addConstant("activatedUserOrScriptAction", (long) 2);
			}
		});
	}

	private PDF3DActivation() {
	}
}
