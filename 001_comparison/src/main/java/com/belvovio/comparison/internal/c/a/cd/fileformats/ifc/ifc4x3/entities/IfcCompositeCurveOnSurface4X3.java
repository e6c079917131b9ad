package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

/**
* IFC 4x3 Entity A composite curve on surface shall lie on a bounded surface, it is a composite curve, whose segments have to lie on a surface and must be curves on surface as well.
*/
public class IfcCompositeCurveOnSurface4X3 extends IfcCompositeCurve4X3
{
}
