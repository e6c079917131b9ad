package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcEquipmentStandard is a control that describes a standard for equipment.</para>
*/
public class IfcEquipmentStandard extends IfcControl implements IfcEntity
{
}
