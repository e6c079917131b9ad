/*
 * Holds a simple property template's settings: a template kind, primary and secondary measure-type
 * labels, an enumeration, primary and secondary units, an expression label and an access state.
 * Each of the eight fields has a public final getter and setter that read or write it directly
 * with no checks, so an unset field reads null. The @Order values run from 0 to 15 across the
 * sixteen accessors, with each getter just before its setter. Each @Accessor string repeats its
 * method's name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSimplePropertyTemplateTypeEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcStateEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcUnit;

public class IfcSimplePropertyTemplate extends IfcPropertyTemplate {
    private IfcSimplePropertyTemplateTypeEnum templateType;
    /**
     * The primary and secondary measure types are plain labels here and are never parsed or
     * checked against the units below.
     */
    private IfcLabel primaryMeasureType;
    private IfcLabel secondaryMeasureType;
    /**
     * Holds a reference to an IfcPropertyEnumeration entity, so two templates given the same
     * object share one enumeration instance.
     */
    private IfcPropertyEnumeration enumerators;
    /**
     * The two units are set independently, and nothing ties secondaryUnit to secondaryMeasureType
     * or primaryUnit to primaryMeasureType.
     */
    private IfcUnit primaryUnit;
    private IfcUnit secondaryUnit;
    /**
     * The expression is stored only as a label, and this class never evaluates it.
     */
    private IfcLabel expression;
    private IfcStateEnum accessState;

    @Order(value = 0)
    @Property
    @Accessor(value = "getTemplateType")
    public final IfcSimplePropertyTemplateTypeEnum getTemplateType() {
        return templateType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setTemplateType")
    public final void setTemplateType(IfcSimplePropertyTemplateTypeEnum value) {
        // Accepts any IfcSimplePropertyTemplateTypeEnum value, including null.
        templateType = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getPrimaryMeasureType")
    public final IfcLabel getPrimaryMeasureType() {
        return primaryMeasureType;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setPrimaryMeasureType")
    public final void setPrimaryMeasureType(IfcLabel value) {
        primaryMeasureType = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getSecondaryMeasureType")
    public final IfcLabel getSecondaryMeasureType() {
        return secondaryMeasureType;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setSecondaryMeasureType")
    public final void setSecondaryMeasureType(IfcLabel value) {
        secondaryMeasureType = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getEnumerators")
    public final IfcPropertyEnumeration getEnumerators() {
        return enumerators;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setEnumerators")
    public final void setEnumerators(IfcPropertyEnumeration value) {
        // Stores the reference as given, so later edits to that enumeration object show through
        // getEnumerators.
        enumerators = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getPrimaryUnit")
    public final IfcUnit getPrimaryUnit() {
        return primaryUnit;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setPrimaryUnit")
    public final void setPrimaryUnit(IfcUnit value) {
        primaryUnit = value;
    }

    @Order(value = 10)
    @Property
    @Accessor(value = "getSecondaryUnit")
    public final IfcUnit getSecondaryUnit() {
        return secondaryUnit;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setSecondaryUnit")
    public final void setSecondaryUnit(IfcUnit value) {
        secondaryUnit = value;
    }

    @Order(value = 12)
    @Property
    @Accessor(value = "getExpression")
    public final IfcLabel getExpression() {
        return expression;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setExpression")
    public final void setExpression(IfcLabel value) {
        expression = value;
    }

    @Order(value = 14)
    @Property
    @Accessor(value = "getAccessState")
    public final IfcStateEnum getAccessState() {
        return accessState;
    }

    @Order(value = 15)
    @Property
    @Accessor(value = "setAccessState")
    public final void setAccessState(IfcStateEnum value) {
        accessState = value;
    }
}
