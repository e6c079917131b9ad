package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * IfcGeometricSet that is restricted to hold a set of points or curves.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class IfcGeometricCurveSet extends IfcGeometricSet implements IfcEntity
{
}
