package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Concrete subtype of IfcElement4 with no members. IfcFurniture4 builds on it.
 */
public class IfcFurnishingElement4 extends IfcElement4
{

}
