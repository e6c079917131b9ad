package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить форму объекта как набор представлений.
 */
public class IfcProductDefinitionShape
        extends IfcProductRepresentation
        implements IfcEntity {
}
