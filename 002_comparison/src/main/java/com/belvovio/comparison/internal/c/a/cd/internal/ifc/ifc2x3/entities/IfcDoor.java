package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDoor describes the instances of doors.</para>
*/
public class IfcDoor extends IfcBuildingElement implements IfcEntity
{
}
