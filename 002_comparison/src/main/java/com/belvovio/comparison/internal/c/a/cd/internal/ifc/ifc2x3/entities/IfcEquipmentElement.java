package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEquipmentElement is an element that represents equipment that makes use of energy resources including flows.</para>
*/
public class IfcEquipmentElement extends IfcElement implements IfcEntity
{
}
