package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcJunctionBoxTypeEnum4;

/*
 The IfcJunctionBox is used to define distribution junction boxes that serve as connectors 
 between cable carriers and cables routed therein.
 Definition from IFC4 specification: 
 An IfcJunctionBox may be inserted or connected directly into a cable carrier 
 segment or a cable carrier fitting. This is because, some elements such as power outlets and 
 wiring devices may also serve the role of a junction box, for example, if cables are routed 
 from the wiring device into the power outlet. 
 EXPRESS specification:  
 
 ENTITY IfcJunctionBox 
 SUBTYPE OF IfcFlowFitting; 
 PredefinedType : OPTIONAL IfcJunctionBoxTypeEnum; 
 END_ENTITY; 
 */
public class IfcJunctionBox4 extends IfcFlowFitting4

{
    /*
     Identifies the predefined types of a junction box element from which the type required may be 
     set. Either the enumeration value needs to be selected, if the required type is covered by the 
     enumeration values, or the type value needs to be set to USERDEFINED and the ObjectType 
     value to the type name. 
     Definition from IFC4 specification: 
     For a list of possible values, see junction box type enumeration. In case no predefined type is given, the value of NOTDEFINED has to be used.
     */
    private IfcJunctionBoxTypeEnum4 predefinedType;

    /**
     * @return the predefinedType
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcJunctionBoxTypeEnum4 getPredefinedType() {
        // A null value means not given. The schema then requires NOTDEFINED, which this getter
        // does not supply.
        return predefinedType;
    }

    /**
     * @param value
     *            the predefinedType to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcJunctionBoxTypeEnum4  value) {
        // USERDEFINED only makes sense together with an ObjectType name on the occurrence.
        this.predefinedType = value;
    }
}
