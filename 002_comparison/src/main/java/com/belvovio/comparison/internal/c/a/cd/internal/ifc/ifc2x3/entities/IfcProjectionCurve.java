package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить кривую как часть графического представления аннотации.
 */
public class IfcProjectionCurve
        extends IfcAnnotationCurveOccurrence
        implements IfcEntity {

}
