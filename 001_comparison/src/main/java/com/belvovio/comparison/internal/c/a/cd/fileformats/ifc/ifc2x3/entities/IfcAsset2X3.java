/*
 * Adds asset data to a group: an identifier, four cost values, owner and user, a responsible
 * person and an incorporation date. Each of the nine fields has a final getter and setter pair
 * that only reads or assigns it, with no validation, so any field may be null. The ModelMethod
 * order numbers run from 0 to 17 across the accessors in the order they are declared, getter
 * before setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcActorSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;

public class IfcAsset2X3 extends IfcGroup2X3 {
    /**
     * Stored as assetId but exposed through getAssetID and setAssetID, so a search for the field
     * name alone misses the accessors.
     */
    private IfcIdentifier2X3 assetId;
    /**
     * Four fields share the IfcCostValue2X3 type: original, current, total replacement and
     * depreciated value; the depreciated value is declared last, after the date, not beside the
     * other costs.
     */
    private IfcCostValue2X3 originalValue;
    private IfcCostValue2X3 currentValue;
    private IfcCostValue2X3 totalReplacementCost;
    /**
     * Owner and user take the select type IfcActorSelect2X3, while the responsible person below is
     * fixed to IfcPerson2X3 and so can hold only that class or its subclasses.
     */
    private IfcActorSelect2X3 owner;
    private IfcActorSelect2X3 user;
    private IfcPerson2X3 responsiblePerson;
    private IfcCalendarDate2X3 incorporationDate;
    private IfcCostValue2X3 depreciatedValue;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier2X3 getAssetID() {
        return this.assetId;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setAssetID(IfcIdentifier2X3 value) {
        this.assetId = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCostValue2X3 getOriginalValue() {
        return this.originalValue;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setOriginalValue(IfcCostValue2X3 value) {
        this.originalValue = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcCostValue2X3 getCurrentValue() {
        return this.currentValue;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setCurrentValue(IfcCostValue2X3 value) {
        this.currentValue = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcCostValue2X3 getTotalReplacementCost() {
        return this.totalReplacementCost;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setTotalReplacementCost(IfcCostValue2X3 value) {
        this.totalReplacementCost = value;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final IfcActorSelect2X3 getOwner() {
        return this.owner;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setOwner(IfcActorSelect2X3 value) {
        this.owner = value;
    }

    @MethodMark
    @ModelMethod(order = 10)
    public final IfcActorSelect2X3 getUser() {
        return this.user;
    }

    @MethodMark
    @ModelMethod(order = 11)
    public final void setUser(IfcActorSelect2X3 value) {
        this.user = value;
    }

    @MethodMark
    @ModelMethod(order = 12)
    public final IfcPerson2X3 getResponsiblePerson() {
        return this.responsiblePerson;
    }

    @MethodMark
    @ModelMethod(order = 13)
    public final void setResponsiblePerson(IfcPerson2X3 value) {
        this.responsiblePerson = value;
    }

    @MethodMark
    @ModelMethod(order = 14)
    public final IfcCalendarDate2X3 getIncorporationDate() {
        return this.incorporationDate;
    }

    @MethodMark
    @ModelMethod(order = 15)
    public final void setIncorporationDate(IfcCalendarDate2X3 value) {
        this.incorporationDate = value;
    }

    /**
     * Its order numbers 16 and 17 come after the date accessors, following declaration order
     * rather than grouping by type.
     */
    @MethodMark
    @ModelMethod(order = 16)
    public final IfcCostValue2X3 getDepreciatedValue() {
        return this.depreciatedValue;
    }

    @MethodMark
    @ModelMethod(order = 17)
    public final void setDepreciatedValue(IfcCostValue2X3 value) {
        this.depreciatedValue = value;
    }
}
