package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEvaporatorType specifies the type for an evaporator.</para>
*/
public class IfcEvaporatorType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
