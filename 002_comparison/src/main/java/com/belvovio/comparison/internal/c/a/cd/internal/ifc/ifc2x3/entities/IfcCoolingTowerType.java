package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A Cooling Tower enables cooling of heated water by way of evaporative cooling by circulating air and water flows.
 
*/
public class IfcCoolingTowerType extends IfcEnergyConversionDeviceType implements b
{
}
