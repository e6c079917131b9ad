/*
 * Extends IfcSchedulingTime with two attributes: a lag value given as a time-or-ratio select, and
 * a task duration enum. Each sits in its own field behind a final getter and setter. The pairs are
 * independent, so setting one never touches the other, and order values run from 0 to 3, getter
 * before setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcTaskDurationEnum;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcTimeOrRatioSelect;

/**
 * IFC4 entity IfcLagTime.
 */
public class IfcLagTime extends IfcSchedulingTime {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getLagValue")
    public final IfcTimeOrRatioSelect getLagValue() {
        return lagValue;
    }

    @ExposedName("setLagValue")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setLagValue(IfcTimeOrRatioSelect value) {
        lagValue = value;
    }

    @AttributeOrder(value = 2)
    @Attribute

    @ExposedName("getDurationType")
    public final IfcTaskDurationEnum getDurationType() {
        return durationType;
    }

    @ExposedName("setDurationType")
    @AttributeOrder(value = 3)
    @Attribute
    public final void setDurationType(IfcTaskDurationEnum value) {
        durationType = value;
    }

    /**
     * Both fields start as null, and this class never checks the lag value and the duration type
     * against each other.
     */
    private IfcTimeOrRatioSelect lagValue;
    private IfcTaskDurationEnum durationType;
}
