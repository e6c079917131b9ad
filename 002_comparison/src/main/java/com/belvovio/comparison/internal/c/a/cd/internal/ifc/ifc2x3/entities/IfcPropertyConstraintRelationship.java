package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить отношение ограничения между свойствами.
 */
public class IfcPropertyConstraintRelationship implements IfcEntity {

}
