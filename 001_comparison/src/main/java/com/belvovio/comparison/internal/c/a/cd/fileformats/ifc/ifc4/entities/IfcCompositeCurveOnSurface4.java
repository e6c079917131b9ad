package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * An IfcCompositeCurveOnSurface is a composite curve that describes complex trimming boundaries and respective curves. The trimming boundaries are defined on and bound parametric 
 * surfaces.
 */
public class IfcCompositeCurveOnSurface4 extends IfcCompositeCurve4 {
}
