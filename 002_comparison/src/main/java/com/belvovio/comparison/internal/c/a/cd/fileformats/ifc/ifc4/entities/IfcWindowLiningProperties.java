/*
 * Holds twelve nullable window-lining values in a property set derived from
 * IfcPreDefinedPropertySet, and each value has one final getter and one final setter. Every
 * accessor carries Order, Property and Accessor annotations. Getters take even Order values and
 * each setter takes the odd value after its getter, running 0 to 23 in field order. No method
 * checks or derives anything: setters store the reference given and getters return that same
 * reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * The class declares no constructor of its own, so every field starts null until a setter assigns
 * it.
 */
public class IfcWindowLiningProperties extends IfcPreDefinedPropertySet
{
    /**
     * Depth and the three length fields below use two measure types, positive and non-negative,
     * but the setters store any instance or null without comparing it to zero.
     */
    private IfcPositiveLengthMeasure liningDepth;
    private IfcNonNegativeLengthMeasure liningThickness;
    private IfcNonNegativeLengthMeasure transomThickness;
    private IfcNonNegativeLengthMeasure mullionThickness;
    /**
     * The four offset fields use IfcNormalisedRatioMeasure rather than a length type, and no range
     * is checked when they are assigned.
     */
    private IfcNormalisedRatioMeasure firstTransomOffset;
    private IfcNormalisedRatioMeasure secondTransomOffset;
    private IfcNormalisedRatioMeasure firstMullionOffset;
    private IfcNormalisedRatioMeasure secondMullionOffset;
    /**
     * This is the only field whose type comes from this entities package rather than the types
     * package, so it refers to another entity object and not to a measure.
     */
    private IfcShapeAspect shapeAspectStyle;
    /**
     * These last three fields use IfcLengthMeasure, unlike the positive and non-negative measures
     * above.
     */
    private IfcLengthMeasure liningOffset;
    private IfcLengthMeasure liningToPanelOffsetX;
    private IfcLengthMeasure liningToPanelOffsetY;

    /**
     * Each Accessor value spells its method's name exactly, so a rename must change both or they
     * fall out of step.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getLiningDepth")
    public final IfcPositiveLengthMeasure getLiningDepth()
    {
        return this.liningDepth;
    }

    /**
     * Order 1 follows its getter's 0. Inserting a new pair between existing ones would require
     * renumbering every later Order value to keep the present unbroken run from 0 to 23.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setLiningDepth")
    public final void setLiningDepth(IfcPositiveLengthMeasure value)
    {
        this.liningDepth = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getLiningThickness")
    public final IfcNonNegativeLengthMeasure getLiningThickness()
    {
        return this.liningThickness;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setLiningThickness")
    public final void setLiningThickness(IfcNonNegativeLengthMeasure value)
    {
        this.liningThickness = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getTransomThickness")
    public final IfcNonNegativeLengthMeasure getTransomThickness()
    {
        return this.transomThickness;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setTransomThickness")
    public final void setTransomThickness(IfcNonNegativeLengthMeasure value)
    {
        this.transomThickness = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getMullionThickness")
    public final IfcNonNegativeLengthMeasure getMullionThickness()
    {
        return this.mullionThickness;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setMullionThickness")
    public final void setMullionThickness(IfcNonNegativeLengthMeasure value)
    {
        this.mullionThickness = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getFirstTransomOffset")
    public final IfcNormalisedRatioMeasure getFirstTransomOffset()
    {
        return this.firstTransomOffset;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setFirstTransomOffset")
    public final void setFirstTransomOffset(IfcNormalisedRatioMeasure value)
    {
        this.firstTransomOffset = value;
    }

    @Order(value = 10)
    @Property
    @Accessor(value = "getSecondTransomOffset")
    public final IfcNormalisedRatioMeasure getSecondTransomOffset()
    {
        return this.secondTransomOffset;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setSecondTransomOffset")
    public final void setSecondTransomOffset(IfcNormalisedRatioMeasure value)
    {
        this.secondTransomOffset = value;
    }

    @Order(value = 12)
    @Property
    @Accessor(value = "getFirstMullionOffset")
    public final IfcNormalisedRatioMeasure getFirstMullionOffset()
    {
        return this.firstMullionOffset;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setFirstMullionOffset")
    public final void setFirstMullionOffset(IfcNormalisedRatioMeasure value)
    {
        this.firstMullionOffset = value;
    }

    @Order(value = 14)
    @Property
    @Accessor(value = "getSecondMullionOffset")
    public final IfcNormalisedRatioMeasure getSecondMullionOffset()
    {
        return this.secondMullionOffset;
    }

    @Order(value = 15)
    @Property
    @Accessor(value = "setSecondMullionOffset")
    public final void setSecondMullionOffset(IfcNormalisedRatioMeasure value)
    {
        this.secondMullionOffset = value;
    }

    /**
     * Returns the stored reference itself rather than a copy, so the caller and this object share
     * one IfcShapeAspect.
     */
    @Order(value = 16)
    @Property
    @Accessor(value = "getShapeAspectStyle")
    public final IfcShapeAspect getShapeAspectStyle()
    {
        return this.shapeAspectStyle;
    }

    /**
     * Accepts null, which clears the shape aspect, and only this field changes: no other entity is
     * updated to point back here.
     */
    @Order(value = 17)
    @Property
    @Accessor(value = "setShapeAspectStyle")
    public final void setShapeAspectStyle(IfcShapeAspect value)
    {
        this.shapeAspectStyle = value;
    }

    @Order(value = 18)
    @Property
    @Accessor(value = "getLiningOffset")
    public final IfcLengthMeasure getLiningOffset()
    {
        return this.liningOffset;
    }

    @Order(value = 19)
    @Property
    @Accessor(value = "setLiningOffset")
    public final void setLiningOffset(IfcLengthMeasure value)
    {
        this.liningOffset = value;
    }

    /**
     * The X and Y offsets sit in separate fields with adjacent Order pairs 20-21 and 22-23, so
     * they are read and written independently.
     */
    @Order(value = 20)
    @Property
    @Accessor(value = "getLiningToPanelOffsetX")
    public final IfcLengthMeasure getLiningToPanelOffsetX()
    {
        return this.liningToPanelOffsetX;
    }

    @Order(value = 21)
    @Property
    @Accessor(value = "setLiningToPanelOffsetX")
    public final void setLiningToPanelOffsetX(IfcLengthMeasure value)
    {
        this.liningToPanelOffsetX = value;
    }

    @Order(value = 22)
    @Property
    @Accessor(value = "getLiningToPanelOffsetY")
    public final IfcLengthMeasure getLiningToPanelOffsetY()
    {
        return this.liningToPanelOffsetY;
    }

    /**
     * This is the highest Order value in the class, so a property appended after it would take 24
     * and 25.
     */
    @Order(value = 23)
    @Property
    @Accessor(value = "setLiningToPanelOffsetY")
    public final void setLiningToPanelOffsetY(IfcLengthMeasure value)
    {
        this.liningToPanelOffsetY = value;
    }
}
