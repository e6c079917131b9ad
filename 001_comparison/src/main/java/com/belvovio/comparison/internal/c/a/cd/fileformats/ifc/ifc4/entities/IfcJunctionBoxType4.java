package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcJunctionBoxTypeEnum4;

/*
 The IfcJunctionBoxType defines a particular type that indicates common attributes 
 for occurrences of IfcJunctionBox. 
 Definition from IFC4 specification: 
 The IfcJunctionBoxType is used to define commonly shared attributes and 
 relationships among occurrences of junction boxes. For each occurrence a corresponding 
 occurrence type defines the manufacturer and all product data for the occurrence of that 
 particular product that is shared among its occurrences. In general, although not necessarily, 
 at least the product code and the nominal dimensions (e.g. length, width and height) will 
 come from the type information. All occurrences of junction boxes assigned to one junction 
 box type will also share their graphical representations. 
 Formal Propositions: 
 1. It is recommended that all instances of IfcJunctionBox for a given type have the same number of ports when the PorttypeList is not assigned. 
 EXPRESS specification:  
 
 ENTITY IfcJunctionBoxType 
 SUBTYPE OF IfcFlowFittingType; 
 PredefinedType : IfcJunctionBoxTypeEnum; 
 END_ENTITY; 
 */
public class IfcJunctionBoxType4 extends IfcFlowFittingType4

{
    /*
     Identifies the predefined types from which the type required may be set.
     Definition from IFC4 specification: 
     For a list of possible values, see junction box type enumeration. 
     Formal Propositions: 
     The property junction box type may only be omitted if the the property ElementType specified at the occurrence containing IfcJunctionBoxType references an enumerator value PREDEFINED. 
     */
    private IfcJunctionBoxTypeEnum4 predefinedType;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcJunctionBoxTypeEnum4 getPredefinedType() {
        // PredefinedType is mandatory on the type object, unlike the optional attribute on
        // IfcJunctionBox4. The field can still be null, and no default is applied.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcJunctionBoxTypeEnum4  value) {
        // A null value is accepted even though the schema marks the attribute mandatory.
        this.predefinedType = value;
    }
}
