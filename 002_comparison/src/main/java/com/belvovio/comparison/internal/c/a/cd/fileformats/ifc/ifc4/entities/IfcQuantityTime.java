/*
 * Pairs a time measure with a formula label on top of IfcPhysicalSimpleQuantity. Both fields are
 * private and change only through their final setters, and each getter hands back the stored
 * reference itself rather than a copy.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcTimeMeasure;

public class IfcQuantityTime
        extends IfcPhysicalSimpleQuantity {
    /**
     * Null until setTimeValue runs; nothing here limits what value is stored.
     */
    private IfcTimeMeasure timeValue;
    /**
     * Set and read independently of timeValue; setting one never touches the other.
     */
    private IfcLabel formula;

    @Order(index = 0)
    @Property
    @Accessor(name = "getTimeValue")
    public final IfcTimeMeasure getTimeValue() {
        return timeValue;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setTimeValue")
    public final void setTimeValue(IfcTimeMeasure value) {
        timeValue = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getFormula")
    public final IfcLabel getFormula() {
        return formula;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        formula = value;
    }
}
