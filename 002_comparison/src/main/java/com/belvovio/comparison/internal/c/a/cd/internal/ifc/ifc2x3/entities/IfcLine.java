/*
 * Declares a curve entity that inherits everything from IfcCurve.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcLine extends IfcCurve implements IfcEntity {
}
