/*
 * Declares an abstract, member-less entity base that the mechanical and optical property types
 * extend.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public abstract class IfcMaterialProperties implements IfcEntity {
}
