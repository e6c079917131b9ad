package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A cooled beam is a device that transfers cooling energy from the chilled water source to the conditioned space.
 
*/
public class IfcCooledBeamType extends IfcEnergyConversionDeviceType implements b
{
}
