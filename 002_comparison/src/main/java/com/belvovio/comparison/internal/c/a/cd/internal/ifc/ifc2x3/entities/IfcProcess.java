package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Абстрактный класс<br>
 * IfcProcess является IfcObject.
 */
public abstract class IfcProcess extends IfcObject implements IfcEntity {
}
