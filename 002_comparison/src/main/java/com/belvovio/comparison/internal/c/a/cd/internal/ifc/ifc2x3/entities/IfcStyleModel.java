/*
 * Abstract IfcRepresentation subtype with no members; IfcStyledRepresentation is its concrete
 * subclass here.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public abstract class IfcStyleModel extends IfcRepresentation implements IfcEntity
{

}
