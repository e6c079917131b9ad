package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить профильное определение, которое происходит от IfcRectangleProfileDef, для полого прямоугольника.
 */
public class IfcRectangleHollowProfileDef
    extends IfcRectangleProfileDef
    implements IfcEntity
{

}
