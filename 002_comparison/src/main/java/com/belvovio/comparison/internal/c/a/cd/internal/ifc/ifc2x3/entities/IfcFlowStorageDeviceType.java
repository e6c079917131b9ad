/*
 * Abstract IfcDistributionFlowElementType subclass with no members, so it cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcFlowStorageDeviceType extends IfcDistributionFlowElementType implements IfcEntity {
}
