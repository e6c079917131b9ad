package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить упорядоченный список значений свойства.
 */
public class IfcPropertyListValue
        extends IfcSimpleProperty
        implements IfcEntity {

}
