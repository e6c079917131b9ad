/*
 * Holds a product's list of geometric representations, which IfcProduct.getDrawFigure iterates to
 * build its figure.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

/**
 * Public класс<br>
 * Представление формы IfcProduct.
 */
public class IfcProductRepresentation implements IfcEntity {
    /**
     * Returned directly by the getter, so callers share this list rather than a copy made here.
     */
    private List<IfcRepresentation> representations;
    /*открытые атрибуты*/

    /**
     * Представления
     * Набор геометрических представлений продукта.
     */
    @OrderAttribute(value = 4)
    public List<IfcRepresentation> getRepresentations() {
        return this.representations;
    }

}
