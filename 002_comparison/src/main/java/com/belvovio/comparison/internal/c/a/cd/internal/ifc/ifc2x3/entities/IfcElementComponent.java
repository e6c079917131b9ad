package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementComponent is a subtype of IfcElement which is used for element parts that form the total realization.</para>
*/
public abstract class IfcElementComponent extends IfcElement implements IfcEntity
{
}
