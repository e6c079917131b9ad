package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcGridPlacement defines the location of the placement of an object using a relative indication, such as grid coordinates.
 */
@SuppressWarnings("unused")
public class IfcGridPlacement extends IfcObjectPlacement implements IfcEntity
{
}
