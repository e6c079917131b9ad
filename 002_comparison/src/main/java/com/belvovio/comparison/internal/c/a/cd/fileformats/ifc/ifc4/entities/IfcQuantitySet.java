/*
 * Abstract subtype of IfcPropertySetDefinition that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcQuantitySet
        extends IfcPropertySetDefinition {
}
