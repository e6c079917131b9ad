/*
 * Wraps a custom line cap of one of two kinds, chosen by the type field, and turns it into a
 * native cap object for drawing. With type 1 the held cap is read as a TopologyRasterizer and
 * becomes a NativeAdjustableCap; any other type is read as CustomLineCapData and becomes a
 * NativeLineCap with optional start and end cap paths. Equality and hashing use the type and the
 * held cap, and the size adds 8 bytes to the cap's own size.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.common.shared.drawing.caps.NativeAdjustableCap;
import com.belvovio.comparison.internal.core.common.shared.drawing.caps.NativeLineCap;
import com.belvovio.comparison.internal.core.common.shared.drawing.caps.NativePath;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.CustomLineCapType;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class CustomLineCapRecord extends MetafileObject {
    private int type;
    private CustomLineCap customLineCap;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final CustomLineCap getCustomLineCap() {
        return customLineCap;
    }

    public final void setCustomLineCap(CustomLineCap value) {
        customLineCap = value;
    }


    @Override
    public String toString() {
        return StringUtil.format("{0}, Type: {1}, CustomLineCapData: {2}", super.toString(), EnumNameUtils.getName(CustomLineCapType.class, type), customLineCap);
    }

    protected final boolean sameFields(CustomLineCapRecord that) {
        return type == that.type && ShapeTypeUtils.objectEquals(customLineCap, that.customLineCap);
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // Runtime types must match exactly, so a subclass instance never equals a plain
        // CustomLineCapRecord.
        if (ShapeTypeUtils.getType(value) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return sameFields((CustomLineCapRecord) value);
    }

    @Override
    public int hashCode() {

        return (type * 397) ^ (customLineCap != null ? customLineCap.hashCode() : 0);
    }

    @Override
    public int getSize() {
        // customLineCap must be set; the 8 bytes are counted on top of whatever the held cap
        // reports.
        return 8 + customLineCap.getSize();
    }

    public final NativeLineCap toNativeCap() {
        // Only type 1 takes this branch, and the held cap must then be a TopologyRasterizer or the
        // cast throws ClassCastException.
        if (getType() == 1) {
            final TopologyRasterizer tr = (TopologyRasterizer) getCustomLineCap();

            final NativeAdjustableCap cap = new NativeAdjustableCap(tr.getWidth(), tr.getHeight(), tr.getFillState());
            cap.setMiddleInset(tr.getMiddleInset());
            cap.setStrokeCaps((int) tr.getStartCap(), (int) tr.getEndCap());
            cap.setStrokeJoin(tr.getStrokeJoin());
            cap.setWidthScale(tr.getWidthScale());
            return cap;
        } else {
            // Every other type, including 0 and unknown values, lands here and needs a
            // CustomLineCapData.
            final CustomLineCapData cd = (CustomLineCapData) getCustomLineCap();
            NativePath strokeStartCapPath = null;
            NativePath strokeEndCapPath = null;

            // Bit 0 marks a start cap path, bit 1 an end cap path
            if ((cd.getFlags() & 1) > 0) {
                // The optional data is read only when the matching flag bit is set, so a cap with
                // neither bit never touches it.
                strokeStartCapPath = cd.getOptionalData().getStrokeStartPath().getBrush().toPath();
            }
            if ((cd.getFlags() & 2) > 0) {
                strokeEndCapPath = cd.getOptionalData().getStrokeEndPath().getBrush().toPath();
            }

            // Either path may still be null here; for example flags 2 give a cap with only an end
            // path.
            final NativeLineCap cap = new NativeLineCap(strokeStartCapPath, strokeEndCapPath);
            cap.setBaseCap((int) cd.getBaseCap());
            cap.setBaseInset(cd.getBaseInset());
            cap.setStrokeCaps((int) cd.getStrokeStartCap(), (int) cd.getStrokeEndCap());
            cap.setStrokeJoin(cd.getStrokeJoin());
            cap.setWidthScale(cd.getWidthScale());
            return cap;
        }
    }

}
