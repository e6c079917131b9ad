/*
 * Subclasses IfcLightSource without new members and is the parent of the spot entity type.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;

public class IfcLightSourcePositional extends IfcLightSource
        implements
            IfcEntity {
}
