package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricMotorType specifies the type for an electric motor.</para> <para>The electric motor device can be a permanent part of the buildings mechanical system (fixed position) or be a separate installation.</para>
*/
public class IfcElectricMotorType extends IfcEnergyConversionDeviceType implements IfcEntity
{
}
