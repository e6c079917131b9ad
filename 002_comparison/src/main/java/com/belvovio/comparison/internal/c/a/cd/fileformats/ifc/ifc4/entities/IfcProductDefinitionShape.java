/*
 * Models a product definition shape whose links to products and to shape aspects are not stored.
 * Both are derived on each call by scanning the owning model for entities whose reference points
 * back at this shape.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.TypeNames;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcPredicate;

public class IfcProductDefinitionShape extends IfcProductRepresentation {
    public @Order(value = 0)
    @Deadline
    final IfcCollection<IfcProduct> getShapeOfProduct() {
        // A product matches when its representation equals this shape, so the result lists the
        // products that use it. Products without a representation are dropped by the null test
        // before equals is reached.
        return getModel().findAll(IfcProduct.class, new IfcPredicate() {
            public boolean matchesRepresentation(IfcProduct target) {
                return !TypeNames.areEqual(target.getRepresentation(), null) &&
                        target.getRepresentation().equals(IfcProductDefinitionShape.this);
            }

            @Override
            public boolean invoke(Object argument) {
                return matchesRepresentation((IfcProduct) argument);
            }
        });
    }

    public @Order(value = 1)
    @Deadline
    final IfcCollection<IfcShapeAspect> hasShapeAspects() {
        // The same scan for shape aspects, matched on their part-of-product-definition-shape
        // reference, with the same null guard ahead of equals.
        return getModel().findAll(IfcShapeAspect.class, new IfcPredicate() {
            public boolean matchesPartOfShape(IfcShapeAspect target) {
                return !TypeNames.areEqual(target.getPartOfProductDefinitionShape(), null) &&
                        target.getPartOfProductDefinitionShape().equals(IfcProductDefinitionShape.this);
            }

            @Override
            public boolean invoke(Object argument) {
                return matchesPartOfShape((IfcShapeAspect) argument);
            }
        });
    }
}
