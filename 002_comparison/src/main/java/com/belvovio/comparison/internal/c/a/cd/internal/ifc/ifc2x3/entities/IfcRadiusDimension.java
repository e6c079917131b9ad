package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Радиус размеров.<br>
 * IfcRadiusDimension является разновидностью IfcDimensionCurveDirectedCallout.
 */
public class IfcRadiusDimension
	extends IfcDimensionCurveDirectedCallout
	implements IfcEntity
{
}
