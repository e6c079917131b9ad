package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Connection condition is an abstract supertype for a set of relationships, which can be defined between two items.
 */
public abstract class IfcStructuralConnectionCondition
    implements IfcEntity
{
}
