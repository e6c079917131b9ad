/*
 * Models a cost item as a predefined type plus two collections, its cost values and the physical
 * quantities they apply to. Each is exposed through a getter and setter, numbered 0 to 5 in
 * AttributeOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCostItemTypeEnum;

public class IfcCostItem extends IfcControl
{
	private IfcCostItemTypeEnum predefinedType;
	/**
	 * Each collection field holds whatever IfcCollection its setter was given and is null until
	 * set. The ElementType annotations on the accessors name the element class (IfcCostValue or
	 * IfcPhysicalQuantity) that the generic type alone cannot carry at run time.
	 */
	private IfcCollection<IfcCostValue> costValues;
	private IfcCollection<IfcPhysicalQuantity> costQuantities;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getPredefinedType")	
	public final IfcCostItemTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setPredefinedType")	
	public final void setPredefinedType(IfcCostItemTypeEnum value) {
		this.predefinedType = value;
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ElementType(value = IfcCostValue.class)	@ExposedName(value = "getCostValues")	
	public final IfcCollection<IfcCostValue> getCostValues() {
		return this.costValues;
	}
	
	/**
	 * Replaces the whole collection reference rather than merging, so items in the previous
	 * collection are no longer reached from this entity, and later edits to the passed collection
	 * are seen through getCostValues.
	 */
	@AttributeOrder(value = 3)
	@Attribute @ElementType(value = IfcCostValue.class)	@ExposedName(value = "setCostValues")	
	public final void setCostValues(IfcCollection<IfcCostValue> value) {
		this.costValues = value;
	}
	
	@AttributeOrder(value = 4)
	@Attribute @ElementType(value = IfcPhysicalQuantity.class)	@ExposedName(value = "getCostQuantities")	
	public final IfcCollection<IfcPhysicalQuantity> getCostQuantities() {
		return this.costQuantities;
	}
	
	@AttributeOrder(value = 5)
	@Attribute @ElementType(value = IfcPhysicalQuantity.class)	@ExposedName(value = "setCostQuantities")	
	public final void setCostQuantities(IfcCollection<IfcPhysicalQuantity> value) {
		this.costQuantities = value;
	}
}
