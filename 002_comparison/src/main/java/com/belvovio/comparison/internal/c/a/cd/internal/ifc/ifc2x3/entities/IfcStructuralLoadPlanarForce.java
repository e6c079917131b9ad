package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Represents a set of force components acting over a planar area. It can only be related in the correct manner to a structural plane member.
 */
public class IfcStructuralLoadPlanarForce extends IfcStructuralLoadStatic
    implements IfcEntity
{
}
