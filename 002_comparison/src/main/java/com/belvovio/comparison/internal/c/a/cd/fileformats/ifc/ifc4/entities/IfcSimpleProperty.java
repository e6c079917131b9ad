/*
 * Abstract IfcProperty subtype with no members; only its subclasses can be created.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcSimpleProperty extends IfcProperty {
}
