package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Рациональная кривая Безье.<br>
 * IfcRationalBezierCurve является IfcBezierCurve.
 */
public class IfcRationalBezierCurve
	extends IfcBezierCurve
	implements IfcEntity
{
}
