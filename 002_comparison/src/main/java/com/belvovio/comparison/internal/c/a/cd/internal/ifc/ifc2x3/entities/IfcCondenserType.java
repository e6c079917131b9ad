package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A Condenser removes heat from a refrigeration process and transfers it to the fluid of the condenser.
 
*/
public class IfcCondenserType extends IfcEnergyConversionDeviceType implements b
{
}
