/*
 * IfcSlab subtype with no members of its own; all behaviour comes from IfcSlab.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcSlabStandardCase extends IfcSlab {
}
