/*
 * Draws a face by concatenating, in list order, the draw items of each of its bounds; the face
 * adds no geometry of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

public class IfcFace extends IfcTopologicalRepresentationItem implements IfcEntity {
	private List<IfcFaceBound> bounds;

	@OrderAttribute(value = 1)
	public final List<IfcFaceBound> getBounds() {
		return this.bounds;
	}

	@OrderAttribute(value = 0)
	@Override
	public List<DrawItem> getDrawItems() {
		List<DrawItem> drawItems = new List<DrawItem>();
		// An empty bounds list returns an empty result. The iterator is disposed in finally when
		// it implements Disposable, even if a bound's getDrawItems throws.
		Iterator<IfcFaceBound> iterator = getBounds().iterator();
		try {
			while (iterator.hasNext()) {
				IfcFaceBound bound = iterator.next();
				drawItems.addRange(bound.getDrawItems());
			}
		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return drawItems;
	}
}
