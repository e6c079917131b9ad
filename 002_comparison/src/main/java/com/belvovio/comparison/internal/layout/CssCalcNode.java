/*
 * Function node for calc values: the base gets kind 265 with the name and tokens, and parse passes
 * the whole token list to CalcValue.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class CssCalcNode extends OperationNode<CalcValue>
{
	public CssCalcNode(CssToken name, List2<CssToken> tokens)
	{
		super(265, name, tokens);
	}

	@SuppressWarnings("unused")
	private CssCalcNode()
	{
	}

	/**
	 * Lets the base create a blank node of this same type through the private constructor.
	 */
	@Override protected final OperationNode<CalcValue> newEmpty()
	{
		return new CssCalcNode();
	}

	@Override public final CssValue2 parse(List2<CssToken> tokens)
	{
		return new CalcValue(tokens);
	}
}
