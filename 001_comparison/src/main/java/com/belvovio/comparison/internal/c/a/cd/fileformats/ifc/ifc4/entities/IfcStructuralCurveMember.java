package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcStructuralCurveMemberTypeEnum;

/** Subtype of IfcStructuralMember such as beams or ties which incorporates both rigid and flexible elements. The physical location and geometry of elements shall be as defined as in the building model. Axes given in the building model may be ignored.
*/
public class IfcStructuralCurveMember extends IfcStructuralMember
{
	/**
	 * Both fields start null. The setters store references as given, with no check that axis is
	 * present or of unit length.
	 */
	private IfcStructuralCurveMemberTypeEnum predefinedType;
	private IfcDirection axis;
	/** Identification of the particular types of curve-like member used in the analytical model. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getPredefinedType") final public IfcStructuralCurveMemberTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	/** Identification of the particular types of curve-like member used in the analytical model. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setPredefinedType") final public void setPredefinedType(IfcStructuralCurveMemberTypeEnum value)
	{
		predefinedType = value;
	}
	/** Direction of the local axis of the member in the global Cartesian coordinate system. 
	*/
	@AttributeOrder(value = 2)  @Attribute @ExposedName(value = "getAxis") final public IfcDirection getAxis()
	{
		// Returns the stored IfcDirection itself. It is shared with a connection's axis only if
		// the same object is set on both.
		return axis;
	}
	/** Direction of the local axis of the member in the global Cartesian coordinate system. 
	*/
	@AttributeOrder(value = 3)  @Attribute @ExposedName(value = "setAxis") final public void setAxis(IfcDirection value)
	{
		axis = value;
	}
}
