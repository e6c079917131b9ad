/*
 * Adds no members and only joins IfcRepresentationItem with the TopologicalItem interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.TopologicalItem;

public class IfcTopologicalRepresentationItem extends IfcRepresentationItem implements TopologicalItem {
}
