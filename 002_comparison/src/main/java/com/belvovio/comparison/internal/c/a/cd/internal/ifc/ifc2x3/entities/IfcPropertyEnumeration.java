package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить набор значений перечисления, которые будут использоваться с определением свойства.
 */
public class IfcPropertyEnumeration
        implements IfcEntity {

}
