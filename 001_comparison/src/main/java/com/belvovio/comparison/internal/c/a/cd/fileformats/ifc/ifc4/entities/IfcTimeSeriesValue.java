/*
 * Wraps one list of IfcValue entries as this entity's single attribute, with a final getter and
 * setter. Both are tagged @ElementType so the list's element type is recorded beside its attribute
 * order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcValue;

public class IfcTimeSeriesValue extends IfcEntity {
	/**
	 * Has no initializer, so it stays null until setListValues stores a collection.
	 */
	private IfcCollection<IfcValue> listValues;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getListValues")
	@ElementType(IfcValue.class)
	public final IfcCollection<IfcValue> getListValues() {
		// Returns the stored collection itself, not a copy, so changes made through the result
		// change this entity. The setter likewise keeps the reference it is given.
		return this.listValues;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setListValues")
	@ElementType(IfcValue.class)
	public final void setListValues(IfcCollection<IfcValue> value) {
		this.listValues = value;
	}
}
