/*
 * Declares the abstract, member-less base that the local placement entity extends.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public abstract class IfcObjectPlacement implements IfcEntity {
}
