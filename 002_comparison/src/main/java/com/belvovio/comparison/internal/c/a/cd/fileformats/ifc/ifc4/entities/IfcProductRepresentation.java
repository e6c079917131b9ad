/*
 * Models a product representation that holds a name, a description and a collection of
 * IfcRepresentation items, and exposes the items through the generic RepresentationView interface.
 * The interface view is built by mapping the stored collection element by element. Callers of the
 * interface therefore see RepresentationItem elements, while the element type of the stored
 * collection stays unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.RepresentationView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.RepresentationItem;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.ItemType;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcProductRepresentation extends IfcEntityBase implements RepresentationView {
    public @Override
    @Order(value = 0)
    @Accessor(value = "getRepresentationsFromInterface_internalized")
    final IfcCollection<RepresentationItem> getRepresentationsView() {
        // Java generics are invariant, so an IfcCollection<IfcRepresentation> cannot be returned
        // as an IfcCollection<RepresentationItem>. Select with an identity mapping yields a
        // collection typed to the wider element. The stored collection must be set first, because
        // it is dereferenced without a null check.
        return this.getRepresentations().select(RepresentationItem.class, new IfcSelectPredicate() {
            @Accessor(value = "invoke")
            public RepresentationItem asRepresentationItem(IfcRepresentation item) {
                return item;
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object argument) {
                // Each argument is cast to IfcRepresentation and returned unchanged. That is
                // enough, because every IfcRepresentation is assignable to RepresentationItem.
                return asRepresentationItem((IfcRepresentation) argument);
            }
        });
    }

    private IfcLabel name;

    public @Order(value = 1)
    @Property
    @Accessor(value = "getName")
    final IfcLabel getName() {
        return this.name;
    }

    public @Order(value = 2)
    @Property
    @Accessor(value = "setName")
    final void setName(IfcLabel value) {
        this.name = value;
    }

    private IfcText description;

    public @Order(value = 3)
    @Property
    @Accessor(value = "getDescription")
    final IfcText getDescription() {
        return this.description;
    }

    public @Order(value = 4)
    @Property
    @Accessor(value = "setDescription")
    final void setDescription(IfcText value) {
        this.description = value;
    }

    /**
     * setRepresentations stores the given collection reference itself, and getRepresentations
     * hands back that same reference.
     */
    private IfcCollection<IfcRepresentation> representations;

    public @Order(value = 5)
    @Property
    @ItemType(value = IfcRepresentation.class)
    @Accessor(value = "getRepresentations")
    final IfcCollection<IfcRepresentation> getRepresentations() {
        return this.representations;
    }

    public @Order(value = 6)
    @Property
    @ItemType(value = IfcRepresentation.class)
    @Accessor(value = "setRepresentations")
    final void setRepresentations(IfcCollection<IfcRepresentation> value) {
        this.representations = value;
    }
}
