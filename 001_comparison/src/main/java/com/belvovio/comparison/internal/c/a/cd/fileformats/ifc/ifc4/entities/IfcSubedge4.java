/*
 * Models an edge that records another edge as its parent while extending IfcEdge4 itself.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

public class IfcSubedge4 extends IfcEdge4 {
	
	/**
	 * Because the parent is typed as IfcEdge4, it may itself be an IfcSubedge4, which gives chains
	 * of subedges.
	 */
	private IfcEdge4 parentEdge;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcEdge4 getParentEdge() {
        return this.parentEdge;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setParentEdge(IfcEdge4 value) {
        this.parentEdge = value;
	}
}
