/*
 * Depth-first visit: visitor.accept, then each child in list order with the same refId, then
 * endVisit.
 */
package com.belvovio.comparison.internal.layout;

public final class BlockElement extends AbstractNode
{
	public BlockElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
		visitor.accept(this);
		for (Object child : children)
		{
			((ChildNode) child).accept(visitor, refId);
		}
		visitor.endVisit(this);
	}
}
