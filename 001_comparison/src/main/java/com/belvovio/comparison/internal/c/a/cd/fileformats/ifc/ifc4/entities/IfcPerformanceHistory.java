/*
 * Extends IfcControl with a life-cycle phase label and a predefined type enum. Each is held in a
 * field behind a getter and setter, numbered 0 to 3 in field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcPerformanceHistoryTypeEnum;

public class IfcPerformanceHistory extends IfcControl {
    /**
     * The phase is a free-text IfcLabel, so no set of allowed phases is enforced here, unlike
     * predefinedType, which is limited to the enum's constants.
     */
    private IfcLabel lifeCyclePhase;
    private IfcPerformanceHistoryTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getLifeCyclePhase")
    public final IfcLabel getLifeCyclePhase() {
        return this.lifeCyclePhase;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setLifeCyclePhase")
    public final void setLifeCyclePhase(IfcLabel value) {
        this.lifeCyclePhase = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcPerformanceHistoryTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcPerformanceHistoryTypeEnum value) {
        this.predefinedType = value;
    }
}
