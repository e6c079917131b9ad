/*
 * Adds nothing to IfcGeometricRepresentationItem; it is an empty abstract base.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcTessellatedItem extends IfcGeometricRepresentationItem {
}
