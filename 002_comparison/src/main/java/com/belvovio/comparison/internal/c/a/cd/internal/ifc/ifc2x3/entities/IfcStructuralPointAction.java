package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcStructuralPointAction represents data specific to a load applied at a point. Such actions include concentrated loads, nodal loads and point actions. The position of an action is specified either by referring to an IfcStructuralPointConnection on which it acts, or directly a being positioned within an IfcStructuralItem.
 */
public class IfcStructuralPointAction extends IfcStructuralAction
    implements IfcEntity
{
}
