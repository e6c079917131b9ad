/*
 * Keeps a mass measure, under the name weightValue, and a formula label for one quantity derived
 * from IfcPhysicalSimpleQuantity. Each field has one final getter and one final setter that read
 * or write it directly, and the two fields share no state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMassMeasure;

public class IfcQuantityWeight
        extends IfcPhysicalSimpleQuantity {
    /**
     * Typed as IfcMassMeasure; null until setWeightValue is called.
     */
    private IfcMassMeasure weightValue;
    private IfcLabel formula;

    @Order(index = 0)
    @Property
    @Accessor(name = "getWeightValue")
    public final IfcMassMeasure getWeightValue() {
        return weightValue;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setWeightValue")
    public final void setWeightValue(IfcMassMeasure value) {
        // Plain assignment with no check; a null argument clears the value.
        weightValue = value;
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
