/*
 * IfcFaceBound subclass with no members, so it draws as its single loop.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public class IfcFaceOuterBound extends IfcFaceBound implements IfcEntity {
}
