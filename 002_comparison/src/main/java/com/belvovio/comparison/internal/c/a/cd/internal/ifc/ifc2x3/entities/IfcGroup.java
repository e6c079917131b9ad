package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

/**
 * IfcGroup serves as the general grouping mechanism for objects that are associated in some logical sense.
 */
@SuppressWarnings("unused")
public class IfcGroup extends IfcObject implements IfcEntity
{
}
