/*
 * Holds a derived unit as a collection of unit elements, an IfcDerivedUnitEnum kind and a
 * user-defined label, each in a private field with final getters and setters numbered 0 to 5 by
 * @AttributeOrder. It extends IfcEntity directly, and its elements accessors carry
 * @ElementType(IfcDerivedUnitElement.class) so the element class is known despite generic erasure.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.ElementType;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcDerivedUnitEnum;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDerivedUnit extends IfcEntity
{
	/**
	 * Each element pairs a named unit with an int exponent, as IfcDerivedUnitElement shows; the
	 * collection is null until setElements runs, and an empty one is stored as given.
	 */
	private IfcCollection<IfcDerivedUnitElement> elements;
	private IfcDerivedUnitEnum unitType;
	private IfcLabel userDefinedType;

	@AttributeOrder(order = 0)
	@Attribute
	@ElementType(type = IfcDerivedUnitElement.class)
	@ExposedName(name = "getElements")
	public final IfcCollection<IfcDerivedUnitElement> getElements()
	{
		return this.elements;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ElementType(type = IfcDerivedUnitElement.class)
	@ExposedName(name = "setElements")
	public final void setElements(IfcCollection<IfcDerivedUnitElement> elements)
	{
		// Keeps the caller's collection itself, so later changes to it show up here.
		this.elements = elements;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getUnitType")
	public final IfcDerivedUnitEnum getUnitType()
	{
		return this.unitType;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setUnitType")
	public final void setUnitType(IfcDerivedUnitEnum unitType)
	{
		this.unitType = unitType;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getUserDefinedType")
	public final IfcLabel getUserDefinedType()
	{
		return this.userDefinedType;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setUserDefinedType")
	public final void setUserDefinedType(IfcLabel userDefinedType)
	{
		this.userDefinedType = userDefinedType;
	}
}
