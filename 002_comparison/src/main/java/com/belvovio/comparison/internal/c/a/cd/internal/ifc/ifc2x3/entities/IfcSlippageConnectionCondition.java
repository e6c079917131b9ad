package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A slippage connection condition is the most simple relationship, which can be defined between two items.
 */
public class IfcSlippageConnectionCondition extends IfcStructuralConnectionCondition
    implements IfcEntity
{
}
