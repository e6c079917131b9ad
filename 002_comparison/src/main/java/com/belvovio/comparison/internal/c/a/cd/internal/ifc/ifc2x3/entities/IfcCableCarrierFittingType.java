package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * To define the IfcCableCarrierFittingType by grouping properties which are
 * common to the occurrences (IfcCableCarrierFitting) of that type as well as
 * the declaration of the type itself.
 */
public class IfcCableCarrierFittingType extends IfcFlowFittingType implements IfcEntity {
}
