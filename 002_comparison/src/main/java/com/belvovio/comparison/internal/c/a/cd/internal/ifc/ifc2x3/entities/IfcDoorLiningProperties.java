package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDoorLiningProperties property set defines the parameter of door lining.</para>
*/
public class IfcDoorLiningProperties extends IfcPropertySetDefinition implements IfcEntity
{
}
