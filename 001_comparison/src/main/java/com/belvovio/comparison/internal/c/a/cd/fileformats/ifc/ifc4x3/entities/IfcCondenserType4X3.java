package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCondenserTypeEnum4X3;

/**
* IFC 4x3 Entity The IfcCondenserType is the type of a condenser element of predefined type that is common to all occurrences of the type. Its use is optional. The IfcCondenserType eases handling of any representations, property sets, or materials for all condenser elements of the same type.
*/
public class IfcCondenserType4X3 extends IfcEnergyConversionDeviceType4X3
{
	/**
	 * Applies to the type object only. Each IfcCondenser4X3 occurrence has its own predefinedType
	 * field, which this class never changes. Starts as null.
	 */
	private IfcCondenserTypeEnum4X3 predefinedType;

	/**
	* Attribute PredefinedType: 
	* Identifies the predefined condenser types from which the type required is set.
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
