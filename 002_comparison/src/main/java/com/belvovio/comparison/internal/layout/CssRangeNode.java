/*
 * Node of kind 268 that yields a NumericValue, either parsed from tokens or given ready-made.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class CssRangeNode extends OperationNode<NumericValue>
{
	public CssRangeNode(CssToken name, List2<CssToken> tokens)
	{
		super(268, name, tokens);
	}

	@SuppressWarnings("unused")
	private CssRangeNode()
	{
	}

	/**
	 * Builds the node around a result that is already computed.
	 */
	public CssRangeNode(NumericValue result)
	{
		super(268, result);
	}

	@Override protected final OperationNode<NumericValue> newEmpty()
	{
		return new CssRangeNode();
	}

	/**
	 * Only the first token is used; an empty list fails at get_Item(0).
	 */
	@Override public final CssValue2 parse(List2<CssToken> tokens)
	{
		return new NumericValue(tokens.get_Item(0));
	}
}
