package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcJunctionBoxTypeEnum;

/**
 * A junction box occurrence. Its predefined type is separate from the field of the same name on
 * IfcJunctionBoxType, so setting one leaves the other unchanged.
 */
public class IfcJunctionBox extends IfcFlowFitting
{
	/**
	*  Identifies the predefined types for a junction box type object from which 
	*  the type required is to be set.

	*/ 
	private IfcJunctionBoxTypeEnum predefinedType;
	
	/**
	*  Identifies the predefined types for a junction box type object from which 
	*  the type required is to be set.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getPredefinedType")
	public final IfcJunctionBoxTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	@d
	@Y(a = 1)
	@E(a = "setPredefinedType")
	public final void setPredefinedType(IfcJunctionBoxTypeEnum value)
	{
		predefinedType = value;
	}
}
