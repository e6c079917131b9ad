package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCountMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * An IfcQuantityCount is a quantity defining a count (number of occurrences) being
 * used in a property set (a PSET component). The relationship
 * to IfcPropertySetDefinition is the same as for IfcPropertySingleValue and
 * constitutes the inheritance in the attribute definition for property sets.
 *
 */
public class IfcQuantityCount extends IfcPhysicalSimpleQuantity {
    /**
     * Stored as given. Nothing here checks that the count is whole or non-negative.
     */
    private IfcCountMeasure countValue;
    /**
     * Descriptive text only. It is never evaluated here, so it can disagree with countValue.
     */
    private IfcLabel formula;
    /**
     * Value for the count (number of occurrences) measured.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getCountValue")
    public final IfcCountMeasure getCountValue() {
        return this.countValue;
    }
    /**
     * Value for the count (number of occurrences) measured.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setCountValue")
    public final void setCountValue(IfcCountMeasure value) {
        this.countValue = value;
    }
    /**
     * Textual formula (e.g. (0.1234 * H1 dh +7) * D2) from which the value has been obtained by a resource consuming application.
     * It uses IfcElementQuantity.MethodOfMeasurement as the main terminal element.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getFormula")
    public final IfcLabel getFormula() {
        return this.formula;
    }
    /**
     * Textual formula (e.g. (0.1234 * H1 dh +7) * D2) from which the value has been obtained by a resource consuming application.
     * It uses IfcElementQuantity.MethodOfMeasurement as the main terminal element.
     *
     * @param value Modified value.
     */
    @Order(value = 3)
    @Property
    @Accessor(value = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Replacing the formula leaves countValue unchanged. The two are independent fields.
        this.formula = value;
    }
}
