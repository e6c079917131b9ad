/*
 * Records a grid intersection as two collections: the grid axes that meet there and a list of
 * length offsets. Each collection has a getter/setter pair tagged with ElementType, so the element
 * class is named alongside the generic type; the pairs take attribute orders 0 and 1, then 2 and
 * 3. The setters store the given collection references as they are, and nothing here checks that
 * the two collections match in size or content.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * <p>IFC4 VirtualGridIntersection entity.</p>
 */
public class IfcVirtualGridIntersection extends IfcEntity {

    /**
     * Null until setIntersectingAxes runs; afterwards the getter hands out this same collection
     * object, so edits through it affect this entity.
     */
    private IfcCollection<IfcGridAxis> intersectingAxes;

    /**
     * <p>Gets the intersecting axes.</p>
     *
     * @return the intersectingAxes
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcGridAxis.class)
    @ExposedName(value = "getIntersectingAxes")
    public final IfcCollection<IfcGridAxis> getIntersectingAxes() {

        return this.intersectingAxes;
    }

    /**
     * <p>Sets the intersecting axes.</p>
     *
     * @param intersectingAxes the intersectingAxes
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcGridAxis.class)
    @ExposedName(value = "setIntersectingAxes")
    public final void setIntersectingAxes(final IfcCollection<IfcGridAxis> intersectingAxes) {

        // Replaces the reference without copying, so later changes to the passed collection are
        // seen here too.
        this.intersectingAxes = intersectingAxes;
    }

    /**
     * Independent of intersectingAxes: replacing one collection leaves the other as it was.
     */
    private IfcCollection<IfcLengthMeasure> offsetDistances;

    /**
     * <p>Gets the offset distances.</p>
     *
     * @return the offsetDistances
     */
    @AttributeOrder(value = 1 + 1)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "getOffsetDistances")
    public final IfcCollection<IfcLengthMeasure> getOffsetDistances() {

        return this.offsetDistances;
    }

    /**
     * <p>Sets the offset distances.</p>
     *
     * @param offsetDistances the offsetDistances
     */
    @AttributeOrder(value = 1 + 2)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "setOffsetDistances")
    public final void setOffsetDistances(final IfcCollection<IfcLengthMeasure> offsetDistances) {

        // Stores the collection as given; null is accepted and clears the offsets.
        this.offsetDistances = offsetDistances;
    }
}
