package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A Controller is a device that gives a correcting signal to a regulating device in order to adjust a property such as temperature, flow or pressure.
 
*/
public class IfcControllerType extends IfcDistributionControlElementType implements b
{
}
