/*
 * Walks a range with the inherited step method and passes each node to one of four overridable
 * hooks, which do nothing by default. A composite whose start is reached and which holds the range
 * start goes to enterComposite. After that, leaves go to visitLeaf, composites not holding the
 * range end go to visitBlocked, and the rest go to enterMatchedComposite. The extend flag given to
 * step turns off after a leaf or blocked node and back on after a matched composite. A hook can
 * call stop to end the walk.
 */
package com.belvovio.comparison.internal.fields2;

class CompositeWalker extends RangeIterator
{
	private boolean stopped;
	protected CompositeWalker(Range range)
	{
		super(range, true);
	}
	
	protected final void walk() throws Exception
	{
		Node2 last = null;
		boolean extend = true;
		// Cleared on entry, so the walk can run again after an earlier stop.
		this.stopped = false;
		while (!this.stopped && this.step(extend, false))
		{
		    // each node is visited only once, even if the step stays on it
		    if (last == this.currentNode())
		    {
		        continue;
		    }
		    // At a node's start, only a composite holding the range start is handled; other nodes
		    // wait until the cursor leaves their start.
		    if (this.getCursor().atStart())
		    {
		        if (this.currentNode().isComposite())
		        {
		            if (NodeUtil.isWithin(this.getRange().getStart().getNode(), this.currentNode()))
		            {
		                this.enterComposite();
		                last = this.currentNode();
		            }
		        }
		    }
		    else if (!this.currentNode().isComposite())
		    {
		        this.visitLeaf();
		        extend = false;
		    }
		    else if (!NodeUtil.isWithin(this.getRange().getEnd().getNode(), this.currentNode()))
		    {
		        this.visitBlocked();
		        extend = false;
		    }
		    else
		    {
		        this.enterMatchedComposite();
		        extend = true;
		    }
		    // Positions at a start do not record the node, so a node skipped there can still be
		    // handled once the cursor moves past its start.
		    if (!this.getCursor().atStart())
		    {
		        last = this.currentNode();
		    }
		}
	}
	protected void enterComposite()
	{
	}
	protected void visitBlocked() throws Exception
	{
	}
	protected void enterMatchedComposite() throws Exception
	{
	}
	protected void visitLeaf() throws Exception
	{
	}
	protected final void stop()
	{
		this.stopped = true;
	}
}
