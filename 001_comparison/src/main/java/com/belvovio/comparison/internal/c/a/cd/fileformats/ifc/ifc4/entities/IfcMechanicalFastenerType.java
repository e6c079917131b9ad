/*
 * Holds three attribute values for a mechanical fastener type entity, on top of the fields it
 * inherits from the component type, each behind a get/set pair. The getters and setters are final
 * and carry consecutive order indices 0 to 5, getter before setter, with exposed names that match
 * the method names. The values are plain fields: setters store their argument without checks, and
 * getters return the stored reference, which is null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMechanicalFastenerTypeEnum;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcMechanicalFastenerType extends IfcElementComponentType
{
  
	private IfcMechanicalFastenerTypeEnum predefinedType;
  
	/**
	 * Diameter and length are independent fields, so setting one leaves the other unchanged.
	 */
	private IfcPositiveLengthMeasure nominalDiameter;
	
	private IfcPositiveLengthMeasure nominalLength;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcMechanicalFastenerTypeEnum getPredefinedType() 
	{
		return predefinedType;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcMechanicalFastenerTypeEnum value) 
	{
		predefinedType = value;
	}
  

	@AttributeOrder(index = 2)
	@Attribute
	@ExposedName(name = "getNominalDiameter")
	public final IfcPositiveLengthMeasure getNominalDiameter() 
	{
		return nominalDiameter;
	}

	@AttributeOrder(index = 3)
	@Attribute
	@ExposedName(name = "setNominalDiameter")
	public final void setNominalDiameter(IfcPositiveLengthMeasure value) 
	{
		nominalDiameter = value;
	}
  

	@AttributeOrder(index = 4)
	@Attribute
	@ExposedName(name = "getNominalLength")
	public final IfcPositiveLengthMeasure getNominalLength() 
	{
		return nominalLength;
	}

	@AttributeOrder(index = 5)
	@Attribute
	@ExposedName(name = "setNominalLength")
	public final void setNominalLength(IfcPositiveLengthMeasure value) 
	{
		nominalLength = value;
	}
}
