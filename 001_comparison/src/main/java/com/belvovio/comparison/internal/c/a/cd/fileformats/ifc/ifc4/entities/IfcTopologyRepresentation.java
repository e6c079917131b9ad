/*
 * Adds no members to IfcShapeModelBase; it only provides a distinct entity type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcTopologyRepresentation extends IfcShapeModelBase {
	
}
