/*
 * Empty subtype of IfcSweptAreaSolid, so it exposes the inherited swept area and position.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcSurfaceCurveSweptAreaSolid extends IfcSweptAreaSolid implements IfcEntity
{

}
