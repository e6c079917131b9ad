package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelConnectsPathElements class
 */
public class IfcRelConnectsPathElements extends IfcRelConnectsElements implements Entity
{
}
