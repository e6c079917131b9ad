package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A coil type, used for either cooling or heating.
 
*/
public class IfcCoilType extends IfcEnergyConversionDeviceType implements b
{
}
