/*
 * Surface curve subtype that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcIntersectionCurve4X3 extends IfcSurfaceCurve4X3
{

    public IfcIntersectionCurve4X3()
    {
    }
}
