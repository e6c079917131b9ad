/*
 * Describes a door as an IfcBuildingElement with five attributes: overall height, overall width, a
 * predefined door type, an operation type and a label for a user-defined operation. Each attribute
 * is a plain private field with a final getter and setter that check nothing. The accessors carry
 * @AttributeOrder numbers 0 to 9 in getter-then-setter pairs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDoorTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDoorTypeOperationEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcDoor extends IfcBuildingElement {
    /**
     * Height and width are separate IfcPositiveLengthMeasure values. Nothing in this class checks
     * their sign or derives one from the other.
     */
    private IfcPositiveLengthMeasure overallHeight;
    private IfcPositiveLengthMeasure overallWidth;
    /**
     * predefinedType and operationType are independent enum fields; setting one never changes the
     * other.
     */
    private IfcDoorTypeEnum predefinedType;
    private IfcDoorTypeOperationEnum operationType;
    /**
     * The user-defined operation label is stored as given, whatever operationType holds; this
     * class keeps no link between the two.
     */
    private IfcLabel userDefinedOperationType;

    /**
     * Order numbers run getter first: overallHeight takes 0 and 1, overallWidth 2 and 3, and so on
     * up to userDefinedOperationType at 8 and 9.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getOverallHeight")
    public final IfcPositiveLengthMeasure getOverallHeight() {
        return overallHeight;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setOverallHeight")
    public final void setOverallHeight(IfcPositiveLengthMeasure value) {
        overallHeight = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getOverallWidth")
    public final IfcPositiveLengthMeasure getOverallWidth() {
        return overallWidth;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setOverallWidth")
    public final void setOverallWidth(IfcPositiveLengthMeasure value) {
        overallWidth = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcDoorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcDoorTypeEnum value) {
        predefinedType = value;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getOperationType")
    public final IfcDoorTypeOperationEnum getOperationType() {
        return operationType;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setOperationType")
    public final void setOperationType(IfcDoorTypeOperationEnum value) {
        operationType = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getUserDefinedOperationType")
    public final IfcLabel getUserDefinedOperationType() {
        return userDefinedOperationType;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setUserDefinedOperationType")
    public final void setUserDefinedOperationType(IfcLabel value) {
        userDefinedOperationType = value;
    }
}
