/*
 * Concrete shape model that adds no members of its own and inherits getOfShapeAspect unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcShapeRepresentation4X3 extends IfcShapeModel4X3
{
}
