package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;

/** The IfcStructuralCurveConnection defines the connection behaviour. 
*/
public class IfcStructuralCurveConnection extends IfcStructuralConnection
{
	/**
	 * Stored as given, with no null check or normalisation. It is a separate field from the axis
	 * of IfcStructuralCurveMember.
	 */
	private IfcDirection axis;
	/** Direction of the local x axis in the global Cartesian coordinate system e: g. structural joint to which the connection element is to be attached. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getAxis") final public IfcDirection getAxis()
	{
		return axis;
	}
	/** Direction of the local x axis in the global Cartesian coordinate system e: g. structural joint to which the connection element is to be attached. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setAxis") final public void setAxis(IfcDirection value)
	{
		axis = value;
	}
}
