/*
 * Visitors skip this node and its whole subtree, because accept does nothing.
 */
package com.belvovio.comparison.internal.layout;

public final class NoOpElement extends AbstractNode
{
	public NoOpElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
	}

}
