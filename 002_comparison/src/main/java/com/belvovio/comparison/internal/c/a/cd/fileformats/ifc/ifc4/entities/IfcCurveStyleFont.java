/*
 * Holds a name label and a collection of IfcCurveStyleFontPattern items on a presentation item,
 * each read and replaced through its own getter and setter. These accessors only return or
 * overwrite a field, with no checks, so both values are null until set and a null argument clears
 * them. The Order values on the accessors run from 0 to 3, with each getter on an even number and
 * its setter on the next odd one.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.ItemType;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcCurveStyleFont extends IfcPresentationItem {
    private IfcLabel name;
    /**
     * Both accessors declare IfcCurveStyleFontPattern as the item type, and the setter keeps the
     * caller's collection reference rather than copying it.
     */
    private IfcCollection<IfcCurveStyleFontPattern> patternList;

    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcCurveStyleFontPattern.class)
    @Accessor(value = "getPatternList")
    public final IfcCollection<IfcCurveStyleFontPattern> getPatternList() {
        return this.patternList;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcCurveStyleFontPattern.class)
    @Accessor(value = "setPatternList")
    public final void setPatternList(IfcCollection<IfcCurveStyleFontPattern> value) {
        this.patternList = value;
    }
}
