package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTimeMeasure;

/**
 * Realization of <b>IfcQuantityTime</b> specification.
 * This entity defines a time quantity of a physical object or spatial element, or of parts thereof. The time 
 * is given by the *TimeValue* attribute providing the actual value. For all instances TimeValue shall be provided 
 * or the Formula.
 */
public class IfcQuantityTime extends IfcPhysicalSimpleQuantity {
    /**
     * Both timeValue and formula start null, and this class does not require either, even though
     * the class comment expects one of them.
     */
    private IfcTimeMeasure timeValue;
    private IfcLabel formula;

    /**
     * Time value derived from the property set method or the quantity set method. The actual reading to be given as the inherited value of NominalValue.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getTimeValue")
    public final IfcTimeMeasure getTimeValue() {
        // Null when unset; the value is not taken from NominalValue or Formula here.
        return timeValue;
    }

    /**
     * Time value derived from the property set method or the quantity set method. The actual reading to be given as the inherited value of NominalValue.
     *
     * @param value Input value of type IfcTimeMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setTimeValue")
    public final void setTimeValue(IfcTimeMeasure value) {
        // Stores the value as given, without a range check; null clears it.
        timeValue = value;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Text only; it is never evaluated to yield a time.
        return formula;
    }

    /**
     * The expression as text string of how the time quantity's formula value has been derived.
     *
     * @param value Input value of type IfcLabel.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Independent of timeValue, so setting one does not touch the other.
        formula = value;
    }
}
