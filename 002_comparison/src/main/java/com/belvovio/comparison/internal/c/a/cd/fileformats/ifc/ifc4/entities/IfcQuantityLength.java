/*
 * Holds a length measure and a formula label for one quantity, adding both to the members of
 * IfcPhysicalSimpleQuantity. Each value sits in a private field reached only through a final
 * getter and setter, and the @Order indices number these four accessors 0 to 3, getter before
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcQuantityLength
        extends IfcPhysicalSimpleQuantity {
    /**
     * Stays null until setLengthValue is called; the setter stores whatever it is given, null
     * included, with no range check.
     */
    private IfcLengthMeasure lengthValue;
    /**
     * Independent of lengthValue: setting one never reads or changes the other.
     */
    private IfcLabel formula;

    @Order(index = 0)
    @Property
    @Accessor(name = "getLengthValue")
    public final IfcLengthMeasure getLengthValue() {
        return lengthValue;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setLengthValue")
    public final void setLengthValue(IfcLengthMeasure value) {
        lengthValue = value;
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
