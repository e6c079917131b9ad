package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Adds no attributes; everything is inherited from IfcCartesianTransformationOperator2D.
 */
public class IfcCartesianTransformationOperator2DnonUniform extends IfcCartesianTransformationOperator2D implements IfcEntity {
    // This type inherit all parent properties and methods
}
