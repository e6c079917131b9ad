package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.model.ItemView;
import com.belvovio.comparison.internal.c.a.cd.core.model.RepresentationView;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Interprets geometric representation data in terms of a shape aspect, each describing the appearance (geometrical boundary
 * representation information) of an instance of a kind of product.
 */
public class IfcRepresentation extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity
        implements RepresentationView {

    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationContext contextOfItems;
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel representationIdentifier;
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel representationType;
    /**
     * This is set by reference through setItems. getRepresentationItems and getItems both read
     * this same field.
     */
    private IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem>
            items;

    @AttributeOrder(value = 0)
    @ExposedName(value = "getRepresentationTypeFromInterface_internalized")
    @Override
    public final String getRepresentationTypeValue()
    {
        // Precondition: representationType must be set. getValue is called on it directly, so a
        // null label ends in a NullPointerException.
        return getRepresentationType().getValue();
    }

    /**
     * Representation items exposed through the item view interface.
     */
    @AttributeOrder(value = 1)
    @ExposedName(value = "getItemsFromInterface_internalized")
    @Override
    public final IfcCollection<ItemView> getRepresentationItems()
    {
        // No conversion happens here. Each IfcRepresentationItem already is an ItemView, so the
        // selector returns the element unchanged and select only changes the element type.
        // getItems() must be non-null.
        return getItems().<ItemView>select(ItemView.class, new IfcSelectPredicate() {
            @ExposedName(value = "invoke")
            public ItemView toItemView(IfcRepresentationItem item) {
                return item;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object o) {
                // Both methods carry the exposed name invoke. This one casts and delegates, so
                // select must hand in IfcRepresentationItem values only.
                return toItemView((IfcRepresentationItem) o);
            }
        });
    }

    /**
     * Context in which the representation is used.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getContextOfItems")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationContext getContextOfItems()
    {
        return contextOfItems;
    }

    /**
     * Context in which the representation is used.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setContextOfItems")
    public final void setContextOfItems(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationContext
            value)
    {
        contextOfItems = value;
    }

    /**
     * Identifies the particular usage of the representation of an item in a shape aspect out of a set of shape aspects.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getRepresentationIdentifier")
    public final
    com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel getRepresentationIdentifier()
    {
        return representationIdentifier;
    }

    /**
     * Identifies the particular usage of the representation of an item in a shape aspect out of a set of shape aspects.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setRepresentationIdentifier")
    public final void setRepresentationIdentifier(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel
            value)
    {
        representationIdentifier = value;
    }

    /**
     * Identifies the type of representation that exists for a particular usage when more specific information is required
     * than provided by the RepresentationIdentifier alone.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getRepresentationType")
    public final IfcLabel getRepresentationType()
    {
        return representationType;
    }

    /**
     * Identifies the type of representation that exists for a particular usage when more specific information is required
     * than provided by the RepresentationIdentifier alone.
     */
    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setRepresentationType")
    public final void setRepresentationType(IfcLabel value)
    {
        representationType = value;
    }

    /**
     * Representation items forming the representation.
     */
    @AttributeOrder(value = 8)
    @Attribute
    @ElementType(value = com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem.class)
    @ExposedName(value = "getItems")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem>
    getItems()
    {
        return items;
    }

    /**
     * Representation items forming the representation.
     */
    @AttributeOrder(value = 9)
    @Attribute
    @ElementType(value = com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem.class)
    @ExposedName(value = "setItems")
    public final void setItems
            (IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem> value)
    {
        items = value;
    }

    /**
     * Representation maps whose mapped representation is this representation.
     */
    @AttributeOrder(value = 10)
    @Derived
    @ExposedName(value = "getRepresentationMap")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationMap>
    getRepresentationMap()
    {
        // This is derived on each call: the maps in the model whose mapped representation equals
        // this one. Every IfcRepresentationMap must have its mapped representation set, since
        // equals is called on it directly.
        return this.getModel()
                .<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationMap>findAll(IfcRepresentationMap.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean isMappingThis(IfcRepresentationMap m) {
                        return m.getMappedRepresentation().equals(IfcRepresentation.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        // The cast relies on findAll passing only IfcRepresentationMap instances.
                        return isMappingThis((IfcRepresentationMap) o);
                    }
                });
    }

    /**
     * Layer assignments whose assigned items include this representation.
     */
    @AttributeOrder(value = 11)
    @Derived
    @ExposedName(value = "getLayerAssignments")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcPresentationLayerAssignment>
    getLayerAssignments()
    {
        // Filtering is delegated to LayerAssignmentPredicate, which keeps this representation and
        // tests the items of each layer assignment against it.
        return this.getModel()
                .<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcPresentationLayerAssignment>findAll(IfcPresentationLayerAssignment.class, new LayerAssignmentPredicate(this));
    }

    /**
     * Product representations which contain this representation.
     */
    @AttributeOrder(value = 12)
    @Derived
    @ExposedName(value = "getOfProductRepresentation")
    public final IfcCollection<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProductRepresentation>
    getOfProductRepresentation()
    {
        // This matches product representations whose representations collection contains this one.
        // That collection must be non-null on every IfcProductRepresentation in the model.
        return this.getModel()
                .<com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProductRepresentation>findAll(IfcProductRepresentation.class, new IfcPredicate() {
                    @ExposedName(value = "invoke")
                    public boolean containsThisRepresentation(IfcProductRepresentation r) {
                        return r.getRepresentations().contains(IfcRepresentation.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object o) {
                        // The cast relies on findAll passing only IfcProductRepresentation
                        // instances.
                        return containsThisRepresentation((IfcProductRepresentation) o);
                    }
                });
    }
}
