package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementComponentType defines a breakdown of an element into constituent parts.</para>
*/
public abstract class IfcElementComponentType extends IfcElementType implements IfcEntity
{
}
