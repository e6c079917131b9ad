/*
 * Concrete IfcStructuralMember subtype with no own members; IfcStructuralSurfaceMemberVarying
 * extends it.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcStructuralSurfaceMember extends IfcStructuralMember implements IfcEntity
{

}
