/*
 * Pairs a width with a byte buffer and a validity flag; copy duplicates the buffer, and equals and
 * hashCode look only at width and buffer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;

public class RawData {
    int width;
    byte[] data;
    boolean valid;

    public RawData() {
        // Only this constructor marks the object valid; the two-argument one leaves valid false.
        valid = true;
    }

    public RawData(int width, byte[] data) {
        this.width = width;
        this.data = data;
    }

    public final Object copy() {
        // The buffer is duplicated so the copy never shares storage with this object; a null
        // buffer stays null.
        byte[] dataCopy = null;
        if (data != null) {
            dataCopy = new byte[data.length];
            ArrayUtils.copy(data, 0, dataCopy, 0, data.length);
        }
        RawData dup = new RawData(width, dataCopy);
        // Needed because the two-argument constructor leaves valid false, which would drop the
        // flag of a valid source.
        dup.valid = valid;
        return dup;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + EnumHelper.getHashCode(width);
        result = prime * result + (data == null ? 0 : data.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares the types ObjectUtils reports for both objects and rejects a mismatch before
        // the cast below.
        if (ObjectUtils.getType(this) != ObjectUtils.getType(obj)) {
            return false;
        }
        RawData other = (RawData) obj;
        // The valid flag takes no part in equality or in the hash.
        if (width != other.width) {
            return false;
        }
        if (!ObjectUtils.areEqual(data, other.data)) {
            return false;
        }
        return true;
    }
}
