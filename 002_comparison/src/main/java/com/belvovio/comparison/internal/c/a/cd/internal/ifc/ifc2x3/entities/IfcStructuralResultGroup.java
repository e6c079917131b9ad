package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Structural results may be attached to a structural item in order to document structural metrics of physical and logical items.
 */
public class IfcStructuralResultGroup extends IfcGroup
    implements IfcEntity
{
}
