package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBoundaryNodeCondition defines the values that are related to degrees of
 * freedom of a node.
 */
public class IfcBoundaryNodeCondition extends IfcBoundaryCondition implements IfcEntity {
}
