package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricGeneratorType specifies the type for an electric generator.</para> <para>The electric generator device can be a permanent part of the buildings electrical system (fixed position) or be a separate installation.</para>
*/
public class IfcElectricGeneratorType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
