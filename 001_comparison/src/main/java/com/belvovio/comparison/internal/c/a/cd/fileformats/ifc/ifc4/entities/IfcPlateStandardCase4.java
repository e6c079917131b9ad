/*
 * A plate subtype that adds nothing to IfcPlate4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcPlateStandardCase4 extends IfcPlate4 {
}
