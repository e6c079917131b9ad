package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.b;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAppliedValueSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcArithmeticOperatorEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

/**
 * 
 * Information about the value that can be applied to the definition of a attribute or property.
 * 
 * Applied values describe values of attributes and properties. This IFC entity provides information about the expression of values for attributes and properties if the values are not simple values, but if they result from some calculation, some defined composition or some conditions that apply.
 */
public class IfcAppliedValue extends IfcEntity {
    /** 
     Name that may be provided for the applied value. 
     EXAMPLE : 'LABOUR COSTS', 'INFLATION'  
     */
    private IfcLabel name;
    /** 
     Definition for the applied value. 
     */
    private IfcText description;
    /**
     The value that is applied for the case of particular attribute or property. 
     */
    private IfcAppliedValueSelect appliedValue;
    /**
     The entity holding the basic attributes on how the numerical appliedValue was constructed and on what units it may be used.
     */
    private IfcMeasureWithUnit unitBasis;
    /**
     The date when the appliedValue has been set i.e. the date that is relevant for using the corresponding value, especially if it is a cost value, e.g. the price of labour or materials that has been relevant at that date. 
     EXAMPLE : Fixed escalation from the date xxx.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate applicableDate;
    /**
     In case of a unit basis like applied cost value the date until which the appliedValue is fixed i.e. the date while the fixed value can be used. 
     EXAMPLE : Fixed escalation until the date yyy.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate fixedUntilDate;
    /**
     User defined category of an applied value. 
     */
    private IfcLabel category;
    /**
     The condition under which the value applies, e.g. a name of a particular element or zone, or a description of the factor influencing the value.
     */
    private IfcLabel condition;
    /**
     The operator that defines how the applied values or items that contribute to the value of the collection shall be used in the calculation or any other evaluation.
     */
    private IfcArithmeticOperatorEnum arithmeticOperator;
    /**
     The applied values that contribute to this value; the arithmeticOperator defines how they are used.
     */
    private IfcCollection<IfcAppliedValue> components;

    /** 
     Name that may be provided for the applied value. 
     EXAMPLE : 'LABOUR COSTS', 'INFLATION'  
     */
    @Y(a = 0)
    @d
    @E(a = "getName")
    public final IfcLabel getName() {
        return name;
    }

    /** 
     Name that may be provided for the applied value. 
     EXAMPLE : 'LABOUR COSTS', 'INFLATION'  
     */
    @Y(a = 1)
    @d
    @E(a = "setName")
    public final void setName(IfcLabel value) {
        // Passing null clears the name; no setter in this class validates its argument.
        this.name = value;
    }

    /** 
     Definition for the applied value. 
     */
    @Y(a = 2)
    @d
    @E(a = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    /** 
     Definition for the applied value. 
     */
    @Y(a = 3)
    @d
    @E(a = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    /**
     The value that is applied for the case of particular attribute or property. 
     */
    @Y(a = 4)
    @d
    @E(a = "getAppliedValue")
    public final IfcAppliedValueSelect getAppliedValue() {
        // Null until set; this getter computes nothing from components or arithmeticOperator.
        return appliedValue;
    }

    /**
     The value that is applied for the case of particular attribute or property. 
     */
    @Y(a = 5)
    @d
    @E(a = "setAppliedValue")
    public final void setAppliedValue(IfcAppliedValueSelect value) {
        // Stores the select value as given; it is not checked against unitBasis.
        this.appliedValue = value;
    }

    /**
     The entity holding the basic attributes on how the numerical appliedValue was constructed and on what units it may be used.
     */
    @Y(a = 6)
    @d
    @E(a = "getUnitBasis")
    public final IfcMeasureWithUnit getUnitBasis() {
        return unitBasis;
    }

    /**
     The entity holding the basic attributes on how the numerical appliedValue was constructed and on what units it may be used.
     */
    @Y(a = 7)
    @d
    @E(a = "setUnitBasis")
    public final void setUnitBasis(IfcMeasureWithUnit value) {
        // Stores the reference as given; no check is made that the unit suits appliedValue.
        this.unitBasis = value;
    }

    /**
     The date when the appliedValue has been set i.e. the date that is relevant for using the corresponding value, especially if it is a cost value, e.g. the price of labour or materials that has been relevant at that date. 
     EXAMPLE : Fixed escalation from the date xxx.
     */
    @Y(a = 8)
    @d
    @E(a = "getApplicableDate")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate getApplicableDate() {
        // Null until set; applicableDate and fixedUntilDate are never compared, so nothing here
        // enforces their order.
        return applicableDate;
    }

    /**
     The date when the appliedValue has been set i.e. the date that is relevant for using the corresponding value, especially if it is a cost value, e.g. the price of labour or materials that has been relevant at that date. 
     EXAMPLE : Fixed escalation from the date xxx.
     */
    @Y(a = 9)
    @d
    @E(a = "setApplicableDate")
    public final void setApplicableDate(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate value) {
        this.applicableDate = value;
    }

    /**
     In case of a unit basis like applied cost value the date until which the appliedValue is fixed i.e. the date while the fixed value can be used. 
     EXAMPLE : Fixed escalation until the date yyy.
     */
    @Y(a = 10)
    @d
    @E(a = "getFixedUntilDate")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate getFixedUntilDate() {
        return fixedUntilDate;
    }

    /**
     In case of a unit basis like applied cost value the date until which the appliedValue is fixed i.e. the date while the fixed value can be used. 
     EXAMPLE : Fixed escalation until the date yyy.
     */
    @Y(a = 11)
    @d
    @E(a = "setFixedUntilDate")
    public final void setFixedUntilDate(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate value) {
        // Stores the date as given; it may be null or earlier than applicableDate.
        this.fixedUntilDate = value;
    }

    /**
     User defined category of an applied value. 
     */
    @Y(a = 12)
    @d
    @E(a = "getCategory")
    public final IfcLabel getCategory() {
        return category;
    }

    /**
     User defined category of an applied value. 
     */
    @Y(a = 13)
    @d
    @E(a = "setCategory")
    public final void setCategory(IfcLabel value) {
        // Category and condition are free labels; any value, including null, is stored.
        this.category = value;
    }

    /**
     The condition under which the value applies, e.g. a name of a particular element or zone, or a description of the factor influencing the value.
     */
    @Y(a = 14)
    @d
    @E(a = "getCondition")
    public final IfcLabel getCondition() {
        return condition;
    }

    /**
     The condition under which the value applies, e.g. a name of a particular element or zone, or a description of the factor influencing the value.
     */
    @Y(a = 15)
    @d
    @E(a = "setCondition")
    public final void setCondition(IfcLabel value) {
        this.condition = value;
    }

    /**
     The operator that defines how the applied values or items that contribute to the value of the collection shall be used in the calculation or any other evaluation.
     */
    @Y(a = 16)
    @d
    @E(a = "getArithmeticOperator")
    public final IfcArithmeticOperatorEnum getArithmeticOperator() {
        // Null until set; an unset operator comes back as null, not as a default enum constant.
        return arithmeticOperator;
    }

    /**
     The operator that defines how the applied values or items that contribute to the value of the collection shall be used in the calculation or any other evaluation.
     */
    @Y(a = 17)
    @d
    @E(a = "setArithmeticOperator")
    public final void setArithmeticOperator(IfcArithmeticOperatorEnum value) {
        // Stored apart from components; nothing here checks that an operator is set when
        // components are, or the reverse.
        this.arithmeticOperator = value;
    }

    /**
     * The applied values that contribute to this value; the arithmeticOperator defines how they are used.
     *
     * @return The applied values that contribute to this value.
     */
    @Y(a = 18)
    @d
    @b(a = IfcAppliedValue.class)
    @E(a = "getComponents")
    public final IfcCollection<IfcAppliedValue> getComponents() {
        // Returns the stored collection itself, not a copy, and null until setComponents is
        // called; changes made through it change this value's components.
        return components;
    }

    /**
     * The applied values that contribute to this value; the arithmeticOperator defines how they are used.
     *
     * @param value The applied values that contribute to this value.
     */
    @Y(a = 19)
    @d
    @b(a = IfcAppliedValue.class)
    @E(a = "setComponents")
    public final void setComponents(IfcCollection<IfcAppliedValue> value) {
        // Keeps the caller's collection as given. Its elements are of this same type, so applied
        // values can nest to any depth; nothing here walks or checks them.
        this.components = value;
    }

    /**
     * Can have an associated external reference.
     *
     * @return Can have an associated external reference.
     */
    @Y(a = 20)
    @E(a = "hasExternalReference")
    @f
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
        // Derived, with no backing field: each call builds a new predicate and calls a() again, so
        // nothing is cached on this value.
        return a().a(IfcExternalReferenceRelationship.class, new IfcPredicate() {

            // Typed form of the test; invoke below only casts and delegates here.
            @E(a = "invoke")
            public boolean relatesThisValue(IfcExternalReferenceRelationship x) {
                // Inside this anonymous class, this is the predicate, not the applied value; the
                // applied value is IfcAppliedValue.this, which contains looks for after select has
                // run over the related resource objects.
                return x.getRelatedResourceObjects().select(Object.class, new h(this)).contains(IfcAppliedValue.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                // The cast assumes only IfcExternalReferenceRelationship objects reach invoke; any
                // other object throws ClassCastException.
                return relatesThisValue((IfcExternalReferenceRelationship) o);
            }

        });
    }
}
