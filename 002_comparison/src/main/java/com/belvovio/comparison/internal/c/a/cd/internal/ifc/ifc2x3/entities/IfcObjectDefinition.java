/*
 * Declares an abstract, member-less layer that places IfcRoot beneath the object hierarchy.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public abstract class IfcObjectDefinition extends IfcRoot
        implements IfcEntity {
}
