package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * IfcStructuralLoadstatic can be applied to structural point connection where degrees of freedom are displacements or rotations in a point.
 */
public abstract class IfcStructuralLoadStatic extends IfcStructuralLoad
    implements IfcEntity
{
}
