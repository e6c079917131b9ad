/*
 * Reads a proxy entity as GenericEntityReader does, but takes the payload length from readRowLong,
 * skips the integer setting, padding bits and visibility flag, and sets application class id 500
 * in place of the drawing info.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;

public class RowEntity extends GenericEntityReader {
    public RowEntity(ProxyObject entity, int format, ObjectContext context) {
        super(entity, format, context);
    }

    @Override
    protected long readPayloadLength() {
        return readRowLong();
    }

    @Override
    protected void readIntegerSetting() {
    }

    @Override
    protected void readDrawingInfo() {
        entity.setApplicationClassId(500);
    }

    @Override
    protected void readPaddingBits() {
    }

    @Override
    protected void readVisibilityFlag() {
    }
}
