package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementAssembly is an element that consists of an aggregation of other elements.</para>
*/
public class IfcElementAssembly extends IfcElement implements IfcEntity
{
}
