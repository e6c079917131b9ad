/*
 * Holds one loop and draws exactly as that loop. getDrawItems returns the loop's list reference
 * directly, so IfcFace.addRange receives the loop's own result.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

public class IfcFaceBound extends IfcTopologicalRepresentationItem implements IfcEntity {
	private IfcLoop bound;

	@OrderAttribute(value = 1)
	public final IfcLoop getBound() {
		return this.bound;
	}

	@OrderAttribute(value = 0)
	@Override
	public List<DrawItem> getDrawItems() {
		return getBound().getDrawItems();
	}
}
