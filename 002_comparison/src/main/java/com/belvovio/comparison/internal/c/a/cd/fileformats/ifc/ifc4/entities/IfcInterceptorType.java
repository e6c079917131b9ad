package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum;

/**
 * Type object for interceptors. It holds its own predefined type, independent of the value stored
 * on each IfcInterceptor occurrence.
 */
public class IfcInterceptorType extends IfcFlowTreatmentDeviceType
{
	/**
	*  Identifies the predefined types of an interceptor type from which the type 
	*  required is to be set.

	*/ 
	private IfcInterceptorTypeEnum predefinedType;
	
	/**
	*  Identifies the predefined types of an interceptor type from which the type 
	*  required is to be set.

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
