/*
 * Holds four door style attributes on top of IfcTypeProduct: an operation enum, a construction
 * enum and two IfcBoolean flags. Each lives in a field that starts null and is read and written
 * only by its final getter and setter. There is no validation and no dependency between fields, so
 * they may be set in any order. @AttributeOrder numbers the accessors 0 to 7 in field order,
 * getter even and setter odd.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorStyleConstructionEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorStyleOperationEnum;

public class IfcDoorStyle extends IfcTypeProduct 
{
    /**
     * Both enum fields start null, so a caller cannot assume a constant is present before the
     * matching setter runs.
     */
    private IfcDoorStyleOperationEnum operationType;
    private IfcDoorStyleConstructionEnum constructionType;
    /**
     * The two flags are IfcBoolean objects, not primitive booleans, so each can also be null,
     * meaning it was never set or was cleared.
     */
    private IfcBoolean parameterTakesPrecedence;
    private IfcBoolean sizeable;

    /** 
 <p> 
 Returns the OperationType of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getOperationType")
    public final IfcDoorStyleOperationEnum getOperationType() {
        return operationType;
    }
    
    /** 
 <p> 
 Sets the OperationType of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setOperationType")
    public final void setOperationType(IfcDoorStyleOperationEnum value) {
        this.operationType = value;
    }
    
    /** 
 <p> 
 Returns the ConstructionType of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getConstructionType")
    public final IfcDoorStyleConstructionEnum getConstructionType() {
        return constructionType;
    }
    
    /** 
 <p> 
 Sets the ConstructionType of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setConstructionType")
    public final void setConstructionType(IfcDoorStyleConstructionEnum value) {
        this.constructionType = value;
    }
    
    /** 
 <p> 
 Returns the ParameterTakesPrecedence of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getParameterTakesPrecedence")
    public final IfcBoolean getParameterTakesPrecedence() {
        // Returns the stored IfcBoolean reference. A null result means setParameterTakesPrecedence
        // was never called or was given null.
        return parameterTakesPrecedence;
    }
    
    /** 
 <p> 
 Sets the ParameterTakesPrecedence of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setParameterTakesPrecedence")
    public final void setParameterTakesPrecedence(IfcBoolean value) {
        this.parameterTakesPrecedence = value;
    }
    
    /** 
 <p> 
 Returns the Sizeable of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getSizeable")
    public final IfcBoolean getSizeable() {
        return sizeable;
    }
    
    /** 
 <p> 
 Sets the Sizeable of IfcDoorStyle. 
 </p> 
*/
    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setSizeable")
    public final void setSizeable(IfcBoolean value) {
        // Overwrites any earlier value. Order 7 is the highest number used in this class, so a new
        // accessor pair would take 8 and 9.
        this.sizeable = value;
    }
}
