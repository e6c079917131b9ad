package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определить IfcMaterialProperties для свойств продуктов сгорания.
 */
public class IfcProductsOfCombustionProperties
        extends IfcMaterialProperties
        implements IfcEntity {

}
