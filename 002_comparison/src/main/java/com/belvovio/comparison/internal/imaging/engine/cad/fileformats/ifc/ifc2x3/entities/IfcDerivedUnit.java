/*
 * Describes a unit made from a collection of unit elements together with a unit-type enum value
 * and a label. The three values are independent references, set through setters and read through
 * getters ordered 0 to 5, and nothing in this class checks the label against the enum value.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcDerivedUnitEnum;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;

public class IfcDerivedUnit extends IfcEntityBase
{
	/**
	 * The setter stores the collection reference itself, so later additions to or removals from
	 * that collection show through getElements; the field is null until set, and an empty
	 * collection is accepted.
	 */
	private IfcCollection<IfcDerivedUnitElement> elements;

	@Order(value = 0)
	@Property
	@ItemType(value = IfcDerivedUnitElement.class)
	@Accessor(value = "getElements")
	public final IfcCollection<IfcDerivedUnitElement> getElements()
	{
		return elements;
	}

	@Order(value = 1)
	@Property
	@ItemType(value = IfcDerivedUnitElement.class)
	@Accessor(value = "setElements")
	public final void setElements(IfcCollection<IfcDerivedUnitElement> value)
	{
		elements = value;
	}

	private IfcDerivedUnitEnum unitType;

	@Order(value = 2)
	@Property
	@Accessor(value = "getUnitType")
	public final IfcDerivedUnitEnum getUnitType()
	{
		return unitType;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setUnitType")
	public final void setUnitType(IfcDerivedUnitEnum value)
	{
		unitType = value;
	}

	/**
	 * Null until set; any IfcLabel, null included, is accepted.
	 */
	private IfcLabel userDefinedType;

	@Order(value = 4)
	@Property
	@Accessor(value = "getUserDefinedType")
	public final IfcLabel getUserDefinedType()
	{
		return userDefinedType;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setUserDefinedType")
	public final void setUserDefinedType(IfcLabel value)
	{
		userDefinedType = value;
	}
}
