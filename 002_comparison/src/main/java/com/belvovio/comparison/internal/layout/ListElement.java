/*
 * List traversal: accept, then the children by index, with the count re-read on each iteration and
 * each item cast to ChildNode, then endVisit.
 */
package com.belvovio.comparison.internal.layout;

public final class ListElement extends AbstractNode
{
	public ListElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
		visitor.accept(this);
		for (int i = 0; i < getChildNodes().size(); i++)
		{
			ChildNode child = com.belvovio.comparison.internal.platform.runtime.port.system.helpers.Casting.cast(children.get_Item(i),
					ChildNode.class);
			child.accept(visitor, refId);
		}
		visitor.endVisit(this);
	}
}
