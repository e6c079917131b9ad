package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEvaporativeCoolerType specifies type for evaporative cooler.</para>
*/
public class IfcEvaporativeCoolerType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
