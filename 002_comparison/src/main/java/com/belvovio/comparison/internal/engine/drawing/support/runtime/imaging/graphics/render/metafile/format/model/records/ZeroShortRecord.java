/*
 * Record on BaseRecordB whose flags can only be set to zero. setFlags throws
 * ChartIllegalArgumentException for any other value, and getFlags simply returns the inherited
 * field.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ChartIllegalArgumentException;

public class ZeroShortRecord extends BaseRecordB {
    public ZeroShortRecord(Operation source) {
        super(source);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // For example, setFlags(0) stores, while setFlags(4) throws and the flags keep their prior
        // value.
        if (value != 0) {
            throw new ChartIllegalArgumentException("value");
        }
        super.setFlags(value);
    }
}
