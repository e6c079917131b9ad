package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcStairFlight represents a particular flight of stairs. It is related to two adjacent storeys, or connects two type floor levels. The standard case is that of a straight flight of stairs, but additional attributes allow for multiple-flight winders, and landings (broken into segments).
 */
public class IfcStairFlight extends IfcBuildingElement
    implements IfcEntity
{
}
