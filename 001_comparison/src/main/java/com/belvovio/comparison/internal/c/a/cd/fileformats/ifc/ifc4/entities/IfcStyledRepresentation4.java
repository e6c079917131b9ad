/*
 * Concrete styled representation that adds nothing to the abstract IfcStyleModel4, so instances of
 * that hierarchy can be created.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcStyledRepresentation4 extends IfcStyleModel4 {
	

}
