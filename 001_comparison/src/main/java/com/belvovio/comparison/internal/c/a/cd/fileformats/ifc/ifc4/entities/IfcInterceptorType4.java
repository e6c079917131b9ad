package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum4;

/*
 The IfcInterceptorType defines a particular type that indicates common attributes for 
 occurrences of IfcInterceptor. 
 Definition from IFC4 specification: 
 The IfcInterceptorType is used to define 
 commonly shared attributes and relationships among occurrences of interceptors. For each 
 occurrence a corresponding occurrence type defines the manufacturer and all product data 
 for the occurrence of that particular product that is shared among its occurrences. In general, 
 although not necessarily, at least the product code and the nominal dimensions (e.g. 
 diameter) will come from the type information. All occurrences of interceptors assigned to 
 one interceptor type will also share their graphical representations. 
 Formal Propositions: 
 1. It is recommended that all instances of IfcInterceptor for a given type have the same number of ports when the PorttypeList is not assigned. 
 EXPRESS specification:  
 
 ENTITY IfcInterceptorType 
 SUBTYPE OF IfcFlowTreatmentDeviceType; 
 PredefinedType : IfcInterceptorTypeEnum; 
 END_ENTITY; 
 */
public class IfcInterceptorType4 extends IfcFlowTreatmentDeviceType4

{
    /*
     Identifies the predefined types from which the type required may be set.
     Definition from IFC4 specification: 
     Note: For a list of possible values, see interceptor type enumeration. 
     Formal Propositions: 
     The property interceptor type may only be omitted if the the property ElementType specified at the occurrence containing IfcInterceptorType references an enumerator value PREDEFINED. 
     */
    private IfcInterceptorTypeEnum4 predefinedType;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInterceptorTypeEnum4 getPredefinedType() {
        // PredefinedType is mandatory on the type object, unlike the optional attribute on
        // IfcInterceptor4. The field still starts as null, and this getter supplies no default.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcInterceptorTypeEnum4  value) {
        // A null value is accepted here even though the schema marks the attribute mandatory.
        this.predefinedType = value;
    }
}
