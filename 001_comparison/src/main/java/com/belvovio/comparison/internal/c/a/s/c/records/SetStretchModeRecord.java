/*
 * Adds a stretch mode to FontSettings, showing it by name in toString and including it in equality
 * and hashing.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.constants.StretchMode;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class SetStretchModeRecord extends FontSettings {
    private int stretchMode;

    public final int getStretchMode() { return stretchMode; }

    public final void setStretchMode(int value) { stretchMode = value; }

    public SetStretchModeRecord(MetafileRecord document) {
        super(document);
    }

    @Override
    public String toString() {
        // Appends the name that EnumNameUtils.nameOf finds for the mode in StretchMode after the
        // base-class text.
        return StringUtil.format(
                "{0}, StretchMode: {1}",
                super.toString(),
                EnumNameUtils.nameOf(StretchMode.class, getStretchMode()));
    }

    protected final boolean contentEquals(SetStretchModeRecord other) {
        return super.contentEquals(other) && stretchMode == other.stretchMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((SetStretchModeRecord) obj);
    }

    @Override
    public int hashCode() {
        // Parsed as (super.hashCode() * 397) ^ stretchMode, since * binds tighter than ^. With a
        // base hash of 2 and mode 3, this gives 794 ^ 3 = 793.
        return super.hashCode() * 397 ^ stretchMode;
    }

}
