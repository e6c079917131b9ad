/*
 * Extends IfcHalfSpaceSolid with one reference to an IfcBoundingBox, read and written through a
 * getter and setter at Order indices 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;

public class IfcBoxedHalfSpace extends IfcHalfSpaceSolid {
    private IfcBoundingBox enclosure;

    /**
     * Get a Enclosure.
     *
     * @return The Enclosure
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getEnclosure")
    public final IfcBoundingBox getEnclosure() {
        return this.enclosure;
    }

    /**
     * Set a Enclosure.
     *
     * @param value The Enclosure
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setEnclosure")
    public final void setEnclosure(final IfcBoundingBox value) {
        // Keeps the box by reference, so later changes made through the box's own setters also
        // show through this object.
        this.enclosure = value;
    }
}
