package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelAssociates class
 */
public class IfcRelAssociates extends IfcRelationship implements Entity
{
}
