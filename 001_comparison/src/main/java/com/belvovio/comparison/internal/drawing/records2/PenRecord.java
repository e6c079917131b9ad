package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.PenDataFlags;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.UnitType;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * This table specifies how graphics objects draw lines and curves.
 *
 */
public class PenRecord extends ObjectDataBase {
    /**
     * A 32-bit signed integer that specifies a value for pen properties.
     */
    private long penFlags;

    /**
     * A 32-bit signed integer that specifies the unit of measurement used to calculate the pen width
     */
    private int penUnit;

    /**
     * A 32-bit IEEE single-precision floating-point number that specifies the width of the pen, in logical units.
     */

    private float penWidth;

    /**
     *
     * One of the following optional data objects. This field is present if PenData.DataType in PenDataFlags is 0x02.
     */
    private PenOptionalData optionalData;

    public final long getPenFlags() {
        return penFlags;
    }

    public final void setPenFlags(long value) {
        penFlags = value;
    }

    public final int getPenUnit() {
        return penUnit;
    }

    public final void setPenUnit(int value) {
        penUnit = value;
    }

    public final float getPenWidth() {
        return penWidth;
    }

    public final void setPenWidth(float value) {
        penWidth = value;
    }

    public final PenOptionalData getOptionalData() {
        return optionalData;
    }

    public final void setOptionalData(PenOptionalData value) {
        optionalData = value;
    }

    @Override
    public String toString() {
        // Flags and unit are printed as their enum names, not as raw numbers.
        return StringUtil.format(
                "PenDataFlags: {0}, PenUnit: {1}, PenWidth: {2}, OptionalData: {3}",
                EnumNameUtils.getName(PenDataFlags.class, penFlags),
                EnumNameUtils.getName(UnitType.class, penUnit),
                penWidth, optionalData);
    }

    protected final boolean contentEquals(PenRecord other) {
        // Width goes through FloatHelper for both equality and hashing. Change the two together so
        // equal pens still hash alike.
        return this.penFlags == other.penFlags && this.penUnit == other.penUnit &&
                ShapeTypeUtils.objectEquals(this.optionalData, other.optionalData) && FloatHelper.areEqual(this.penWidth, other.penWidth);
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((PenRecord) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Exact type match, so a subclass instance never equals a PenRecord.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }

        return contentEquals((PenRecord) obj);
    }

    @Override
    public int hashCode() {
        // penFlags is a long, and only its low 32 bits feed the hash.
        int result = (int) this.penFlags;
        result = (int) ((int) (result * 397) ^ (int) this.penUnit);
        result = (int) ((int) (result * 397) ^ (((this.optionalData != null) ? this.optionalData.hashCode() : 0)));
        result = (int) ((int) (result * 397) ^ FloatHelper.getHashCode(this.penWidth));
        return (int) result;
    }

    @Override
    public int getSize() {
        // The 12 bytes are three 4-byte fields. getOptionalData is called unconditionally, so it
        // must be non-null, and its size depends on the flags passed in.
        return 12/*PenDataFlags + PenUnit + PenWidth*/
                + getOptionalData().computeSize(getPenFlags());
    }

}
