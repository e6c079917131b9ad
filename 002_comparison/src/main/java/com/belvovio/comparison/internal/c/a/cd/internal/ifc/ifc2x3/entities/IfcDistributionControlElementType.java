package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDistributionControlElementType is a type for distribution control element.</para>
*/
public abstract class IfcDistributionControlElementType extends IfcDistributionElementType implements IfcEntity
{
}
