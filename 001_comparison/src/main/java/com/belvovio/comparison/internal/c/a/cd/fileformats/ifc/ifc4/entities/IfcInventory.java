/*
 * Extends IfcGroup with six inventory attributes: a type, a jurisdiction, the responsible people,
 * an update date and two cost values. Each attribute lives in its own private field, reached only
 * through a final getter and setter pair that does nothing but read or replace it. Order values
 * run from 0 to 11, with each getter on an even number and its setter on the next odd one. A new
 * pair added after them would take 12 and 13 to keep that pattern.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcDate;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcInventoryTypeEnum;

/**
 * IFC4 entity IfcInventory.
 */
public class IfcInventory extends IfcGroup {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getPredefinedType")
    public final IfcInventoryTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @ExposedName("setPredefinedType")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setPredefinedType(IfcInventoryTypeEnum value) {
        predefinedType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute

    @ExposedName("getJurisdiction")
    public final IfcActorSelect getJurisdiction() {
        return jurisdiction;
    }

    @ExposedName("setJurisdiction")
    @AttributeOrder(value = 3)
    @Attribute
    public final void setJurisdiction(IfcActorSelect value) {
        jurisdiction = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ElementType(value = IfcPerson.class)

    @ExposedName("getResponsiblePersons")
    public final IfcCollection<IfcPerson> getResponsiblePersons() {
        return responsiblePersons;
    }

    @ExposedName("setResponsiblePersons")
    @AttributeOrder(value = 5)
    @Attribute
    @ElementType(value = IfcPerson.class)
    public final void setResponsiblePersons(IfcCollection<IfcPerson> value) {
        responsiblePersons = value;
    }

    @AttributeOrder(value = 6)
    @Attribute

    @ExposedName("getLastUpdateDate")
    public final IfcDate getLastUpdateDate() {
        return lastUpdateDate;
    }

    @ExposedName("setLastUpdateDate")
    @AttributeOrder(value = 7)
    @Attribute
    public final void setLastUpdateDate(IfcDate value) {
        lastUpdateDate = value;
    }

    /**
     * The current and original values share the IfcCostValue type but live in separate fields, so
     * setting one leaves the other as it was.
     */
    @AttributeOrder(value = 8)
    @Attribute

    @ExposedName("getCurrentValue")
    public final IfcCostValue getCurrentValue() {
        return currentValue;
    }

    @ExposedName("setCurrentValue")
    @AttributeOrder(value = 9)
    @Attribute
    public final void setCurrentValue(IfcCostValue value) {
        currentValue = value;
    }

    @AttributeOrder(value = 10)
    @Attribute

    @ExposedName("getOriginalValue")
    public final IfcCostValue getOriginalValue() {
        return originalValue;
    }

    @ExposedName("setOriginalValue")
    @AttributeOrder(value = 11)
    @Attribute
    public final void setOriginalValue(IfcCostValue value) {
        originalValue = value;
    }

    /**
     * All six fields start as null, and none of the setters in this class rejects null.
     */
    private IfcInventoryTypeEnum predefinedType;
    private IfcActorSelect jurisdiction;
    /**
     * setResponsiblePersons stores the collection by reference and does not copy it, so it stays
     * shared with whoever passed it in.
     */
    private IfcCollection<IfcPerson> responsiblePersons;
    private IfcDate lastUpdateDate;
    private IfcCostValue currentValue;
    private IfcCostValue originalValue;
}
