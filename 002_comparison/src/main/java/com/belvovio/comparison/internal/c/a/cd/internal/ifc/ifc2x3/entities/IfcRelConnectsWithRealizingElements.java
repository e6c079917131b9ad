package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelConnectsWithRealizingElements class
 */
public class IfcRelConnectsWithRealizingElements extends IfcRelConnectsElements implements Entity
{
}
