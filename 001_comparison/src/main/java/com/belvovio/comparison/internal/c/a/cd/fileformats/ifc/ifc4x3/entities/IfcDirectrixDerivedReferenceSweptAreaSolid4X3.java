/*
 * Adds no members; everything is inherited from the fixed-reference swept solid.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcDirectrixDerivedReferenceSweptAreaSolid4X3 extends IfcFixedReferenceSweptAreaSolid4X3 {
}
