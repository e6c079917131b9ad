package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum;

/**
 * An interceptor occurrence. Its predefined type is separate from the field of the same name on
 * IfcInterceptorType, so setting one leaves the other unchanged.
 */
public class IfcInterceptor extends IfcFlowTreatmentDevice
{
	/**
	*  Identifies the predefined types of an interceptor from which the type required 
	*  is to be set.

	*/ 
	private IfcInterceptorTypeEnum predefinedType;
	
	/**
	*  Identifies the predefined types of an interceptor from which the type required 
	*  is to be set.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getPredefinedType")
	public final IfcInterceptorTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
	@d
	@Y(a = 1)
	@E(a = "setPredefinedType")
	public final void setPredefinedType(IfcInterceptorTypeEnum value)
	{
		predefinedType = value;
	}
}
