/*
 * Describes one pattern entry as two lengths on a presentation item: a visible segment length and
 * an invisible segment length. The two fields differ in type, since the visible length is an
 * IfcLengthMeasure and the invisible one is an IfcPositiveLengthMeasure. The setters accept either
 * value without checks. The getter and setter pairs carry Order values 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCurveStyleFontPattern extends IfcPresentationItem {
    /**
     * Null until setVisibleSegmentLength is called; its getter returns the stored object itself.
     */
    private IfcLengthMeasure visibleSegmentLength;
    private IfcPositiveLengthMeasure invisibleSegmentLength;


    @Order(value = 0)
    @Property
    @Accessor(value = "getVisibleSegmentLength")
    public final IfcLengthMeasure getVisibleSegmentLength() {
        return this.visibleSegmentLength;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setVisibleSegmentLength")
    public final void setVisibleSegmentLength(IfcLengthMeasure value) {
        this.visibleSegmentLength = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getInvisibleSegmentLength")
    public final IfcPositiveLengthMeasure getInvisibleSegmentLength() {
        return this.invisibleSegmentLength;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setInvisibleSegmentLength")
    public final void setInvisibleSegmentLength(IfcPositiveLengthMeasure value) {
        this.invisibleSegmentLength = value;
    }

}
