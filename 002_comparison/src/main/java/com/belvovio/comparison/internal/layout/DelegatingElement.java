/*
 * Transparent to visitors: the node itself gets no callbacks, and only its children are handed on
 * through acceptChildren.
 */
package com.belvovio.comparison.internal.layout;

public final class DelegatingElement extends AbstractNode
{
	public DelegatingElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int paraId)
	{
		acceptChildren(visitor, paraId);
	}
}
