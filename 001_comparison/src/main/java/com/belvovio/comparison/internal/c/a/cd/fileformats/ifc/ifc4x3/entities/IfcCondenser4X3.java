package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCondenserTypeEnum4X3;

/**
* IFC 4x3 Entity The IfcCondenser is an energy conversion device that receives latent heat from the contained fluid by passing through a heat exchanger and transforming it into sensible heat in a heat absorption medium prior to transportation, e.g., pure refrigerants, reversible water/lithium-bromide refrigerant machines, evaporative condensers.
* 
* SUBTYPE OF: IfcEnergyConversionDevice.
*/
public class IfcCondenser4X3 extends IfcEnergyConversionDevice4X3
{
	/**
	 * The occurrence keeps its own predefined type, separate from the one on IfcCondenserType4X3.
	 * Nothing in this class keeps the two in step, and the field starts as null.
	 */
	private IfcCondenserTypeEnum4X3 predefinedType;

	/**
	* Attribute PredefinedType: 
	* Identifies the predefined types of a condenser element from which the type required may be set.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcCondenserTypeEnum4X3 getPredefinedType()
	{
		return predefinedType;
	}
	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcCondenserTypeEnum4X3 value)
	{
		predefinedType = value;
	}

}
