/*
 * Ties a tessellated face set to colour data: an opacity ratio, a colour list and a collection of
 * positive integers. Each is a plain reference behind a getter and setter, ordered 0 to 7. The
 * class stores these pieces side by side and does not relate them, and no code here compares them
 * to one another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

public class IfcIndexedColourMap extends IfcPresentationItem {
    private IfcTessellatedFaceSet mappedTo;
    private IfcNormalisedRatioMeasure opacity;
    private IfcColourRgbList colours;
    /**
     * The collection is kept as handed in, so later changes the caller makes to it show through
     * getColourIndex; null is also accepted.
     */
    private IfcCollection<IfcPositiveInteger> colourIndex;

    @Order(value = 0)
    @Property
    @Accessor(value = "getMappedTo")
    public final IfcTessellatedFaceSet getMappedTo() {
        return this.mappedTo;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setMappedTo")
    public final void setMappedTo(IfcTessellatedFaceSet value) {
        this.mappedTo = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getOpacity")
    public final IfcNormalisedRatioMeasure getOpacity() {
        return this.opacity;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setOpacity")
    public final void setOpacity(IfcNormalisedRatioMeasure value) {
        this.opacity = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getColours")
    public final IfcColourRgbList getColours() {
        return this.colours;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setColours")
    public final void setColours(IfcColourRgbList value) {
        this.colours = value;
    }

    @Order(value = 6)
    @Property
    @ItemType(value = IfcPositiveInteger.class)
    @Accessor(value = "getColourIndex")
    public final IfcCollection<IfcPositiveInteger> getColourIndex() {
        return this.colourIndex;
    }

    @Order(value = 7)
    @Property
    @ItemType(value = IfcPositiveInteger.class)
    @Accessor(value = "setColourIndex")
    public final void setColourIndex(IfcCollection<IfcPositiveInteger> value) {
        this.colourIndex = value;
    }
}
