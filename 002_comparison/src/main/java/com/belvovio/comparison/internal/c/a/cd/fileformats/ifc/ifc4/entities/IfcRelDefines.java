/*
 * Memberless abstract base shared by the object, property, template and type definition
 * relationships.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcRelDefines extends IfcRelationship {
}
