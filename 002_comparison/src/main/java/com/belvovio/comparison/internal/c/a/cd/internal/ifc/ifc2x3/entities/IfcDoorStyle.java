package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDoorStyle class defines the style of doors. The door style entity facilitates the management of door styles.</para>
*/
public class IfcDoorStyle extends IfcTypeProduct implements IfcEntity
{
}
