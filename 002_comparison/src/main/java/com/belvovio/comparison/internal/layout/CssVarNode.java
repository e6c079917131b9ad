/*
 * Node of kind 264 whose parse passes the whole token list to VarValue.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class CssVarNode extends OperationNode<VarValue>
{
	public CssVarNode(CssToken name, List2<CssToken> tokens)
	{
		super(264, name, tokens);
	}

	@SuppressWarnings("unused")
	private CssVarNode()
	{
	}

	/**
	 * Lets the base create a blank node of this same type through the private constructor.
	 */
	@Override protected final OperationNode<VarValue> newEmpty()
	{
		return new CssVarNode();
	}

	@Override public final CssValue2 parse(List2<CssToken> tokens)
	{
		return new VarValue(tokens);
	}
}
