package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Adds no attributes; everything is inherited from IfcCartesianTransformationOperator3D.
 */
public class IfcCartesianTransformationOperator3DnonUniform extends IfcCartesianTransformationOperator3D implements IfcEntity {
    // This type inherit all parent properties and methods
}
