package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
 * An IfcAsset is a resource that is treated as a capitalized expenditure. It is a set of capital items, groups of capital items or systems of capital items that are treated as a single item.
 */
public class IfcAsset extends IfcGroup {
    /**
     * Every field below starts as null and changes only through its own setter. No value in this
     * class is computed from another.
     */
    private IfcIdentifier identification;

    /**
     * The four cost figures are independent. Setting the original or depreciated value does not
     * update currentValue, and nothing here keeps them consistent.
     */
    private IfcCostValue originalValue;

    private IfcCostValue currentValue;

    private IfcCostValue totalReplacementCost;

    /**
     * owner and user share the IfcActorSelect type, so either can hold any actor kind that select
     * covers. responsiblePerson is limited to IfcPerson.
     */
    private IfcActorSelect owner;

    private IfcActorSelect user;

    private IfcPerson responsiblePerson;

    private IfcDate incorporationDate;

    private IfcCostValue depreciatedValue;

    /** 
     * An identification of the asset, for instance an asset number in an owner's asset register.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ExposedName(name="getIdentification")
    public final IfcIdentifier getIdentification()
    {
        // Attribute order numbers run in pairs, getter even and setter odd, following field order
        // from 0 to 17. A new attribute would take the next pair.
        return this.identification;
    }

    /** 
     * An identification of the asset, for instance an asset number in an owner's asset register.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;
    }

    /** 
     * The original capitalized expenditure for the asset prior to any depreciation.
     */
    @AttributeOrder(order=2)
    @Attribute
    @ExposedName(name="getOriginalValue")
    public final IfcCostValue getOriginalValue()
    {
        return this.originalValue;
    }

    /** 
     * The original capitalized expenditure for the asset prior to any depreciation.
     */
    @AttributeOrder(order=3)
    @Attribute
    @ExposedName(name="setOriginalValue")
    public final void setOriginalValue(IfcCostValue value) {
        this.originalValue = value;
    }

    /**
     * The remaining value at the current date after a depreciation calculation.
     */
    @AttributeOrder(order=4)
    @Attribute
    @ExposedName(name="getCurrentValue")
    public final IfcCostValue getCurrentValue()
    {
        return this.currentValue;
    }

    /** 
     * The remaining value at the current date after a depreciation calculation.
     */
    @AttributeOrder(order=5)
    @Attribute
    @ExposedName(name="setCurrentValue")
    public final void setCurrentValue(IfcCostValue value) {
        this.currentValue = value;
    }

    /** 
     * Historic cost accumulated due to any value affecting activity over time.
     */
    @AttributeOrder(order=6)
    @Attribute
    @ExposedName(name="getTotalReplacementCost")
    public final IfcCostValue getTotalReplacementCost()
    {
        return this.totalReplacementCost;
    }

    /** 
     * Historic cost accumulated due to any value affecting activity over time.
     */
    @AttributeOrder(order=7)
    @Attribute
    @ExposedName(name="setTotalReplacementCost")
    public final void setTotalReplacementCost(IfcCostValue value) {
        this.totalReplacementCost = value;
    }

    /** 
     * Legal or similar owner of the asset.
     */
    @AttributeOrder(order=8)
    @Attribute
    @ExposedName(name="getOwner")
    public final IfcActorSelect getOwner()
    {
        return this.owner;
    }

    /** 
     * Legal or similar owner of the asset.
     */
    @AttributeOrder(order=9)
    @Attribute
    @ExposedName(name="setOwner")
    public final void setOwner(IfcActorSelect value) {
        this.owner = value;
    }

    /** 
     * The user of the asset, typically the occupant of a premises.
     */
    @AttributeOrder(order=10)
    @Attribute
    @ExposedName(name="getUser")
    public final IfcActorSelect getUser()
    {
        return this.user;
    }

    /** 
     * The user of the asset, typically the occupant of a premises.
     */
    @AttributeOrder(order=11)
    @Attribute
    @ExposedName(name="setUser")
    public final void setUser(IfcActorSelect value) {
        this.user = value;
    }

    /** 
     * Person responsible for the asset.
     */
    @AttributeOrder(order=12)
    @Attribute
    @ExposedName(name="getResponsiblePerson")
    public final IfcPerson getResponsiblePerson()
    {
        return this.responsiblePerson;
    }

    /** 
     * Person responsible for the asset.
     */
    @AttributeOrder(order=13)
    @Attribute
    @ExposedName(name="setResponsiblePerson")
    public final void setResponsiblePerson(IfcPerson value) {
        this.responsiblePerson = value;
    }

    /** 
     * Date that the asset was added to the owner's asset register.
     */
    @AttributeOrder(order=14)
    @Attribute
    @ExposedName(name="getIncorporationDate")
    public final IfcDate getIncorporationDate()
    {
        return this.incorporationDate;
    }

    /** 
     * Date that the asset was added to the owner's asset register.
     */
    @AttributeOrder(order=15)
    @Attribute
    @ExposedName(name="setIncorporationDate")
    public final void setIncorporationDate(IfcDate value) {
        this.incorporationDate = value;
    }

    /** 
     * An allowance for financial depreciation of the asset over its lifetime.
     */
    @AttributeOrder(order=16)
    @Attribute
    @ExposedName(name="getDepreciatedValue")
    public final IfcCostValue getDepreciatedValue()
    {
        return this.depreciatedValue;
    }

    /** 
     * An allowance for financial depreciation of the asset over its lifetime.
     */
    @AttributeOrder(order=17)
    @Attribute
    @ExposedName(name="setDepreciatedValue")
    public final void setDepreciatedValue(IfcCostValue value) {
        // Like every setter here, this stores the reference without a check, so null clears the
        // value.
        this.depreciatedValue = value;
    }
}
