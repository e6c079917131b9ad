package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcElementarySurface is a type of surface which can be positioned in a three dimensional space with the positioning being described by a 3 dimensional placement (IfcAxis2Placement3D).</para>
*/
public abstract class IfcElementarySurface extends IfcSurface implements IfcEntity
{
}
