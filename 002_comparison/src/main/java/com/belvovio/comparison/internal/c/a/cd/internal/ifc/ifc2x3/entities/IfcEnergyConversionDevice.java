package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEnergyConversionDevice is the generalization of all elements that transform energy from one form to another.</para>
*/
public class IfcEnergyConversionDevice extends IfcDistributionFlowElement implements IfcEntity
{
}
