package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCompressorTypeEnum4X3;

/**
* IFC 4x3 Entity The IfcCompressor is a flow-moving device where the inlet pressure is increased by a dynamic action, resulting in motion of the fluid. Kinetic energy is added to the gas and then the velocity is converted to pressure by diffusion within the device. It may be an axial, centrifugal, piston, or screw type of compressor.
* 
* SUBTYPE OF: IfcFlowMovingDevice.
*/
public class IfcCompressor4X3 extends IfcFlowMovingDevice4X3
{
	/**
	 * The occurrence keeps its own predefined type, separate from the one on IfcCompressorType4X3.
	 * Nothing in this class keeps the two in step, and the field starts as null.
	 */
	private IfcCompressorTypeEnum4X3 predefinedType;

	/**
	* Attribute PredefinedType: 
	* Identifies the predefined types of a compressor element from which the type required may be set.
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
