/*
 * Adds a single length value to IfcSpatialStructureElement, read and written by a final getter and
 * setter that carry Order indices 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcBuildingStorey extends IfcSpatialStructureElement {
    private IfcLengthMeasure elevation;

    /**
     * Get a Elevation.
     *
     * @return The Elevation
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getElevation")
    public final IfcLengthMeasure getElevation() {
        // Returns the stored measure itself, or null if it was never set; nothing in this class
        // derives it from any other object.
        return this.elevation;
    }

    /**
     * Set a Elevation.
     *
     * @param value The Elevation
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setElevation")
    public final void setElevation(final IfcLengthMeasure value) {
        this.elevation = value;
    }
}
