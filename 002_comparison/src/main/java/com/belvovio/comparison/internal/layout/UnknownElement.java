/*
 * Visitors never reach this node or its children, because accept is empty.
 */
package com.belvovio.comparison.internal.layout;

public final class UnknownElement extends AbstractNode
{
	public UnknownElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
	}
}
