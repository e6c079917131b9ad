package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить набор свойств.
 */
public class IfcPropertySet
        extends IfcPropertySetDefinition
        implements IfcEntity {

}
