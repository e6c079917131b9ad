/*
 * Draws a surface model as the concatenation, in list order, of the draw items of each connected
 * face set it holds, without transforming them.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

public class IfcFaceBasedSurfaceModel extends IfcGeometricRepresentationItem implements IfcEntity {
	private List<IfcConnectedFaceSet> fbsmFaces;

	@OrderAttribute(value = 1)
	public final List<IfcConnectedFaceSet> getFbsmFaces() {
		return this.fbsmFaces;
	}

	@OrderAttribute(value = 0)
	@Override
	public List<DrawItem> getDrawItems() {
		List<DrawItem> drawItems = new List<DrawItem>();
		// No face sets yield an empty list. The finally block disposes a Disposable iterator even
		// when a face set's getDrawItems throws partway.
		Iterator<IfcConnectedFaceSet> iterator = getFbsmFaces().iterator();
		try {
			while (iterator.hasNext()) {
				IfcConnectedFaceSet connectedFaceSet = iterator.next();
				drawItems.addRange(connectedFaceSet.getDrawItems());
			}
		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return drawItems;
	}
}
