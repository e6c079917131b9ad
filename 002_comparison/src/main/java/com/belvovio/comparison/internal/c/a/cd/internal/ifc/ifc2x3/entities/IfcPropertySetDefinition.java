package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Public абстрактный класс<br>
 * Общее определение набора свойств.
 */
public abstract class IfcPropertySetDefinition extends IfcPropertyDefinition implements IfcEntity {

}
