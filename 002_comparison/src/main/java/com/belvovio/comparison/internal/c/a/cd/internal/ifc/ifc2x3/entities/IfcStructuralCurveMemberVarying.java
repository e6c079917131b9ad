package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural curve member varying is a structural curve member, which is allowed to adopt a varying cross section along its length. It can only be referenced by IfcRelAssociatesProfileDef if the width or depth of the area is varying (which is not checked in the schema rules).
 */
public class IfcStructuralCurveMemberVarying extends IfcStructuralCurveMember
    implements IfcEntity
{
}
