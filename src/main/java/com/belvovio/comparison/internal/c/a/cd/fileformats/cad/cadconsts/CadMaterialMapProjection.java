/*
 * Five map projections, from Inherit at ordinal 0 to Sphere at 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

public enum CadMaterialMapProjection {
    Inherit,
    Planar,
    Box,
    Cylinder,
    Sphere
}
