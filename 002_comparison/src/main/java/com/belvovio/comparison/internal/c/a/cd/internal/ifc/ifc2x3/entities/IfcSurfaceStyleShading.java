/*
 * Entity with no superclass and no members; IfcSurfaceStyleRendering extends it.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcSurfaceStyleShading implements IfcEntity
{

}
