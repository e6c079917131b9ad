/*
 * Abstract root entity with no members, implementing IfcEntity without a superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public abstract class IfcSurfaceTexture implements IfcEntity
{

}
