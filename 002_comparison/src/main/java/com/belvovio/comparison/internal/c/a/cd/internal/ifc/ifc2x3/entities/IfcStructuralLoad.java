package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Structural loads describe loading conditions caused by temperature differentials, settlement of supports, etc. and also include items like translational, planar and linear forces. In this sense, the IfcStructuralLoad is the super type for IfcStructuralLoadStatic.
 */
public abstract class IfcStructuralLoad
    implements IfcEntity
{
}
