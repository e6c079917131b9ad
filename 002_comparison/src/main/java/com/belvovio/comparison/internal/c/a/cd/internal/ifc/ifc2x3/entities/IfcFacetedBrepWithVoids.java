/*
 * Draws a brep with voids as the inherited brep drawing, followed by each void shell's drawing in
 * list order.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

public class IfcFacetedBrepWithVoids extends IfcManifoldSolidBrep implements IfcEntity {
	private List<IfcClosedShell> voids;

	@OrderAttribute(value = 1)
	public final List<IfcClosedShell> getVoids() {
		return this.voids;
	}

	@OrderAttribute(value = 0)
	@Override
	public List<DrawItem> getDrawItems() {
		// Appends straight onto the list super.getDrawItems() returns rather than a new one; with
		// no voids that list comes back unchanged.
		List<DrawItem> drawItems = super.getDrawItems();
		Iterator<IfcClosedShell> iterator = getVoids().iterator();
		try {
			while (iterator.hasNext()) {
				IfcClosedShell voidSet = iterator.next();
				drawItems.addRange(voidSet.getDrawItems());
			}
		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return drawItems;
	}
}
