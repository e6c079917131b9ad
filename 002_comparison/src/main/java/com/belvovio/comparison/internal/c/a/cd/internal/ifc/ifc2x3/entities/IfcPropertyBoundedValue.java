package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить ограниченное значение свойства.
 */
public class IfcPropertyBoundedValue
        extends IfcSimpleProperty
        implements IfcEntity {

}
