package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * The feature declaration defines the edge feature. When applied to a
 * geometry of a building element a modification of the geometry Is performed.
 */
public class IfcChamferEdgeFeature extends IfcEdgeFeature implements IfcEntity {
    // This type inherit all parent properties and methods
}
