package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcStructuralPointReaction represents data specific to a reaction at a point. . The position of an action is specified either by referring to an IfcStructuralPointConnection on which it acts, or directly a being positioned within an IfcStructuralItem.
 */
public class IfcStructuralPointReaction extends IfcStructuralReaction
    implements IfcEntity
{
}
