/*
 * Marker subclass with no members that attaches the TopologicalItem interface to a representation
 * item.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcTopologicalRepresentationItem extends IfcRepresentationItem implements com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.TopologicalItem {
	
}
