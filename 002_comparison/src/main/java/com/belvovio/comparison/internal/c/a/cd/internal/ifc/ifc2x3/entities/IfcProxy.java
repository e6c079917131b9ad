package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить заместитель продукта.<br>
 * IfcProxy является IfcProduct.
 */
public class IfcProxy
        extends IfcProduct
        implements IfcEntity {

}
