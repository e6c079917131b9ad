/*
 * Adds no members to IfcTopologicalRepresentationItem and only introduces the entity type.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcLoop extends IfcTopologicalRepresentationItem
        implements IfcEntity {

}
