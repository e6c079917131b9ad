package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDoorPanelProperties property set definition defines the parameter of door panels.</para>
*/
public class IfcDoorPanelProperties extends IfcPropertySetDefinition implements IfcEntity
{
}
