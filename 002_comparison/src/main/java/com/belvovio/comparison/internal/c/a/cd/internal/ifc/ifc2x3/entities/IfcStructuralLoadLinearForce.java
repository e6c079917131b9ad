package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Represents a set of force and moment components acting over a length. It can only be related in the correct manner to a structural curve member. Component values can only be null if values are specified in IfcConnectionPortGeometry that defines profile and position.
 */
public class IfcStructuralLoadLinearForce extends IfcStructuralLoadStatic
    implements IfcEntity
{
}
