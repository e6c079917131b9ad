/*
 * Marks a beam as a building element, adding no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

public class IfcBeam2X3 extends IfcBuildingElement2X3 {
}
