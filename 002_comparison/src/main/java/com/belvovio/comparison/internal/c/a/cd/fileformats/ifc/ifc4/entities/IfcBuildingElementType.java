/*
 * This abstract class has no members; it only groups element types beneath IfcElementType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcBuildingElementType extends IfcElementType {
}
