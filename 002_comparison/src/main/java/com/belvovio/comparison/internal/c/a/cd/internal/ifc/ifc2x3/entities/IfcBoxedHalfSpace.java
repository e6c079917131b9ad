package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Inherits everything from IfcHalfSpaceSolid; it declares no attributes of its own.
 */
public class IfcBoxedHalfSpace extends IfcHalfSpaceSolid implements IfcEntity {
    // This type inherit all parent properties and methods
}
