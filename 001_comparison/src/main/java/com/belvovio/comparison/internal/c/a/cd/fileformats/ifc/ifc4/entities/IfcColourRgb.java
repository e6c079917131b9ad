package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ColourRgbRatios;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;

public class IfcColourRgb extends IfcColourSpecification implements ColourRgbRatios {
    /**
     * Red component, given as a normalised ratio.
     */
    private IfcNormalisedRatioMeasure red;
    /**
     * Green component, given as a normalised ratio.
     */
    private IfcNormalisedRatioMeasure green;
    /**
     * Blue component, given as a normalised ratio.
     */
    private IfcNormalisedRatioMeasure blue;
    
    /**
     * Red component, given as a normalised ratio.
     */
    @Override
    @AttributeOrder(0)
    @ExposedName("getRedFromInterface_internalized")
    public final double getRedRatio() {
        // Requires red to be set. The measure is unwrapped twice to reach the primitive double,
        // and a missing component ends in NullPointerException rather than a default value.
        return this.getRed().getValue().getValue();
    }

    /**
     * Green component, given as a normalised ratio.
     */
    @Override
    @AttributeOrder(1)
    @ExposedName("getGreenFromInterface_internalized")
    public final double getGreenRatio() {
        // Same precondition as getRedRatio, for the green component.
        return this.getGreen().getValue().getValue();
    }

    /**
     * Blue component, given as a normalised ratio.
     */
    @Override
    @AttributeOrder(2)
    @ExposedName("getBlueFromInterface_internalized")
    public final double getBlueRatio() {
        // Same precondition as getRedRatio, for the blue component.
        return this.getBlue().getValue().getValue();
    }

    /**
     * Red component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(3)
    @ExposedName("getRed")
    public final IfcNormalisedRatioMeasure getRed() {
        return this.red;
    }

    /**
     * Red component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(4)
    @ExposedName("setRed")
    public final void setRed(IfcNormalisedRatioMeasure red) {
        this.red = red;
    }

    /**
     * Green component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(5)
    @ExposedName("getGreen")
    public final IfcNormalisedRatioMeasure getGreen() {
        return this.green;
    }

    /**
     * Green component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(6)
    @ExposedName("setGreen")
    public final void setGreen(IfcNormalisedRatioMeasure green) {
        this.green = green;
    }

    /**
     * Blue component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(7)
    @ExposedName("getBlue")
    public final IfcNormalisedRatioMeasure getBlue() {
        return this.blue;
    }

    /**
     * Blue component, given as a normalised ratio.
     */
    @Attribute
    @AttributeOrder(8)
    @ExposedName("setBlue")
    public final void setBlue(IfcNormalisedRatioMeasure blue) {
        this.blue = blue;
    }

}
