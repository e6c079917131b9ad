package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Public абстрактный класс<br>
 * IfcProperty обозначает наименьшую информационную единицу свойства.
 */
public abstract class IfcProperty implements IfcEntity {

}
