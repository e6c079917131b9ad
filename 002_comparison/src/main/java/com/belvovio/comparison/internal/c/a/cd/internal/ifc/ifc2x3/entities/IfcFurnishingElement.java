package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Furnishing elements - elements that are not load-bearing or shape relevant, that fill space, such as: a chair, a table, a carpet or a curtain.
 */
@SuppressWarnings("unused")
public class IfcFurnishingElement extends IfcElement implements IfcEntity
{
}
