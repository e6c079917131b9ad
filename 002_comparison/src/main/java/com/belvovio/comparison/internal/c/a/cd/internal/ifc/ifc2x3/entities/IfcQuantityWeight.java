package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить количество с помощью измерения массы.
 */
public class IfcQuantityWeight
        extends IfcPhysicalSimpleQuantity
        implements IfcEntity {
}
