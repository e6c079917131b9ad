package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Grids are a means to reference and define the reference locations for structural elements.
 */
@SuppressWarnings("unused")
public class IfcGrid extends IfcProduct implements IfcEntity
{
}
