package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum4;

/*
 The IfcInterceptor object is responsible to intercept a flow.
 Definition from IFC4 specification: 
 Typical interceptors within a pipe segment are an open-channel, a pipe 
 strainer, a barometric dropleg, etc. An interceptor is provided with nominal flow terminals 
 at both sides. Usually it is connected to a duct segment or a pipe segment but it can also be 
 connected to other interceptors or unitary control element. 
 EXPRESS specification:  
 
 ENTITY IfcInterceptor 
 SUBTYPE OF IfcFlowTreatmentDevice; 
 PredefinedType : OPTIONAL IfcInterceptorTypeEnum; 
 END_ENTITY; 
 */
public class IfcInterceptor4 extends IfcFlowTreatmentDevice4

{
    /*
     Identifies the predefined types of an interceptor from which the type required may be set.
     Either the enumeration value needs to be selected, if the required type is covered by the 
     enumeration values, or the type value needs to be set to USERDEFINED and the 
     ObjectType value to the type name. 
     Definition from IFC4 specification: 
     For a list of possible values, see interceptor type enumeration. If no value is given for this property the value is NOTKNOWN.
     */
    private IfcInterceptorTypeEnum4 predefinedType;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInterceptorTypeEnum4 getPredefinedType() {
        // A null value means the attribute was not given. The schema reads that as NOTKNOWN, but
        // this getter does not substitute it.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcInterceptorTypeEnum4  value) {
        // USERDEFINED is only meaningful together with an ObjectType name set on the occurrence.
        this.predefinedType = value;
    }
}
