/*
 * Vertex record linking to one edge and one point. setPoint also makes the point refer back to
 * this vertex, keeping the two-way link in step. A null point fails at the back-link check.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class Vertex extends CadObjectRecord
{
	private Point2 point;
	private Edge edge;

	@Override
	public String getName()
	{
		return "vertex";
	}

	public final Edge getEdge()
	{
		return this.edge;
	}

	public final void setEdge(Edge value)
	{
		this.edge = value;
	}

	public final Point2 getPoint()
	{
		return this.point;
	}

	public final void setPoint(Point2 value)
	{
		this.point = value;
		if (this.point.getVertex() != this)
        {
                this.point.setVertex(this);
        }
	}
}
