package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Adds no attributes; axes, scale and placement come from the parent.
 */
public class IfcCartesianTransformationOperator2D extends IfcCartesianTransformationOperator implements IfcEntity {
    // This type inherit all parent properties and methods
}
