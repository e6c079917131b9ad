package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Abstract supertype of structural reactions such as IfcStructuralPointReaction.
 */
public abstract class IfcStructuralReaction extends IfcStructuralActivity
    implements IfcEntity
{
}
