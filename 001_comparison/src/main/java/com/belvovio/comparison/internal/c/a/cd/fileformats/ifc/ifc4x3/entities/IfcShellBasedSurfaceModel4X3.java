/*
 * Holds a list of shells bounding a surface model and exposes them to generic select traversal
 * through the SelectHolder method. getSelectItems reads the list via getSbsmBoundary, so it sees
 * whatever setSbsmBoundary last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcShell4X3;

public class IfcShellBasedSurfaceModel4X3 extends IfcGeometricRepresentationItem4X3 implements com.belvovio.comparison.internal.ifc.entities.SelectHolder
{
	private IfcCollection<IfcShell4X3> fwSbsmBoundary;

	/**
	 * The predicate returns each shell as itself, which compiles only because IfcShell4X3 is
	 * assignable to IIfcSelect. The boundary must be set first, because a null list makes the
	 * select call throw a NullPointerException.
	 */
	@Override
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcCollection<IIfcSelect> getSelectItems()
	{
		return getSbsmBoundary().select(IIfcSelect.class, new com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate() {
            public IIfcSelect asSelect(IfcShell4X3 x) {
                return x;
            }

            @Override
            public Object invoke(Object p1) {
                return this.asSelect((IfcShell4X3) p1);
            }
        });
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcShell4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final IfcCollection<IfcShell4X3> getSbsmBoundary()
	{
		return this.fwSbsmBoundary;
	}

	/**
	 * Replaces the list reference, and getSelectItems uses the new list on its next call.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcShell4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 2)
	public final void setSbsmBoundary(IfcCollection<IfcShell4X3> value)
	{
		this.fwSbsmBoundary = value;
	}
}
