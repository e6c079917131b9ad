package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * An IfcQuantityArea is a quantity defining an area (a PSET particular). The relationship
 * to IfcPropertySetDefinition is the same as for IfcPropertySingleValue and
 * constitutes the inheritance in the attribute definition for property sets.
 *
 */
public class IfcQuantityArea extends IfcPhysicalSimpleQuantity {
    /**
     * Stored as given. No check is made on sign or range of the area.
     */
    private IfcAreaMeasure areaValue;
    /**
     * Descriptive text only. It is never evaluated here, so it can disagree with areaValue.
     */
    private IfcLabel formula;
    /**
     * Value of the area.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getAreaValue")
    public final IfcAreaMeasure getAreaValue() {
        return this.areaValue;
    }
    /**
     * Value of the area.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setAreaValue")
    public final void setAreaValue(IfcAreaMeasure value) {
        this.areaValue = value;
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
        // Replacing the formula leaves areaValue unchanged. Each is set on its own.
        this.formula = value;
    }
}
