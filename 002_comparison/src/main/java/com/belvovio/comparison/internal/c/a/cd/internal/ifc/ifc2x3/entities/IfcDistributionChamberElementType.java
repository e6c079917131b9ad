package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionChamberElementType is a type for distribution chamber element.</para>
*/
public class IfcDistributionChamberElementType extends IfcDistributionFlowElementType implements IfcEntity
{
}
