package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelAssignsToResource class
 */
public class IfcRelAssignsToResource extends IfcRelAssigns implements Entity
{
}
