package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelDecomposes class
 */
public abstract class IfcRelDecomposes extends IfcRelationship implements Entity
{
}
