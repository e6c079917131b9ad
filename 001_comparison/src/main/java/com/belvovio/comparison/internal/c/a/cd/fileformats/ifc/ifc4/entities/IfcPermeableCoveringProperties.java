/*
 * Holds the five stored values of a permeable covering property set: an operation type, a panel
 * position, two positive-length frame measures and a shape aspect reference. Each value sits in a
 * private field behind a final getter and setter pair. The pairs carry consecutive member indices
 * from 0 to 9 and a member name equal to the method name. The setters only assign, so every field
 * stays null until its setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPermeableCoveringOperationEnum;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcWindowPanelPositionEnum;

/**
 * Extends the predefined property set type, so inherited members come from there; the member
 * indices in this class start at 0 for its own accessors only.
 */
public class IfcPermeableCoveringProperties extends IfcPreDefinedPropertySet {
    private IfcPermeableCoveringOperationEnum operationType;
    private IfcWindowPanelPositionEnum panelPosition;
    /**
     * frameDepth and frameThickness share the IfcPositiveLengthMeasure type; setFrameDepth and
     * setFrameThickness assign whatever they are given, so any check that the length is positive
     * would have to live in that type.
     */
    private IfcPositiveLengthMeasure frameDepth;
    private IfcPositiveLengthMeasure frameThickness;
    /**
     * Holds a reference to another entity rather than a plain value, so several property sets can
     * point at the same shape aspect object, and a change made through one of them is seen by all.
     */
    private IfcShapeAspect shapeAspectStyle;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getOperationType")
    public final IfcPermeableCoveringOperationEnum getOperationType() {
        return this.operationType;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setOperationType")
    public final void setOperationType(IfcPermeableCoveringOperationEnum value) {
        this.operationType = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getPanelPosition")
    public final IfcWindowPanelPositionEnum getPanelPosition() {
        return this.panelPosition;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setPanelPosition")
    public final void setPanelPosition(IfcWindowPanelPositionEnum value) {
        this.panelPosition = value;

    }

    @MemberIndex(index = 4)
    @StoredAttribute
    @MemberName(name = "getFrameDepth")
    public final IfcPositiveLengthMeasure getFrameDepth() {
        return this.frameDepth;
    }

    @MemberIndex(index = 5)
    @StoredAttribute
    @MemberName(name = "setFrameDepth")
    public final void setFrameDepth(IfcPositiveLengthMeasure value) {
        this.frameDepth = value;

    }

    @MemberIndex(index = 6)
    @StoredAttribute
    @MemberName(name = "getFrameThickness")
    public final IfcPositiveLengthMeasure getFrameThickness() {
        return this.frameThickness;
    }

    @MemberIndex(index = 7)
    @StoredAttribute
    @MemberName(name = "setFrameThickness")
    public final void setFrameThickness(IfcPositiveLengthMeasure value) {
        this.frameThickness = value;

    }

    @MemberIndex(index = 8)
    @StoredAttribute
    @MemberName(name = "getShapeAspectStyle")
    public final IfcShapeAspect getShapeAspectStyle() {
        return this.shapeAspectStyle;
    }

    @MemberIndex(index = 9)
    @StoredAttribute
    @MemberName(name = "setShapeAspectStyle")
    public final void setShapeAspectStyle(IfcShapeAspect value) {
        this.shapeAspectStyle = value;
    }
}
