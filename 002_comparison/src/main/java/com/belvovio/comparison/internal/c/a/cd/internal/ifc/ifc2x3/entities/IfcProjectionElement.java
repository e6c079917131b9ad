package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить элемент, выступающий из поверхности другого элемента.<br>
 * IfcProjectionElement является IfcFeatureElementAddition.
 */
public class IfcProjectionElement
        extends
        IfcFeatureElementAddition
        implements IfcEntity {

}
