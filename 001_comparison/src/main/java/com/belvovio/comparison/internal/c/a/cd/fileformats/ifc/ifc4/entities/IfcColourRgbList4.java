package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure4;

/**
 * The IfcColourRgbList provides a list of values that result in a color response. The resulting color is only determined when a color is to be displayed and is rendered using an appropriate model.
 * The same color could be used for several styles and representation items. Note: All colors are represented with positive ratios and normalized values.
 */
public class IfcColourRgbList4 extends IfcPresentationItem4 {
    /**
     * Null until setColourList is called; nothing here creates an empty list. Each inner list is
     * one colour, with its normalised components.
     */
    private IfcCollection2D<IfcNormalisedRatioMeasure4> colourList;

    /**
     * Colour values as a two-dimensional list; each inner list holds the normalised (0-1) components of one colour.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcNormalisedRatioMeasure4.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcNormalisedRatioMeasure4> getColourList() {
        // Returns the stored collection itself, so changes made through it are seen by this
        // entity.
        return this.colourList;
    }

    /**
     * Colour values as a two-dimensional list; each inner list holds the normalised (0-1) components of one colour.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcNormalisedRatioMeasure4.class)
    @ModelMethod(order = 1)
    public final void setColourList(IfcCollection2D<IfcNormalisedRatioMeasure4> value) {
        // Stores the reference as given. Nothing here checks that components lie in 0-1, so
        // callers must supply normalised values.
        colourList = value;
    }
}
