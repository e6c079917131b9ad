/*
 * Holds a unit type, a measurement unit, a minimum, a maximum and a label, all set directly by
 * callers because there is no reader; copyTo copies every field into an existing target, copy and
 * the clone methods build on it, and equality covers all five fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.AngularUnitType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.MeasurementUnit;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class NamedRangeRecord extends DataObject implements Cloneable {

    public AngularUnitType typeTag;

    public MeasurementUnit subType;

    public double minValue;

    public double maxValue;

    public String label;

    public void copyTo(NamedRangeRecord target) {
        target.typeTag = this.typeTag;
        target.subType = this.subType;
        target.minValue = this.minValue;
        target.maxValue = this.maxValue;
        // Strings are immutable, so sharing the label reference still gives the copy an
        // independent value.
        target.label = this.label;
    }

    public NamedRangeRecord copy() {
        NamedRangeRecord target = new NamedRangeRecord();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((NamedRangeRecord) target);
    }

    private boolean contentEquals(NamedRangeRecord other) {
        // typeTag and subType are matched by reference with ==. The bounds are also compared with
        // ==, so a NaN bound never matches while 0.0 and -0.0 do.
        return other.typeTag == this.typeTag && other.subType == this.subType
                && other.minValue == this.minValue && other.maxValue == this.maxValue
                && ObjectUtils.areEqual(other.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedRangeRecord)) {
            return false;
        }

        return this.contentEquals((NamedRangeRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
