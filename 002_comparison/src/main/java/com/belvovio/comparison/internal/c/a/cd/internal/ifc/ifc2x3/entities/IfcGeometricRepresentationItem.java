package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * IfcGeometricRepresentationItem is the abstract supertype of the geometric representation items.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class IfcGeometricRepresentationItem extends IfcRepresentationItem implements IfcEntity
{
}
