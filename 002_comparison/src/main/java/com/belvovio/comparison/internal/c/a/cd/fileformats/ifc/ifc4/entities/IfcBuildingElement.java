package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Abstract base with no members of its own; subclasses add their properties.
 */
public abstract class IfcBuildingElement extends IfcElement {
}
