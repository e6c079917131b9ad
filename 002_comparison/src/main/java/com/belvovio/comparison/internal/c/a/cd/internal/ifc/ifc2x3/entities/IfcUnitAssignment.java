package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.PropertySetterAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcUnit;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/** 
 <summary>
 The IfcUnitAssignment may be used to specify the base units for measuring and specifying physical quantities. Only one units assignment shall be made within a data transfer file.
 </summary>
*/

public class IfcUnitAssignment implements IfcEntity
{
    /** 
     <summary>
     Contains the Units used within the exchange. Si Units are asumed which also have a prefix field.
     </summary>
    */
    private List<IfcUnit> units;
    
    /**
     * The getter returns the stored list itself, so changes a caller makes to it alter this unit
     * assignment.
     */
    @PropertySetterAttribute (order = 0)
    public List<IfcUnit> getUnits()
    {
        return this.units;
    }
}
