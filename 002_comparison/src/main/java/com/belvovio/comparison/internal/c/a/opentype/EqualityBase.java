/*
 * Decides equality for subclasses by kind. Two IntValue instances match when getValue is equal,
 * and two GlyphName instances match when StringUtil.areEqual accepts their names. Every other
 * pairing is unequal, including an IntValue against a GlyphName. Subclasses supply toString and a
 * hashCode that must agree with this rule, and the package-private constructor keeps subclasses
 * inside this package.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.BitOps;

/**
* Base class with string-and-int-based implementation of equality comparisons.
*/
public abstract class EqualityBase
{
	EqualityBase()
	{
	}


	@Override
	public abstract String toString();

	@Override
	public abstract int hashCode();

	@Override
	public boolean equals(Object obj)
	{
		final IntValue leftIntValue = BitOps.tryCast(this, IntValue.class);
		final IntValue rightIntValue = BitOps.tryCast(obj, IntValue.class);

		if (rightIntValue != null && leftIntValue != null)
		{
			return leftIntValue.getValue() == rightIntValue.getValue();
		}

		final GlyphName leftName = BitOps.tryCast(this, GlyphName.class);
		final GlyphName rightName = BitOps.tryCast(obj, GlyphName.class);

		return leftName != null && rightName != null && StringUtil.areEqual(leftName.getName(), rightName.getName());
	}
}
