/*
 * Registers the reveal values of a filter effect as named Integer constants, from -1 for not
 * defined up to 2 for out.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the reveal type of filter effect.
 */
public final class FilterEffectRevealType extends ConstantEnumBase {
	/**
	 * Private, so the class only serves as a holder for the registered constants.
	 */
	private FilterEffectRevealType() {
	}

	static {
		register(new ConstantEnumBase.ConstantEnumDescriptor(FilterEffectRevealType.class, Integer.class) {
			{
				addConstant("NotDefined", -1L);
				addConstant("None", 0L);
				addConstant("In", 1L);
				addConstant("Out", 2L);
			}
		});
	}
}
