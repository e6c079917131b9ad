package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить объект, хранящий записи заказов.
 */
public class IfcProjectOrderRecord
        extends IfcControl
        implements IfcEntity {

}
