package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEnergyConversionDeviceType is the generalization of all element types that transform energy from one form to another.</para>
*/
public abstract class IfcEnergyConversionDeviceType extends IfcDistributionFlowElementType implements IfcEntity
{
}
