package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural point connection joins two or more items at a location where their nodal points coincide as used in a finite element analysis model.
 */
public class IfcStructuralPointConnection extends IfcStructuralConnection
    implements IfcEntity
{
}
