/*
 * Material profile that adds a collection of IfcLengthMeasure offset values to everything
 * IfcMaterialProfile holds, including its derived link to the owning profile set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcMaterialProfileWithOffsets extends IfcMaterialProfile {
    /**
     * Null until setOffsetValues runs. The setter stores the caller's collection, so later edits
     * by the caller show through getOffsetValues.
     */
    private IfcCollection<IfcLengthMeasure> offsetValues;

    /**
     * Numbering restarts at 0, overlapping the 0 to 12 used by the inherited IfcMaterialProfile
     * accessors.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "getOffsetValues")
    public final IfcCollection<IfcLengthMeasure> getOffsetValues() {
        return this.offsetValues;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "setOffsetValues")
    public final void setOffsetValues(IfcCollection<IfcLengthMeasure> value) {
        this.offsetValues = value;
    }
}
