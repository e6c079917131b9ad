/*
 * Holds four door type attributes added to IfcBuildingElementType: a predefined type enum, an
 * operation type enum, an IfcBoolean flag and an IfcLabel for a user-defined operation type. Each
 * is a field that starts null and is exposed only by a final getter and setter. @AttributeOrder
 * orders them 0 to 7, getter even and setter odd. Nothing here links the label to the enum values
 * or checks any input, so all four can be set on their own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorTypeEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorTypeOperationEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDoorType extends IfcBuildingElementType 
{
    private IfcDoorTypeEnum predefinedType;
    /**
     * Unlike IfcDoorStyle, the operation type here uses IfcDoorTypeOperationEnum, and a label
     * field sits beside it.
     */
    private IfcDoorTypeOperationEnum operationType;
    private IfcBoolean parameterTakesPrecedence;
    /**
     * The label is stored as given. Whether it is filled has no effect on operationType in this
     * class.
     */
    private IfcLabel userDefinedOperationType;

    /** 
 <p> 
 Returns the PredefinedType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPredefinedType")
    public final IfcDoorTypeEnum getPredefinedType() {
        return predefinedType;
    }
    
    /** 
 <p> 
 Sets the PredefinedType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcDoorTypeEnum value) {
        this.predefinedType = value;
    }
    
    /** 
 <p> 
 Returns the OperationType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getOperationType")
    public final IfcDoorTypeOperationEnum getOperationType() {
        // Returns the enum reference set by setOperationType, or null. The getter never falls back
        // to the user-defined label.
        return operationType;
    }
    
    /** 
 <p> 
 Sets the OperationType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setOperationType")
    public final void setOperationType(IfcDoorTypeOperationEnum value) {
        this.operationType = value;
    }
    
    /** 
 <p> 
 Returns the ParameterTakesPrecedence of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getParameterTakesPrecedence")
    public final IfcBoolean getParameterTakesPrecedence() {
        return parameterTakesPrecedence;
    }
    
    /** 
 <p> 
 Sets the ParameterTakesPrecedence of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setParameterTakesPrecedence")
    public final void setParameterTakesPrecedence(IfcBoolean value) {
        // Accepts null, which leaves the flag unset.
        this.parameterTakesPrecedence = value;
    }
    
    /** 
 <p> 
 Returns the UserDefinedOperationType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getUserDefinedOperationType")
    public final IfcLabel getUserDefinedOperationType() {
        return userDefinedOperationType;
    }
    
    /** 
 <p> 
 Sets the UserDefinedOperationType of IfcDoorType. 
 </p> 
*/
    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setUserDefinedOperationType")
    public final void setUserDefinedOperationType(IfcLabel value) {
        // Stores the IfcLabel reference without copying it. Passing null clears it.
        this.userDefinedOperationType = value;
    }
}
