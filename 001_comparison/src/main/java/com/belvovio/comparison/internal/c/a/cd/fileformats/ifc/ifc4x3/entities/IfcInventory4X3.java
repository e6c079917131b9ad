/*
 * Models an inventory group with a predefined type, a jurisdiction, the persons responsible, the
 * date of the last update, and current and original cost values. Each field has a getter/setter
 * pair, and the @ModelMethod orders run from 0 to 11 in field order, getter before setter. Every
 * field starts null and is only replaced as a whole by its setter, so the class never merges or
 * checks values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcActorSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDate4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcInventoryTypeEnum4X3;

public class IfcInventory4X3 extends IfcGroup4X3
{
    private IfcInventoryTypeEnum4X3 predefinedType;
    /**
     * A select type, so this field can hold any of the alternatives the select type covers.
     */
    private IfcActorSelect4X3 jurisdiction;
    /**
     * The setter stores the given collection reference as it is, so later changes made through
     * that reference are seen here.
     */
    private IfcCollection<IfcPerson4X3> responsiblePersons;
    private IfcDate4X3 lastUpdateDate;
    /**
     * The current and original values use the same cost type but are set separately, and nothing
     * compares them.
     */
    private IfcCostValue4X3 currentValue;
    private IfcCostValue4X3 originalValue;

    public IfcInventory4X3()
    {
    }

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInventoryTypeEnum4X3 getPredefinedType() {
        return predefinedType;
    }
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcInventoryTypeEnum4X3 value) {
        predefinedType = value;
    }
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcActorSelect4X3 getJurisdiction() {
        return jurisdiction;
    }
    @MethodMark
    @ModelMethod(order = 3)
    public final void setJurisdiction(IfcActorSelect4X3 value) {
        jurisdiction = value;
    }
    @MethodMark
    @MethodClassTag(targetType = IfcPerson4X3.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcPerson4X3> getResponsiblePersons() {
        return responsiblePersons;
    }
    @MethodMark
    @MethodClassTag(targetType = IfcPerson4X3.class)
    @ModelMethod(order = 5)
    public final void setResponsiblePersons(IfcCollection<IfcPerson4X3> value) {
        responsiblePersons = value;
    }
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcDate4X3 getLastUpdateDate() {
        return lastUpdateDate;
    }
    @MethodMark
    @ModelMethod(order = 7)
    public final void setLastUpdateDate(IfcDate4X3 value) {
        lastUpdateDate = value;
    }
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcCostValue4X3 getCurrentValue() {
        return currentValue;
    }
    @MethodMark
    @ModelMethod(order = 9)
    public final void setCurrentValue(IfcCostValue4X3 value) {
        currentValue = value;
    }
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcCostValue4X3 getOriginalValue() {
        return originalValue;
    }
    @MethodMark
    @ModelMethod(order = 11)
    public final void setOriginalValue(IfcCostValue4X3 value) {
        originalValue = value;
    }
}
