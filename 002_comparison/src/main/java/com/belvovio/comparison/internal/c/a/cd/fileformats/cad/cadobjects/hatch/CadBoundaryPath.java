package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseEntity;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.Generic.List;

/// An abstract Hatch Boundary
public abstract class CadBoundaryPath
{
	/**
	 * Starts empty and is returned as is, so callers add edges straight to this list.
	 */
	private List<CadBaseEntity> edges;
	public List<CadBaseEntity> getEdges()
	{
		return edges;
	}

	/// Initializes a new instance of the <see cref="CadBoundaryPath"/> class.
	public CadBoundaryPath()
	{
		edges = new List<CadBaseEntity>();
	}
}
