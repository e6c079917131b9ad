package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

/**
 * Abstract and empty; IfcSurfaceOfLinearExtrusion and IfcSurfaceOfRevolution are its concrete
 * subclasses.
 */
public abstract class IfcSweptSurface extends IfcSurface implements IfcEntity
{

}
