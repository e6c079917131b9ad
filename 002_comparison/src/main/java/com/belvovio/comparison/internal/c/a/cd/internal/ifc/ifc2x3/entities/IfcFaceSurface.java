/*
 * IfcFace subclass with no members; it draws as the concatenation of its bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public class IfcFaceSurface extends IfcFace implements IfcEntity {
}
