package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcStructuralCurveActivityTypeEnum;

/** IfcStructuralCurveReaction defines the type of reaction that occurs at a curve-like 1D connection between the member and connection object such as a support. The values of the reaction shall be idealised to a specific type of support restraint that the reaction represents. 
*/
public class IfcStructuralCurveReaction extends IfcStructuralReaction
{
	/**
	 * Uses the same enum type as IfcStructuralCurveAction.predefinedType, so both accept the same
	 * values. The field starts null, and its AttributeOrder numbering restarts at 0 in this class.
	 */
	private IfcStructuralCurveActivityTypeEnum predefinedType;
	/** Identification of the IfcStructuralCurveReaction. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getPredefinedType") final public IfcStructuralCurveActivityTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	/** Identification of the IfcStructuralCurveReaction. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setPredefinedType") final public void setPredefinedType(IfcStructuralCurveActivityTypeEnum value)
	{
		predefinedType = value;
	}
}
