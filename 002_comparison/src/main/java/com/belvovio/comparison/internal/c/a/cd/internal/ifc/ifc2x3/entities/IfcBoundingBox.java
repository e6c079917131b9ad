package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Defines a rectilinear bounding box whose corner with minimum coordinates
 * and edges lengths are given.
 */
public class IfcBoundingBox extends IfcGeometricRepresentationItem implements IfcEntity {
}
