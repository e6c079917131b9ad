/*
 * Root entity with no superclass besides Object, implementing only IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcSurfaceStyleLighting implements IfcEntity
{

}
