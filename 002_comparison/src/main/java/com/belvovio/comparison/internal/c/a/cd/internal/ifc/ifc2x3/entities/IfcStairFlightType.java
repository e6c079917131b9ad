package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * This IfcStairFlightType holds those parameters that may be used to describe repetitively occurring design stair flights. Which may be stored within a IfcStair, a IfcStairFlight, a IfcRailing and a IfcRamp.
 */
public class IfcStairFlightType extends IfcBuildingElementType
    implements IfcEntity
{
}
