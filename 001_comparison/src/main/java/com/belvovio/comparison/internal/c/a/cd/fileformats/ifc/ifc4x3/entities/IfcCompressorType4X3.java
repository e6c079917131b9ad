package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCompressorTypeEnum4X3;

/**
* IFC 4x3 Entity The type of a IfcCompressor device object that is common to all occurrences of devices using the same type. The IfcCompressorType eases handling of any representations, property sets, or materials for all compressor elements of the same type.
*/
public class IfcCompressorType4X3 extends IfcFlowMovingDeviceType4X3
{
	/**
	 * Applies to the type object only. Each IfcCompressor4X3 occurrence has its own predefinedType
	 * field, which this class never changes. Starts as null.
	 */
	private IfcCompressorTypeEnum4X3 predefinedType;

	/**
	* Attribute PredefinedType: 
	* Identifies the predefined compressor types from which the type required may be set.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcCompressorTypeEnum4X3 getPredefinedType()
	{
		return predefinedType;
	}
	@MethodMark
	@ModelMethod(order = 1)
	public final void setPredefinedType(IfcCompressorTypeEnum4X3 value)
	{
		predefinedType = value;
	}

}
