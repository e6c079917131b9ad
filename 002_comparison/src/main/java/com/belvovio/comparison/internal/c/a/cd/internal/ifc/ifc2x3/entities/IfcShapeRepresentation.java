/*
 * Shape-model subtype with no members; it draws through the inherited getDrawFigure.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcShapeRepresentation extends IfcShapeModel implements IfcEntity
{
}
