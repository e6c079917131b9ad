/*
 * Memberless abstract base shared by the nesting and projection relationships below.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcRelDecomposes extends IfcRelationship {
}
