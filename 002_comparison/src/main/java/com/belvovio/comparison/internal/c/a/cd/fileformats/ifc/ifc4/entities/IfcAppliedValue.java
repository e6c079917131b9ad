/*
 * Represents an applied value with a name, a description, a value of type IfcAppliedValueSelect, a
 * unit basis, two dates, category and condition labels, an arithmetic operator and a collection of
 * components of its own type, so values can nest. Stored members are get/set pairs with
 * MemberOrder indexes 0 to 19, and none of the setters checks its input or keeps other fields
 * consistent. Index 20 is hasExternalReference, an inverse property computed on each call by
 * querying data() for IfcExternalReferenceRelationship entities that refer to this instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.CollectionItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.InverseProperty;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.ObjectUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcAppliedValueSelect;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcArithmeticOperatorEnum;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcAppliedValue extends IfcEntityBase {

    private IfcLabel name;
    private IfcText description;
    private IfcAppliedValueSelect appliedValue;
    private IfcMeasureWithUnit unitBasis;
    /**
     * The two dates are independent fields; nothing here requires applicableDate to come before
     * fixedUntilDate.
     */
    private IfcDate applicableDate;
    private IfcDate fixedUntilDate;
    private IfcLabel category;
    private IfcLabel condition;
    /**
     * The operator is stored next to components, but this class never applies it to them, so
     * combining component values is left to code that reads both.
     */
    private IfcArithmeticOperatorEnum arithmeticOperator;
    /**
     * setComponents performs no null or cycle check, so the component collection may even contain
     * this instance itself.
     */
    private IfcCollection<IfcAppliedValue> components;

    @MemberOrder(index = 0)
    @DataMember
    @MemberName(name = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @MemberOrder(index = 1)
    @DataMember
    @MemberName(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @MemberOrder(index = 2)
    @DataMember
    @MemberName(name = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @MemberOrder(index = 3)
    @DataMember
    @MemberName(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    @MemberOrder(index = 4)
    @DataMember
    @MemberName(name = "getAppliedValue")
    public final IfcAppliedValueSelect getAppliedValue() {
        return this.appliedValue;
    }

    @MemberOrder(index = 5)
    @DataMember
    @MemberName(name = "setAppliedValue")
    public final void setAppliedValue(IfcAppliedValueSelect value) {
        this.appliedValue = value;
    }

    @MemberOrder(index = 6)
    @DataMember
    @MemberName(name = "getUnitBasis")
    public final IfcMeasureWithUnit getUnitBasis() {
        return this.unitBasis;
    }

    @MemberOrder(index = 7)
    @DataMember
    @MemberName(name = "setUnitBasis")
    public final void setUnitBasis(IfcMeasureWithUnit value) {
        this.unitBasis = value;
    }

    @MemberOrder(index = 8)
    @DataMember
    @MemberName(name = "getApplicableDate")
    public final IfcDate getApplicableDate() {
        return this.applicableDate;
    }

    @MemberOrder(index = 9)
    @DataMember
    @MemberName(name = "setApplicableDate")
    public final void setApplicableDate(IfcDate value) {
        this.applicableDate = value;
    }

    @MemberOrder(index = 10)
    @DataMember
    @MemberName(name = "getFixedUntilDate")
    public final IfcDate getFixedUntilDate() {
        return this.fixedUntilDate;
    }

    @MemberOrder(index = 11)
    @DataMember
    @MemberName(name = "setFixedUntilDate")
    public final void setFixedUntilDate(IfcDate value) {
        this.fixedUntilDate = value;
    }

    @MemberOrder(index = 12)
    @DataMember
    @MemberName(name = "getCategory")
    public final IfcLabel getCategory() {
        return this.category;
    }

    @MemberOrder(index = 13)
    @DataMember
    @MemberName(name = "setCategory")
    public final void setCategory(IfcLabel value) {
        this.category = value;
    }

    @MemberOrder(index = 14)
    @DataMember
    @MemberName(name = "getCondition")
    public final IfcLabel getCondition() {
        return this.condition;
    }

    @MemberOrder(index = 15)
    @DataMember
    @MemberName(name = "setCondition")
    public final void setCondition(IfcLabel value) {
        this.condition = value;
    }

    @MemberOrder(index = 16)
    @DataMember
    @MemberName(name = "getArithmeticOperator")
    public final IfcArithmeticOperatorEnum getArithmeticOperator() {
        return this.arithmeticOperator;
    }

    @MemberOrder(index = 17)
    @DataMember
    @MemberName(name = "setArithmeticOperator")
    public final void setArithmeticOperator(IfcArithmeticOperatorEnum value) {
        this.arithmeticOperator = value;
    }

    @MemberOrder(index = 18)
    @DataMember
    @CollectionItemType(type = IfcAppliedValue.class)
    @MemberName(name = "getComponents")
    public final IfcCollection<IfcAppliedValue> getComponents() {
        return this.components;
    }

    @MemberOrder(index = 19)
    @DataMember
    @CollectionItemType(type = IfcAppliedValue.class)
    @MemberName(name = "setComponents")
    public final void setComponents(IfcCollection<IfcAppliedValue> value) {
        this.components = value;
    }

    @MemberOrder(index = 20)
    @InverseProperty
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
        // Builds a new result from data() on each call; there is no backing field, so the list
        // follows relationships added or removed in the store.
        return this.data().<IfcExternalReferenceRelationship>findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            public boolean matches(IfcExternalReferenceRelationship relationship) {
                // The null test runs first so select is never called on a missing collection.
                // Otherwise the related resource objects are projected through select with an
                // AppliedValueReferenceSelector built from the predicate instance, and the
                // projection is tested with contains for this IfcAppliedValue.
                return !ObjectUtils.referenceEquals(relationship.getRelatedResourceObjects(), null)
                        && relationship.getRelatedResourceObjects().select(Object.class, new AppliedValueReferenceSelector(this)).contains(IfcAppliedValue.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcExternalReferenceRelationship) o);
            }
        });
    }

}
