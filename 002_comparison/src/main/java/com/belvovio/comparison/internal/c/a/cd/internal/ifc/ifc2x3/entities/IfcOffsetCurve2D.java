/*
 * Subclasses IfcCurve with no members of its own, so it inherits the curve drawing behavior
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcOffsetCurve2D extends IfcCurve implements
        IfcEntity
{
}
