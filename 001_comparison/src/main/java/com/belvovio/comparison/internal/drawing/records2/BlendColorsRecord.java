/*
 * Adds an array of colors to the fields a BlendRecord keeps and gives the whole record value
 * semantics. Equality and hashing combine the base-class comparison and hash with the array's
 * contents, toString appends every color after the base text, and getSize grows the base size by
 * four bytes per counted color.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.common.shared.drawing.text.TextBuffer;
import com.belvovio.comparison.internal.core.common.shared.drawing.util.RenderUtils;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class BlendColorsRecord extends BlendRecord {
    private ArgbColor[] blendColors;

    public final ArgbColor[] getBlendColors() {
        return blendColors;
    }

    public final void setBlendColors(ArgbColor[] value) {
        blendColors = value;
    }

    @Override
    public String toString() {
        final TextBuffer sb = new TextBuffer();
        // blendColors must be set before this runs; every color, the last one included, is
        // followed by ", ", so two colors give "c1, c2, ".
        for (ArgbColor blendColor : blendColors) {
            sb.append(StringUtil.concat(blendColor.toString(), ", "));
        }

        return StringUtil.format("{0}, BlendColors: [{1}]", super.toString(), sb);
    }

    private boolean sameBlendColors(BlendColorsRecord that) {
        return super.sameFields(that) && RenderUtils.arraysEqual(blendColors, that.blendColors);
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // The class is final, so this test admits only BlendColorsRecord objects, and the
        // base-class fields are compared before the arrays.
        return TypeChecks.isInstanceOf(value, BlendColorsRecord.class)
                && sameBlendColors((BlendColorsRecord) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397
                ^ (blendColors != null
                ? ArrayBase.wrap(blendColors).hashCode()
                : 0);
    }

    /**
     * The size uses getCount() from the base rather than the array length; a base size of 8 with a
     * count of 3 gives 8 + 4 * 3 = 20.
     */
    @Override
    public int getSize() {
        // Four bytes per color, computed as unsigned 32-bit values
        return (int) (super.getSize() + (4L * (getCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
}
