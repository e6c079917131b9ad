/*
 * Coedge record holding its loop and edge. setEdge also registers this coedge on the edge, so the
 * edge's back-reference matches it.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class Coedge extends CadObjectRecord
{
	private Edge edge;
	private Loop loop;

	@Override
	public String getName()
	{
		return "coedge";
	}

	public final void setLoop(Loop value)
	{
		this.loop = value;
	}

	public final void setEdge(Edge value)
	{
		this.edge = value;
        if (this.edge.getCoedge() != this)
        {
            this.edge.setCoedge(this);
        }
	}
}
