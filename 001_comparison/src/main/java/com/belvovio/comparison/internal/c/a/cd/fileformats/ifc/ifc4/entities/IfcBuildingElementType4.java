package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * IfcBuildingElementType is a particular type definition for building elements
 * such as wall types, beam types, door types. Building element types describe
 * the types of building elements with its parts. It carries information about
 * this element type.
 */
public abstract class IfcBuildingElementType4 extends IfcElementType4 {
}
