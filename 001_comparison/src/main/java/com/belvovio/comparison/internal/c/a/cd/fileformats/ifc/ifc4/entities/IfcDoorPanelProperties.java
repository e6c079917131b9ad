/*
 * Holds five door panel attributes: a depth length measure, an operation enum, a width typed as
 * IfcNormalisedRatioMeasure, a position enum and an IfcShapeAspect reference. Each is a field that
 * starts null and is reached only through a final getter and setter, with no checks and no links
 * between fields. @AttributeOrder numbers the accessors 0 to 9 in field order, getter even and
 * setter odd. Each @ExposedName repeats its method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorPanelOperationEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcDoorPanelPositionEnum;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Extends IfcPreDefinedPropertySet and adds only these five fields. Nothing here overrides or
 * calls the superclass.
 */
public class IfcDoorPanelProperties extends IfcPreDefinedPropertySet 
{
    private IfcPositiveLengthMeasure panelDepth;
    private IfcDoorPanelOperationEnum panelOperation;
    /**
     * Panel width is typed as IfcNormalisedRatioMeasure, not as a length measure like panelDepth.
     * setPanelWidth therefore accepts only that type.
     */
    private IfcNormalisedRatioMeasure panelWidth;
    private IfcDoorPanelPositionEnum panelPosition;
    private IfcShapeAspect shapeAspectStyle;

    /** 
 <p> 
 Returns the PanelDepth of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPanelDepth")
    public final IfcPositiveLengthMeasure getPanelDepth() {
        // Returns null until setPanelDepth stores a value. The reference is returned as is.
        return panelDepth;
    }
    
    /** 
 <p> 
 Sets the PanelDepth of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPanelDepth")
    public final void setPanelDepth(IfcPositiveLengthMeasure value) {
        this.panelDepth = value;
    }
    
    /** 
 <p> 
 Returns the PanelOperation of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPanelOperation")
    public final IfcDoorPanelOperationEnum getPanelOperation() {
        // Returns the enum value stored by setPanelOperation, or null if none was set. No default
        // constant is chosen here.
        return panelOperation;
    }
    
    /** 
 <p> 
 Sets the PanelOperation of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPanelOperation")
    public final void setPanelOperation(IfcDoorPanelOperationEnum value) {
        this.panelOperation = value;
    }
    
    /** 
 <p> 
 Returns the PanelWidth of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPanelWidth")
    public final IfcNormalisedRatioMeasure getPanelWidth() {
        return panelWidth;
    }
    
    /** 
 <p> 
 Sets the PanelWidth of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPanelWidth")
    public final void setPanelWidth(IfcNormalisedRatioMeasure value) {
        // Stores the ratio reference with no range or null check. A later call simply overwrites
        // it.
        this.panelWidth = value;
    }
    
    /** 
 <p> 
 Returns the PanelPosition of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getPanelPosition")
    public final IfcDoorPanelPositionEnum getPanelPosition() {
        return panelPosition;
    }
    
    /** 
 <p> 
 Sets the PanelPosition of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setPanelPosition")
    public final void setPanelPosition(IfcDoorPanelPositionEnum value) {
        this.panelPosition = value;
    }
    
    /** 
 <p> 
 Returns the ShapeAspectStyle of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 8)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "getShapeAspectStyle")
    public final IfcShapeAspect getShapeAspectStyle() {
        // Returns the same IfcShapeAspect instance that was passed to the setter, so it may be
        // shared with any other object that was given it.
        return shapeAspectStyle;
    }
    
    /** 
 <p> 
 Sets the ShapeAspectStyle of IfcDoorPanelProperties. 
 </p> 
*/
    @AttributeOrder(value = 9)
    @Attribute
    @com.belvovio.comparison.internal.shaded.vendor.cad.core.naming.ExposedName(value = "setShapeAspectStyle")
    public final void setShapeAspectStyle(IfcShapeAspect value) {
        // Setting null detaches the shape aspect. Order 9 is the last number used in this class.
        this.shapeAspectStyle = value;
    }
}
