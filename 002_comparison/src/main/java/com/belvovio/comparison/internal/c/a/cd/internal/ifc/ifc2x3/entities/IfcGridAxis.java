/*
 * Empty entity class that only implements IfcEntity, with no superclass or members.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

@SuppressWarnings("unused")
public class IfcGridAxis implements IfcEntity
{
}
