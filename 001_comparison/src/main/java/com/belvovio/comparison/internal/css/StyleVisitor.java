/*
 * Attribute visitor of kind 3 that ignores the style part it is given. visit applies
 * TypeCast.getDefaultValue() to the record's state, and transform returns the position with that
 * same default applied through ClockSourceHelper.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.RenderRecord;
import com.belvovio.comparison.internal.css.internal.ClockSourceHelper;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;

final class StyleVisitor extends AttributeVisitor
{
	public StyleVisitor(ShapeAttributeSource modifiers)
	{
		super(modifiers);
	}

	@Override
	public final void visit(RenderRecord rec, int recType, StyleReference part)
	{
		rec.getState().apply(TypeCast.getDefaultValue());
	}

	@Override
	public final ClockSource transform(ClockSource pos, StyleReference part)
	{
		return ClockSourceHelper.apply(pos, TypeCast.getDefaultValue());
	}

	@Override
	public final int getKind()
	{
		return 3;
	}
}
