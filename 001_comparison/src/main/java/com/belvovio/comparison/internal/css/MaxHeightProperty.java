/*
 * Registers max-height with a NONE default; a value is accepted when any of the three predicates
 * accepts it.
 */
package com.belvovio.comparison.internal.css;

final class MaxHeightProperty extends CssProperty
{
	MaxHeightProperty()
	{
		super("max-height", false, CssValueType.NONE, NodePredicates.anyOfPredicates(NodePredicates.numberNonNeg,
			NodePredicates.typeNonNeg5, NodePredicates.singleType(CssValueType.NONE)));
	}
}
