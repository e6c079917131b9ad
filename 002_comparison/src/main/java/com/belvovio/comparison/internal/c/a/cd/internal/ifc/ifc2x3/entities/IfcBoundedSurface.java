package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBoundedSurface
 */
public class IfcBoundedSurface extends IfcSurface implements IfcEntity {
}
