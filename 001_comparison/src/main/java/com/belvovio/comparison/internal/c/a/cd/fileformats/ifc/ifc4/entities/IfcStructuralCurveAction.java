package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcProjectedOrTrueLengthEnum;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcStructuralCurveActivityTypeEnum;

/** The IfcStructuralCurveAction defines the loads that are applied directly to the elements (members). They may be averaged out effects from surface loads defined within the IfcStructuralSurfaceAction.
*/
public class IfcStructuralCurveAction extends IfcStructuralAction
{
	/**
	 * Both fields start null. Their accessors take AttributeOrder 0 to 3, numbered from 0 in this
	 * class regardless of what IfcStructuralAction declares.
	 */
	private IfcProjectedOrTrueLengthEnum projectedOrTrue;
	/**
	 * Same enum type as IfcStructuralCurveReaction.predefinedType, so an action and a reaction
	 * accept the same set of values. The two fields are still separate.
	 */
	private IfcStructuralCurveActivityTypeEnum predefinedType;
	/** Enumeration value that indicates whether the characteristic value, such as uniformly distributed load intensity given in the result item, is specified in projected or true (steel take-off) length. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getProjectedOrTrue") final public IfcProjectedOrTrueLengthEnum getProjectedOrTrue()
	{
		return projectedOrTrue;
	}
	/** Enumeration value that indicates whether the characteristic value, such as uniformly distributed load intensity given in the result item, is specified in projected or true (steel take-off) length. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setProjectedOrTrue") final public void setProjectedOrTrue(IfcProjectedOrTrueLengthEnum value)
	{
		projectedOrTrue = value;
	}
	/** Identification of the specific action type. 
	*/
	@AttributeOrder(value = 2)  @Attribute @ExposedName(value = "getPredefinedType") final public IfcStructuralCurveActivityTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	/** Identification of the specific action type. 
	*/
	@AttributeOrder(value = 3)  @Attribute @ExposedName(value = "setPredefinedType") final public void setPredefinedType(IfcStructuralCurveActivityTypeEnum value)
	{
		predefinedType = value;
	}
}
