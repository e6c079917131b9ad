package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLaborResourceTypeEnum4;

/*
 An IfcLaborResource is a resource that represents a group of people with related skills 
 and knowledge that are needed for carrying out specific jobs.
 Definition from IFC4 specification: 
 One use of the resource concept is to define resources required for 
 processes. This may be indicated at the process independent of the assignment of actual 
 resources used to perform the process. Some preliminary examples include: cranes required 
 to hoist steel, operator sets required to run equipment etc. 
 A resource type that considers characteristics common to a class of resources of similar type 
 may be specified using the corresponding IfcLaborResourceType. 
 EXPRESS specification:  
 
 ENTITY IfcLaborResource 
 SUBTYPE OF IfcConstructionResource; 
 PredefinedType : OPTIONAL IfcLaborResourceTypeEnum; 
 END_ENTITY; 
 */
public class IfcLaborResource4 extends IfcConstructionResource4

{
    /*
     Identifies the pre-defined types of a construction resource element from which the type 
     required may be set. 
     Definition from IFC4 specification: 
     Note: In situations, where the selection of these enumerations is not sufficient to 
     represent the type properly it is allowed to extend the enumerations. 
     The dot notation prefix indicates which enumeration list shall be used for extensions. 
     If no value is given for this property the value is NOTKNOWN. 
     */
    private IfcLaborResourceTypeEnum4 predefinedType;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLaborResourceTypeEnum4 getPredefinedType() {
        // A null value means not given, which the schema reads as NOTKNOWN. The getter does not
        // substitute it.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcLaborResourceTypeEnum4  value) {
        // The schema allows this enumeration to be extended, so the value may fall outside the
        // listed predefined types.
        this.predefinedType = value;
    }
}
