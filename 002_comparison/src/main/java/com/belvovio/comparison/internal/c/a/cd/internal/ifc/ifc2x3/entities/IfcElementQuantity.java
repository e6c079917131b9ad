package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementQuantity specifies values for quantities related to product elements and their use.</para>
*/
public class IfcElementQuantity extends IfcPropertySetDefinition implements IfcEntity
{
}
