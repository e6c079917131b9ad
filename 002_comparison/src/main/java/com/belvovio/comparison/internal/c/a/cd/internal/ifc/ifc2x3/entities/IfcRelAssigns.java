package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelAssigns class
 */
public abstract class IfcRelAssigns extends IfcRelationship implements Entity
{
}
