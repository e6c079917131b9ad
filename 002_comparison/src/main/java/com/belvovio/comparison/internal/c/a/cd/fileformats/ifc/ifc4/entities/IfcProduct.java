/*
 * Models a product entity that holds an object placement and a product representation, and exposes
 * both through the generic ProductView interface by delegating to its own typed getters. The
 * stored fields are read and written only through their final accessor pairs. The relations that
 * point at a product are not stored; getReferencedBy finds them by scanning the owning model each
 * time it is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.PlacementView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.ProductView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.RepresentationView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.TypeNames;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcPredicate;

public class IfcProduct extends IfcObject implements ProductView {
    /**
     * Interface view of the representation. It returns the same object as getRepresentation, so a
     * setRepresentation call shows here at once, and it returns null while no representation is
     * set.
     */
    public @Override
    @Order(value = 0)
    @Accessor(value = "getRepresentationFromInterface_internalized")
    final RepresentationView getRepresentationView() {
        return this.getRepresentation();
    }

    /**
     * Same delegation for the placement, returning whatever setObjectPlacement last stored.
     */
    public @Override
    @Order(value = 1)
    @Accessor(value = "getObjectPlacementFromInterface_internalized")
    final PlacementView getPlacementView() {
        return this.getObjectPlacement();
    }

    private IfcObjectPlacement objectPlacement;

    public @Order(value = 2)
    @Property
    @Accessor(value = "getObjectPlacement")
    final IfcObjectPlacement getObjectPlacement() {
        return this.objectPlacement;
    }

    public @Order(value = 3)
    @Property
    @Accessor(value = "setObjectPlacement")
    final void setObjectPlacement(IfcObjectPlacement value) {
        this.objectPlacement = value;
    }

    private IfcProductRepresentation representation;

    public @Order(value = 4)
    @Property
    @Accessor(value = "getRepresentation")
    final IfcProductRepresentation getRepresentation() {
        return this.representation;
    }

    public @Order(value = 5)
    @Property
    @Accessor(value = "setRepresentation")
    final void setRepresentation(IfcProductRepresentation value) {
        this.representation = value;
    }

    /**
     * Relations of the model whose relating product is this product.
     */
    public @Order(value = 6)
    @Deadline
    final IfcCollection<IfcRelAssignsToProduct> getReferencedBy() {
        // Asks the model for IfcRelAssignsToProduct entities and keeps those whose relating
        // product equals this product. Nothing is cached, so each call reflects the model as it is
        // at that moment.
        return getModel().findAll(IfcRelAssignsToProduct.class, new IfcPredicate() {
            public boolean matchesRelatingProduct(IfcRelAssignsToProduct target) {
                // The null test runs first so that equals is never called on a missing relating
                // product, which would throw NullPointerException.
                return !TypeNames.areEqual(target.getRelatingProduct(), null) &&
                        target.getRelatingProduct().equals(IfcProduct.this);
            }

            @Override
            public boolean invoke(Object argument) {
                return matchesRelatingProduct((IfcRelAssignsToProduct) argument);
            }
        });
    }
}
