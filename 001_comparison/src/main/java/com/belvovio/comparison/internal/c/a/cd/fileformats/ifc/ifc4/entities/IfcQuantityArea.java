package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Realization of <b>IfcQuantityArea</b> specification.
 * IfcQuantityArea defines an area quantity of a physical object or spatial element, for example represented
 * as a product shape representation within the IFC or by external reference. The area is given by the *AreaValue*
 * attribute specifying the value. For all IfcQuantityArea instances AreaValue shall be provided or the Formula.
 * <p>
 * A quantity that is computed from the *Length*<sup>2</sup>
 * dimension of a spatial or physical element.
 */
public class IfcQuantityArea extends IfcPhysicalSimpleQuantity {
    /**
     * The class comment asks for AreaValue or Formula, but both fields start null and nothing here
     * requires either. Readers must handle both being absent.
     */
    private IfcAreaMeasure areaValue;
    private IfcLabel formula;

    /**
     * Area value derived from geometry based on the area quantity method. It represents area at a certain cross-section or surface of the physical or spatial element.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getAreaValue")
    public final IfcAreaMeasure getAreaValue() {
        // Null when no area has been set; Formula is never used to compute a value here.
        return areaValue;
    }

    /**
     * Area value derived from geometry based on the area quantity method. It represents area at a certain cross-section or surface of the physical or spatial element.
     *
     * @param value Input value of type IfcAreaMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setAreaValue")
    public final void setAreaValue(IfcAreaMeasure value) {
        // Replaces the area without a range check, and null is stored as given.
        areaValue = value;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Plain text that is never evaluated to produce an area.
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
        // Setting a formula leaves areaValue as it was, because the two fields are independent.
        formula = value;
    }
}
