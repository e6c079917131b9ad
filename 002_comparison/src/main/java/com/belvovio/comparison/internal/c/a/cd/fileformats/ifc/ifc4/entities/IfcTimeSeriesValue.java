/*
 * Holds the list of IfcValue items for one time-series entry, with a getter and setter at @Order 0
 * and 1, and @ItemType on both naming IfcValue as the element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcValue;

public class IfcTimeSeriesValue extends IfcEntityBase {
	/**
	 * Starts as null, not as an empty list, so readers must handle an unset value. The setter
	 * keeps the caller's collection reference itself, so later changes to that collection are
	 * visible here.
	 */
	private IfcCollection<IfcValue> listValues;
	@Order(value = 0)
	@Accessor(value = "getListValues")
	@Property
	@ItemType(value = IfcValue.class)
	public final IfcCollection<IfcValue> getListValues() {
		return listValues;
	}

	@Order(value = 1)
	@Accessor(value = "setListValues")
	@Property
	@ItemType(value = IfcValue.class)
	public final void setListValues(IfcCollection<IfcValue> value) {
		this.listValues = value;
	}
}
