/*
 * Subclasses IfcBuildingElement without adding any members, as a distinct entity kind.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcMember extends IfcBuildingElement implements IfcEntity {
}
