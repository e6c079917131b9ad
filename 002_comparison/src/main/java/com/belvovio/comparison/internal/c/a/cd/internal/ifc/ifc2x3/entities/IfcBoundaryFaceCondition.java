package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBoundaryFaceCondition
 */
public class IfcBoundaryFaceCondition extends IfcBoundaryCondition implements IfcEntity {
}
