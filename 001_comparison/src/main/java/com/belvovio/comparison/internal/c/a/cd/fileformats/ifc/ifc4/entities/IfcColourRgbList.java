package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;

/**
 * A list of colours in a two-dimensional collection, where each row holds the red, green and blue
 * ratios of one colour.
 */
public class IfcColourRgbList extends IfcPresentationItem {
    /**
     * List of ratios for red, green, and blue components of each colour.
     */
    private IfcCollection2D<IfcNormalisedRatioMeasure> colourList;
    
    /**
     * List of ratios for red, green, and blue components of each colour.
     */
    @Attribute
    @ElementType(IfcNormalisedRatioMeasure.class)
    @AttributeOrder(0)
    @ExposedName("getColourList")
    public final IfcCollection2D<IfcNormalisedRatioMeasure> getColourList() {
        // Returns the stored collection itself, so edits made through it change this entity. It is
        // null until set.
        return this.colourList;
    }

    /**
     * List of ratios for red, green, and blue components of each colour.
     */
    @Attribute
    @ElementType(IfcNormalisedRatioMeasure.class)
    @AttributeOrder(1)
    @ExposedName("setColourList")
    public final void setColourList(IfcCollection2D<IfcNormalisedRatioMeasure> colourList) {
        // Stores the collection as given, with no copy and no check on the row length.
        this.colourList = colourList;
    }

}
