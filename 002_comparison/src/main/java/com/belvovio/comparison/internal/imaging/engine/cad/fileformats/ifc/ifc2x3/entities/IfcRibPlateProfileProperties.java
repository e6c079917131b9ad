/*
 * Rib plate profile properties that extend IfcProfileProperties with four positive length measures
 * (thickness, rib height, rib width, rib spacing) and a direction enum, each kept in a private
 * field behind a getter and setter. Order values run 0 to 9 in getter-then-setter pairs, following
 * the field order, so a new attribute added at the end would take 10 and 11. No setter checks its
 * value or relates one measure to another. A rib width larger than the rib spacing, for example,
 * is stored unchanged, and any field never set stays null.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcRibPlateDirectionEnum;

public class IfcRibPlateProfileProperties extends IfcProfileProperties {
    /**
     * Plate thickness, kept separate from the rib dimensions below.
     */
    private IfcPositiveLengthMeasure thickness;
    private IfcPositiveLengthMeasure ribHeight;
    private IfcPositiveLengthMeasure ribWidth;
    /**
     * Rib spacing is stored on its own, and nothing here checks it against ribWidth.
     */
    private IfcPositiveLengthMeasure ribSpacing;
    /**
     * Direction is an enum value rather than a measure, and it is null until setDirection is
     * called.
     */
    private IfcRibPlateDirectionEnum direction;

    @Order(value = 0)
    @Property
    @Accessor(value = "getThickness")
    public final IfcPositiveLengthMeasure getThickness() {
        return thickness;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setThickness")
    public final void setThickness(IfcPositiveLengthMeasure value) {
        thickness = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getRibHeight")
    public final IfcPositiveLengthMeasure getRibHeight() {
        return ribHeight;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setRibHeight")
    public final void setRibHeight(IfcPositiveLengthMeasure value) {
        ribHeight = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getRibWidth")
    public final IfcPositiveLengthMeasure getRibWidth() {
        return ribWidth;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setRibWidth")
    public final void setRibWidth(IfcPositiveLengthMeasure value) {
        ribWidth = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getRibSpacing")
    public final IfcPositiveLengthMeasure getRibSpacing() {
        return ribSpacing;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setRibSpacing")
    public final void setRibSpacing(IfcPositiveLengthMeasure value) {
        ribSpacing = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getDirection")
    public final IfcRibPlateDirectionEnum getDirection() {
        return direction;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setDirection")
    public final void setDirection(IfcRibPlateDirectionEnum value) {
        direction = value;
    }
}
