package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcActorSelect4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInventoryTypeEnum4;

/*
 IfcInventory is used for the assignment of an IfcObject to inventories, those are 
 usually a grouping of assets for accounting purposes or for registration of elements in 
 cadaster of a certain country.
 Definition from IFC4 specification: 
 It is used to maintain information on major inventories, such 
 as accounting, insurance, maintenance, property management, protection etc. 
 An object placement can be assigned to multiple inventory groups. 
 The interpretation of the types of inventories and their attribution is defined by 
 corresponding local, national or international bodies. It ismostly controlled by legislation and 
 therefore extensions are not allowed. The use of this entity is limited to a predefined set 
 which might be extended if new legislative regulations arise. 
 It is important to realize the difference between IfcGroup and IfcInventory, 
 IfcInventory is used to classify IfcObject for defined aspects and with a pre-defined legal 
 status by, e.g. government cadaster, buildings or street authorities, insurance companies, 
 auditor etc. IfcGroup is used to bundle IfcObject for other purposes: e.g. IfcGroup for 
 system groups, IfcZone for ductwork zones, IfcSpace for rentable areas, IfcBuildingStorey 
 for spatial structures etc. 
 EXPRESS specification:  
 
 ENTITY IfcInventory 
 SUBTYPE OF IfcGroup; 
 PredefinedType : OPTIONAL IfcInventoryTypeEnum; 
 Jurisdiction : OPTIONAL IfcActorSelect; 
 ResponsiblePersons : OPTIONAL SET [ 1 : ? ] OF IfcPerson; 
 LastUpdateDate : OPTIONAL IfcDate; 
 CurrentValue : OPTIONAL IfcCostValue; 
 OriginalValue : OPTIONAL IfcCostValue; 
 END_ENTITY; 
 */
public class IfcInventory4 extends IfcGroup4

{
    /*
     Identifies the type of inventory.
     Definition from IFC4 specification: 
     Note: For a list of possible values, see inventory type enumeration. If no value is 
     given for this property the value is NOTKNOWN. 
     */
    private IfcInventoryTypeEnum4 predefinedType;
    /*
     Jurisdiction of the inventory, that means typical the company that owns and is responsible for 
     the asset. 
     */
    private IfcActorSelect4 jurisdiction;
    /*
     Name of the responsible person(s) for this asset. 
     */
    private IfcCollection<IfcPerson4> responsiblePersons;
    /*
     Date, at which the inventory data for that the asset has been updated last. 
     */
    private IfcDate4 lastUpdateDate;
    /*
     Current value of the asset, in a given currency. 
     */
    private IfcCostValue4 currentValue;
    /*
     Original value of the asset, at the time of its introduction to the inventory. 
     */
    private IfcCostValue4 originalValue;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInventoryTypeEnum4 getPredefinedType() {
        // A null value means the attribute is absent. The schema reads that as NOTKNOWN, but this
        // getter does not substitute it.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcInventoryTypeEnum4  value) {
        this.predefinedType = value;
    }

    /**
     * @return the jurisdiction
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcActorSelect4 getJurisdiction() {
        // This is a select value, so it may hold any of the actor kinds that IfcActorSelect4
        // allows, or null.
        return jurisdiction;
    }

    /**
     * @param value
     *            the jurisdiction to set
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setJurisdiction(IfcActorSelect4  value) {
        this.jurisdiction = value;
    }

    /**
     * @return the responsiblePersons
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPerson4.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcPerson4> getResponsiblePersons() {
        // The schema declares a SET of at least one person. Null stands for absent, and the
        // collection type does not itself enforce uniqueness.
        return responsiblePersons;
    }

    /**
     * @param value
     *            the responsiblePersons to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPerson4.class)
    @ModelMethod(order = 5)
    public final void setResponsiblePersons(IfcCollection<IfcPerson4>  value) {
        // The stored collection is used as passed; an empty collection does not violate anything
        // checked here.
        this.responsiblePersons = value;
    }

    /**
     * @return the lastUpdateDate
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcDate4 getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * @param value
     *            the lastUpdateDate to set
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setLastUpdateDate(IfcDate4  value) {
        this.lastUpdateDate = value;
    }

    /**
     * @return the currentValue
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcCostValue4 getCurrentValue() {
        // CurrentValue and OriginalValue share a type and differ only by meaning. Keep the getter
        // and setter order pairs apart when adding attributes.
        return currentValue;
    }

    /**
     * @param value
     *            the currentValue to set
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final void setCurrentValue(IfcCostValue4  value) {
        this.currentValue = value;
    }

    /**
     * @return the originalValue
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcCostValue4 getOriginalValue() {
        // ModelMethod orders run 0 to 11, with a getter followed by its setter for each attribute
        // in schema order.
        return originalValue;
    }

    /**
     * @param value
     *            the originalValue to set
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final void setOriginalValue(IfcCostValue4  value) {
        this.originalValue = value;
    }
}
