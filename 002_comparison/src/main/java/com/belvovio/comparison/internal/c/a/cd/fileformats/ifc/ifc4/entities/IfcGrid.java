/*
 * Models a grid as three collections of grid axes plus a predefined type. Each sits behind a
 * getter and setter, and their @Order values run 0 to 7 in getter-setter pairs. One derived
 * collection follows at order 8. The stored attributes are plain references: setters keep whatever
 * they receive, including null, and getters return that same object. The derived collection has no
 * field; each call asks the owning model for every spatial containment relation and keeps those
 * whose related elements include this grid.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Deadline;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.TypeNames;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcGridTypeEnum;

public class IfcGrid extends IfcProduct {
    /**
     * The three axis lists are independent. Nothing here stops one IfcGridAxis from appearing in
     * more than one of them, and IfcGridAxis answers the reverse question separately for each
     * list.
     */
    private IfcCollection<IfcGridAxis> uAxes;
    private IfcCollection<IfcGridAxis> vAxes;
    private IfcCollection<IfcGridAxis> wAxes;
    private IfcGridTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "getUAxes")
    public final IfcCollection<IfcGridAxis> getUAxes() {
        return this.uAxes;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "setUAxes")
    public final void setUAxes(IfcCollection<IfcGridAxis> value) {
        this.uAxes = value;
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "getVAxes")
    public final IfcCollection<IfcGridAxis> getVAxes() {
        return this.vAxes;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "setVAxes")
    public final void setVAxes(IfcCollection<IfcGridAxis> value) {
        this.vAxes = value;
    }

    @Order(value = 4)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "getWAxes")
    public final IfcCollection<IfcGridAxis> getWAxes() {
        return this.wAxes;
    }

    @Order(value = 5)
    @Property
    @ItemType(value = IfcGridAxis.class)
    @Accessor(value = "setWAxes")
    public final void setWAxes(IfcCollection<IfcGridAxis> value) {
        this.wAxes = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcGridTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcGridTypeEnum value) {
        this.predefinedType = value;
    }

    // Inverse attribute: spatial containment relations that list this grid among their elements
    @Order(value = 8)
    @Deadline
    @Accessor(value = "getContainedInStructure")
    public final IfcCollection<IfcRelContainedInSpatialStructure> getContainedInStructure() {
        // Scans the whole model on every call, so the cost grows with the number of containment
        // relations. The result reflects any changes made since the previous call.
        return getModel().findAll(IfcRelContainedInSpatialStructure.class, new IfcPredicate() {
            public boolean containsGrid(IfcRelContainedInSpatialStructure r) {
                // The null check comes first, so a relation whose related elements are unset is
                // skipped instead of throwing. IfcGrid.this is needed because a plain this here
                // would be the predicate object.
                return !TypeNames.areEqual(r.getRelatedElements(), null) && r.getRelatedElements().contains(IfcGrid.this);
            }

            @Override
            public boolean invoke(Object r) {
                // The cast assumes findAll hands the predicate only instances of the class it was
                // given; any other object would throw ClassCastException.
                return containsGrid((IfcRelContainedInSpatialStructure) r);
            }
        });
    }
}
