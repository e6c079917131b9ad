/*
 * Function node of kind 266 built from a name and its tokens; parsing is inherited from
 * FunctionBase.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class CssNumberNode extends FunctionBase<NumberFunction>
{
	public CssNumberNode(CssToken name, List2<CssToken> tokens)
	{
		super(266, name, tokens);
	}

	@SuppressWarnings("unused")
	private CssNumberNode()
	{
	}

	/**
	 * Supplies the blank instance the base asks for.
	 */
	@Override protected final OperationNode<PropertyKeywordValue> newEmpty()
	{
		return new CssNumberNode();
	}
}
