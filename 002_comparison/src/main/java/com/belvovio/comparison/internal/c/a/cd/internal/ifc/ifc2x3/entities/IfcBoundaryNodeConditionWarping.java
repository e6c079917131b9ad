package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBoundaryNodeConditionWarping defines the values that are related to
 * degrees of freedom of a node, including warping.
 */
public class IfcBoundaryNodeConditionWarping extends IfcBoundaryNodeCondition implements IfcEntity {
}
