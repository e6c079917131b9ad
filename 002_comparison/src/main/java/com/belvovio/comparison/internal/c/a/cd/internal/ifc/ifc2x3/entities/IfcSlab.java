package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A slab is a type of building element, a slab element in a building represents the part of the
 * building which closes the space in specific horizontal directions (floors and roofs). An IfcSlab
 * is a horizontally spanning, relatively thin structural member whose depth is measured to be
 * smaller than its span. It is exposed to loads perpendicular to its primary surface.
 */
public class IfcSlab extends IfcBuildingElement
    implements IfcEntity
{
}
