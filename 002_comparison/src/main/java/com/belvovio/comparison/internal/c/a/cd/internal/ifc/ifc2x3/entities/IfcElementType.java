package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementType is a classification object that can be pre-defined for objects of the same type.</para>
*/
public abstract class IfcElementType extends IfcTypeProduct implements IfcEntity
{
}
