/*
 * Record whose flags must stay zero. setFlags throws ChartIllegalArgumentException for any nonzero
 * value, while getFlags just returns the inherited field.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ChartIllegalArgumentException;

public class DocumentFactory extends BaseRecordB {
    public DocumentFactory(Operation source) {
        super(source);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // For example, 0 is stored, while 1 or -1 throws before the field is touched.
        if (value != 0) {
            throw new ChartIllegalArgumentException("value");
        }
        super.setFlags(value);
    }
}
