/*
 * Holds a project order record: a collection of IfcRelAssignsToProjectOrder2X3 relationships plus
 * a predefined record type. Unlike the reverse lookups elsewhere in this package, the records are
 * stored directly rather than found by scanning the model, so they change only through setRecords
 * or by editing the returned collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcProjectOrderRecordTypeEnum2X3;

public class IfcProjectOrderRecord2X3 extends IfcControl2X3 {
    /**
     * The class tag carries the collection's element class, which generic erasure removes at run
     * time.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcRelAssignsToProjectOrder2X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcRelAssignsToProjectOrder2X3> getRecords() {
        return this.records;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcRelAssignsToProjectOrder2X3.class)
    @ModelMethod(order = 1)
    public final void setRecords(IfcCollection<IfcRelAssignsToProjectOrder2X3> value) {
        this.records = value;
    }

    private IfcCollection<IfcRelAssignsToProjectOrder2X3> records;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcProjectOrderRecordTypeEnum2X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setPredefinedType(IfcProjectOrderRecordTypeEnum2X3 value) {
        this.predefinedType = value;
    }

    private IfcProjectOrderRecordTypeEnum2X3 predefinedType;
}
