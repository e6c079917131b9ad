/*
 * Abstract IfcDistributionFlowElementType subclass with no members, extended by
 * IfcFireSuppressionTerminalType.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcFlowTerminalType extends IfcDistributionFlowElementType implements IfcEntity {
}
