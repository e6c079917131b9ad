/*
 * Specializes IfcMaterialProperties with no members and is the parent of the concrete and steel
 * variants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcMechanicalMaterialProperties extends IfcMaterialProperties
        implements IfcEntity {
}
