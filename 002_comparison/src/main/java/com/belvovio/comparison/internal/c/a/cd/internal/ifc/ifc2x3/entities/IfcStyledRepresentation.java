/*
 * Concrete subclass of the empty abstract IfcStyleModel, so it behaves as IfcRepresentation.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcStyledRepresentation extends IfcStyleModel implements IfcEntity
{

}
