package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.Entity;

/**
 * IfcRelReferencedInSpatialStructure class
 */
public class IfcRelReferencedInSpatialStructure extends IfcRelConnects implements Entity
{
}
