package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionFlowElementType is a type for distribution flow element.</para>
*/
public abstract class IfcDistributionFlowElementType extends IfcDistributionElementType implements IfcEntity
{
}
