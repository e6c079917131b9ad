/*
 * Holds thirteen door lining attributes: twelve lengths typed with IFC4 length measure classes and
 * one IfcShapeAspect reference. Each attribute is read and written only through its own getter and
 * setter pair. Every field starts as null and stays null until its setter runs. No constructor,
 * check or derived value ties one field to another, so attributes can be set in any order or left
 * unset. Each accessor carries @Attribute, an @ExposedName equal to its own method name, and an
 * @AttributeOrder number. Those numbers run from 0 to 25 in field declaration order, with each
 * getter even and its setter the next odd value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Adds these fields to whatever IfcPreDefinedPropertySet already holds. Every accessor here is
 * final, so a subclass cannot change how an attribute is read or stored.
 */
public class IfcDoorLiningProperties extends IfcPreDefinedPropertySet 
{
    /**
     * Three length types are used. IfcPositiveLengthMeasure covers lining depth, threshold depth,
     * casing thickness and casing depth. IfcNonNegativeLengthMeasure covers lining, threshold and
     * transom thickness. Plain IfcLengthMeasure covers all five offsets. Beyond the Java parameter
     * type, no setter checks the value it receives.
     */
    private IfcPositiveLengthMeasure liningDepth;
    private IfcNonNegativeLengthMeasure liningThickness;
    private IfcPositiveLengthMeasure thresholdDepth;
    private IfcNonNegativeLengthMeasure thresholdThickness;
    private IfcNonNegativeLengthMeasure transomThickness;
    private IfcLengthMeasure transomOffset;
    private IfcLengthMeasure liningOffset;
    private IfcLengthMeasure thresholdOffset;
    private IfcPositiveLengthMeasure casingThickness;
    private IfcPositiveLengthMeasure casingDepth;
    /**
     * The shape aspect is a reference to another entity object rather than a measure. Its getter
     * hands back that same object, so two property sets given one instance share it.
     */
    private IfcShapeAspect shapeAspectStyle;
    /**
     * The X and Y lining-to-panel offsets are declared last, so their accessors take the highest
     * order numbers, 22 through 25.
     */
    private IfcLengthMeasure liningToPanelOffsetX;
    private IfcLengthMeasure liningToPanelOffsetY;

    /** 
 <p> 
 Returns the LiningDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getLiningDepth")
    public final IfcPositiveLengthMeasure getLiningDepth() {
        // Returns the stored reference unchanged, or null if setLiningDepth has not been called.
        // No default or derived value is supplied.
        return liningDepth;
    }
    
    /** 
 <p> 
 Sets the LiningDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setLiningDepth")
    public final void setLiningDepth(IfcPositiveLengthMeasure value) {
        // Stores the argument as given, null included, and replaces any earlier value. No copy is
        // made, so the caller and this object hold the same instance.
        this.liningDepth = value;
    }
    
    /** 
 <p> 
 Returns the LiningThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getLiningThickness")
    public final IfcNonNegativeLengthMeasure getLiningThickness() {
        return liningThickness;
    }
    
    /** 
 <p> 
 Sets the LiningThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setLiningThickness")
    public final void setLiningThickness(IfcNonNegativeLengthMeasure value) {
        this.liningThickness = value;
    }
    
    /** 
 <p> 
 Returns the ThresholdDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getThresholdDepth")
    public final IfcPositiveLengthMeasure getThresholdDepth() {
        return thresholdDepth;
    }
    
    /** 
 <p> 
 Sets the ThresholdDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setThresholdDepth")
    public final void setThresholdDepth(IfcPositiveLengthMeasure value) {
        this.thresholdDepth = value;
    }
    
    /** 
 <p> 
 Returns the ThresholdThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getThresholdThickness")
    public final IfcNonNegativeLengthMeasure getThresholdThickness() {
        return thresholdThickness;
    }
    
    /** 
 <p> 
 Sets the ThresholdThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setThresholdThickness")
    public final void setThresholdThickness(IfcNonNegativeLengthMeasure value) {
        this.thresholdThickness = value;
    }
    
    /** 
 <p> 
 Returns the TransomThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 8)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getTransomThickness")
    public final IfcNonNegativeLengthMeasure getTransomThickness() {
        return transomThickness;
    }
    
    /** 
 <p> 
 Sets the TransomThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 9)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setTransomThickness")
    public final void setTransomThickness(IfcNonNegativeLengthMeasure value) {
        this.transomThickness = value;
    }
    
    /** 
 <p> 
 Returns the TransomOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 10)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getTransomOffset")
    public final IfcLengthMeasure getTransomOffset() {
        // Offsets are the only attributes here typed as plain IfcLengthMeasure. The getter returns
        // the stored reference, or null when it is unset.
        return transomOffset;
    }
    
    /** 
 <p> 
 Sets the TransomOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 11)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setTransomOffset")
    public final void setTransomOffset(IfcLengthMeasure value) {
        this.transomOffset = value;
    }
    
    /** 
 <p> 
 Returns the LiningOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 12)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getLiningOffset")
    public final IfcLengthMeasure getLiningOffset() {
        return liningOffset;
    }
    
    /** 
 <p> 
 Sets the LiningOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 13)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setLiningOffset")
    public final void setLiningOffset(IfcLengthMeasure value) {
        this.liningOffset = value;
    }
    
    /** 
 <p> 
 Returns the ThresholdOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 14)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getThresholdOffset")
    public final IfcLengthMeasure getThresholdOffset() {
        return thresholdOffset;
    }
    
    /** 
 <p> 
 Sets the ThresholdOffset of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 15)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setThresholdOffset")
    public final void setThresholdOffset(IfcLengthMeasure value) {
        // Like every setter in this class, this one overwrites the field directly and returns
        // nothing, so the caller gets no signal whether a value was already present.
        this.thresholdOffset = value;
    }
    
    /** 
 <p> 
 Returns the CasingThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 16)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getCasingThickness")
    public final IfcPositiveLengthMeasure getCasingThickness() {
        return casingThickness;
    }
    
    /** 
 <p> 
 Sets the CasingThickness of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 17)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setCasingThickness")
    public final void setCasingThickness(IfcPositiveLengthMeasure value) {
        this.casingThickness = value;
    }
    
    /** 
 <p> 
 Returns the CasingDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 18)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getCasingDepth")
    public final IfcPositiveLengthMeasure getCasingDepth() {
        return casingDepth;
    }
    
    /** 
 <p> 
 Sets the CasingDepth of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 19)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setCasingDepth")
    public final void setCasingDepth(IfcPositiveLengthMeasure value) {
        this.casingDepth = value;
    }
    
    /** 
 <p> 
 Returns the ShapeAspectStyle of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 20)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getShapeAspectStyle")
    public final IfcShapeAspect getShapeAspectStyle() {
        return shapeAspectStyle;
    }
    
    /** 
 <p> 
 Sets the ShapeAspectStyle of IfcDoorLiningProperties. 
 </p> 
*/
    @AttributeOrder(value = 21)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setShapeAspectStyle")
    public final void setShapeAspectStyle(IfcShapeAspect value) {
        // Replacing the shape aspect only rebinds this field. The object held before is not
        // modified here.
        this.shapeAspectStyle = value;
    }

    /**
     * These last four accessors have no Javadoc but follow the same pattern: order 22 for this
     * getter and 23 for its setter.
     */
    @AttributeOrder(value = 22)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getLiningToPanelOffsetX")
    public final IfcLengthMeasure getLiningToPanelOffsetX() {
        return liningToPanelOffsetX;
    }

    @AttributeOrder(value = 23)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setLiningToPanelOffsetX")
    public final void setLiningToPanelOffsetX(IfcLengthMeasure value) {
        // Passing null clears the X offset. Nothing in this class distinguishes a cleared value
        // from one that was never set.
        this.liningToPanelOffsetX = value;
    }

    @AttributeOrder(value = 24)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getLiningToPanelOffsetY")
    public final IfcLengthMeasure getLiningToPanelOffsetY() {
        return liningToPanelOffsetY;
    }
    
    /**
     * Order 25 ends the sequence. An accessor pair added after it would take 26 and 27 to keep the
     * pattern of an even getter followed by an odd setter.
     */
    @AttributeOrder(value = 25)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setLiningToPanelOffsetY")
    public final void setLiningToPanelOffsetY(IfcLengthMeasure value) {
        this.liningToPanelOffsetY = value;
    }
}
