package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Abstract supertype of structural actions and structural reactions.
 */
public abstract class IfcStructuralActivity extends IfcProduct
    implements IfcEntity
{
}
