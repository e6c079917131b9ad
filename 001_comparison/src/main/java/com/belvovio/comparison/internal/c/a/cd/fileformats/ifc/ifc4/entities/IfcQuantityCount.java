package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCountMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Realization of <b>IfcQuantityCount</b> specification.
 * IfcQuantityCount defines a count quantity of a physical object or spatial element, or of parts thereof. 
 * The count is given by the *CountValue* attribute specifying the actual value. For all instances CountValue shall be provided
 * or the Formula.
 * NOTE Examples of the use of counts are the number of activities in an 
 * instance of an IfcTaskSequence, or the number of workers provided or required on 
 * site when an IfcTask is carried out or the number of facilities required or provided to an 
 * IfcObject
 * <p>
 * A quantity that is computed by counting.
 */
public class IfcQuantityCount extends IfcPhysicalSimpleQuantity {
    /**
     * The class comment asks for CountValue or Formula, but both fields start null and this class
     * enforces neither. Code that reads a count must allow for both being missing.
     */
    private IfcCountMeasure countValue;
    private IfcLabel formula;

    /**
     * The value of the count quantity, typically derived from the property set method but can also be derived from the quantity set method.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getCountValue")
    public final IfcCountMeasure getCountValue() {
        // Null until setCountValue is called; no count is derived from Formula.
        return countValue;
    }

    /**
     * The value of the count quantity, typically derived from the property set method but can also be derived from the quantity set method.
     *
     * @param value Input value of type IfcCountMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setCountValue")
    public final void setCountValue(IfcCountMeasure value) {
        // Stored without any check on sign or size, and null is accepted.
        countValue = value;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Descriptive text only, never parsed into a count.
        return formula;
    }

    /**
     * The expression as text string of how the formula value of the count quantity has been derived.
     *
     * @param value Input value of type IfcLabel.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Independent of countValue, so changing the formula does not clear or recompute the
        // count.
        formula = value;
    }
}
