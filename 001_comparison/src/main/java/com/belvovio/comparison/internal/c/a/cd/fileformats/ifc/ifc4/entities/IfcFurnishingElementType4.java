package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Concrete subtype of IfcElementType4 that declares nothing itself. IfcFurnitureType4 extends it.
 */
public class IfcFurnishingElementType4 extends IfcElementType4
{

}
