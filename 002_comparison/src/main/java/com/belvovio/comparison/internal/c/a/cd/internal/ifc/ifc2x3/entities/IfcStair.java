package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcStair represents stairs in the broadest sense. They can either be straight, L-shaped, U-shaped, multiple flights wide. With winders or winder less. It is a complex element composed of several parts (treads, stringers) and placed within the spatial structure of a building. They may connect several floor levels.
 */
public class IfcStair extends IfcBuildingElement
    implements IfcEntity
{
}
