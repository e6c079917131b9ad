/*
 * Abstract grouping of style representations that declares nothing beyond IfcRepresentation4 and
 * is extended by IfcStyledRepresentation4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcStyleModel4 extends IfcRepresentation4 {
	
}
