package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Footing building element.
 */
@SuppressWarnings("unused")
public class IfcFooting extends IfcBuildingElement implements IfcEntity
{
}
