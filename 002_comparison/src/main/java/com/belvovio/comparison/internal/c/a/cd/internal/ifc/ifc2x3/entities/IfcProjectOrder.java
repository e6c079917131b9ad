package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определение заказа на производственные или материальные запросы.
 */
public class IfcProjectOrder
        extends IfcControl
        implements IfcEntity {

}
