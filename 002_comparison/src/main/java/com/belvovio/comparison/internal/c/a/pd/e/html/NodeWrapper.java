/*
 * Node collection that keeps its items' parent links in step with membership: an added item is
 * attached to the owner with FLAG_SECOND set, and a removed one goes back to holding its owner
 * document in parent.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

class NodeWrapper<T extends com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node> extends com.belvovio.comparison.internal.core.lib.pd.engine.dom.NodeCollection<T>
{
    private com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode owner;
	
	public NodeWrapper(com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode owner)
	{
		// The one-argument form passes 5, which the superclass receives as a short.
		this(owner, 5);
	}
	
	public NodeWrapper(com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode owner, int readOnly)
	{
        super((short)readOnly);
		this.owner = owner;
	}
	
	protected com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode getOwner()
	{
		return this.owner;
	}
	
	@Override
	protected void onItemAdded(T item)
	{
		((AbstractNode)item).parent = this.owner;
		((AbstractNode)item).setFlagSecond(true);
	}
	
	/**
	 * The right-hand side runs while the item is still attached, so getOwnerDocument resolves
	 * through the owner before the flag is cleared.
	 */
	@Override
    protected void onItemRemoved(T item)
	{
		((AbstractNode)item).parent = (AbstractNode)item.getOwnerDocument();
		((AbstractNode)item).setFlagSecond(false);
	}
}
