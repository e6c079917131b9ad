/*
 * Holds five nullable window-panel values in a property set derived from IfcPreDefinedPropertySet:
 * two enums, two positive length measures and one shape-aspect entity. Each value has a final
 * getter and setter annotated with Order, Property and Accessor. Getters take even Order values
 * from 0 to 8 and each setter takes the odd value after its getter. Nothing is computed or
 * validated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowPanelOperationEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWindowPanelPositionEnum;

public class IfcWindowPanelProperties extends IfcPreDefinedPropertySet
{
    /**
     * Operation and position are separate enum-typed fields, so any combination of the two can be
     * stored, and no pairing rule is checked.
     */
    private IfcWindowPanelOperationEnum operationType;
    private IfcWindowPanelPositionEnum panelPosition;
    /**
     * Frame depth and thickness both use IfcPositiveLengthMeasure, yet the setters accept null or
     * any instance without comparing it to zero.
     */
    private IfcPositiveLengthMeasure frameDepth;
    private IfcPositiveLengthMeasure frameThickness;
    private IfcShapeAspect shapeAspectStyle;

    @Order(value = 0)
    @Property
    @Accessor(value = "getOperationType")
    public final IfcWindowPanelOperationEnum getOperationType()
    {
        return this.operationType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setOperationType")
    public final void setOperationType(IfcWindowPanelOperationEnum value)
    {
        this.operationType = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getPanelPosition")
    public final IfcWindowPanelPositionEnum getPanelPosition()
    {
        return this.panelPosition;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setPanelPosition")
    public final void setPanelPosition(IfcWindowPanelPositionEnum value)
    {
        this.panelPosition = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getFrameDepth")
    public final IfcPositiveLengthMeasure getFrameDepth()
    {
        return this.frameDepth;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setFrameDepth")
    public final void setFrameDepth(IfcPositiveLengthMeasure value)
    {
        this.frameDepth = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getFrameThickness")
    public final IfcPositiveLengthMeasure getFrameThickness()
    {
        return this.frameThickness;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setFrameThickness")
    public final void setFrameThickness(IfcPositiveLengthMeasure value)
    {
        this.frameThickness = value;
    }

    /**
     * IfcWindowLiningProperties has a field with the same name, but here it sits at Order 8 and 9,
     * and each class keeps its own field.
     */
    @Order(value = 8)
    @Property
    @Accessor(value = "getShapeAspectStyle")
    public final IfcShapeAspect getShapeAspectStyle()
    {
        return this.shapeAspectStyle;
    }

    /**
     * This is the last pair in the class, and Order 9 is the highest value used.
     */
    @Order(value = 9)
    @Property
    @Accessor(value = "setShapeAspectStyle")
    public final void setShapeAspectStyle(IfcShapeAspect value)
    {
        this.shapeAspectStyle = value;
    }
}
