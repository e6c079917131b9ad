/*
 * Marks a geometric item as a curve for code that reads curves through CurveAccess.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.CurveAccess;

public class IfcCurve extends IfcGeometricRepresentationItem implements CurveAccess
{
}
