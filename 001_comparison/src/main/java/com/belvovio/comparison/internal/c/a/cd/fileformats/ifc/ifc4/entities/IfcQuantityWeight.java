package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcMassMeasure;

/**
 * Realization of <b>IfcQuantityWeight</b> specification.
 * This entity defines a weight (mass) quantity of a physical object or spatial element, or of parts thereof. The 
 * weight is given by the *WeightValue* attribute specifying the actual value. For all instances WeightValue shall be 
 * provided or the Formula.
 * <p>
 * A quantity that is computed by the *MassDimension*<sup>1</sup> of a spatial or 
 * physical element (or part of that element).
 */
public class IfcQuantityWeight extends IfcPhysicalSimpleQuantity {
    /**
     * WeightValue or Formula is expected by the class comment, but both start null and this class
     * checks neither.
     */
    private IfcMassMeasure weightValue;
    private IfcLabel formula;

    /**
     * The weight (or mass) calculated from the volume. The actual reading to be given as the inherited value of NominalValue.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getWeightValue")
    public final IfcMassMeasure getWeightValue() {
        // Null when no weight has been set; nothing here derives it from a volume or from Formula.
        return weightValue;
    }

    /**
     * The weight (or mass) calculated from the volume. The actual reading to be given as the inherited value of NominalValue.
     *
     * @param value Input value of type IfcMassMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setWeightValue")
    public final void setWeightValue(IfcMassMeasure value) {
        // Stored as given, with no check on sign, and null is accepted.
        weightValue = value;
    }

    /**
     * The expression as text string of how the weight quantity's formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Plain text, never evaluated into a weight.
        return formula;
    }

    /**
     * Sets the value of the formula field.
     *
     * @param value Input value of type IfcLabel.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Independent of weightValue, so a new formula leaves the weight unchanged.
        formula = value;
    }
}
