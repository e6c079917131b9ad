package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElectricFlowStorageDeviceType is the type definition for the generalization of electric flow storage device, the type of element that stores electric energy for the distribution system. Examples for electric accumulator type are battery, solar array (photovoltaic array).</para>
*/
public class IfcElectricFlowStorageDeviceType extends IfcFlowStorageDeviceType implements IfcEntity
{
}
