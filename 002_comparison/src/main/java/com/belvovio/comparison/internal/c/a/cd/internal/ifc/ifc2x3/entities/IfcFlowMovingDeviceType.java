/*
 * Abstract IfcDistributionFlowElementType subclass with no members, extended by IfcFanType.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcFlowMovingDeviceType extends IfcDistributionFlowElementType implements IfcEntity {
}
