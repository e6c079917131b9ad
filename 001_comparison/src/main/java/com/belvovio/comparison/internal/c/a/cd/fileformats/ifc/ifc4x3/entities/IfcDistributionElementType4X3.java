/*
 * Adds no members; all state and behaviour come from the element type superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcDistributionElementType4X3 extends IfcElementType4X3 {
}
