/*
 * Narrows IfcLightSourcePositional into a further entity kind and inherits all of its behavior
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcLightSourceSpot extends IfcLightSourcePositional
        implements
            IfcEntity {
}
