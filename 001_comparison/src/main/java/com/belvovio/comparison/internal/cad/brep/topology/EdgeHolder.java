/*
 * Abstract record base for entities that keep one edge reference, read and replaced through the
 * accessors.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public abstract class EdgeHolder extends CadObjectRecord
{
	private Edge edge;

	public final Edge getEdge()
	{
		return this.edge;
	}

	public final void setEdge(Edge value)
	{
		this.edge = value;
	}
}
