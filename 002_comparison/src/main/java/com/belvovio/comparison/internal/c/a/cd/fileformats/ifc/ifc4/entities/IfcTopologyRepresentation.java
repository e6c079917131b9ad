/*
 * Adds nothing to IfcRepresentation2 and only serves as a distinct entity type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcTopologyRepresentation extends IfcRepresentation2 {
}
