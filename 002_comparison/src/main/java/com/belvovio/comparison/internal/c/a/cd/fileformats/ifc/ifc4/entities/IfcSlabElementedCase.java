/*
 * IfcSlab subtype that adds no members and inherits every slab accessor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcSlabElementedCase extends IfcSlab {
}
