package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * Abstract light source.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class IfcLightSource extends IfcGeometricRepresentationItem implements IfcEntity
{
}
