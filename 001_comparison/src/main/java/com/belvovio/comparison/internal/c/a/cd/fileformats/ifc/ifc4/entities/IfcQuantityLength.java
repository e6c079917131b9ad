package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * Realization of <b>IfcQuantityLength</b> specification.
 * IfcQuantityLength defines a length quantity of a physical object or spatial element, or of parts thereof. 
 * The length is given by the *LengthValue* specifying the actual value. For all instances LengthValue shall be 
 * provided or the Formula.
 * <p>
 * A quantity that is computed by *Length*<sup>1</sup> 
 * of a spatial or physical element.
 */
public class IfcQuantityLength extends IfcPhysicalSimpleQuantity {
    /**
     * Either LengthValue or Formula is expected by the class comment, yet both may stay null
     * because this class enforces neither.
     */
    private IfcLengthMeasure lengthValue;
    private IfcLabel formula;

    /**
     * The actual (external) length as typically derived being the outer length.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getLengthValue")
    public final IfcLengthMeasure getLengthValue() {
        // Returns null when no length was set; nothing is computed from Formula.
        return lengthValue;
    }

    /**
     * The actual (external) length as typically derived being the outer length.
     *
     * @param value Input value of type IfcLengthMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setLengthValue")
    public final void setLengthValue(IfcLengthMeasure value) {
        // Replaces the length as given, with no range check, and null is allowed.
        lengthValue = value;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Text only; it does not drive lengthValue.
        return formula;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     *
     * @param value Input value of type IfcLabel.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Changing the formula leaves lengthValue untouched.
        formula = value;
    }
}
