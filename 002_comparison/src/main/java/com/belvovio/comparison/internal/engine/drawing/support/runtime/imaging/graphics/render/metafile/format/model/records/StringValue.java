/*
 * Record on Border3 holding a GuidValue, a length, a raw byte array and a RectangleData, with its
 * flags held at zero. setText accepts only GUIDs whose string form KnownGuids recognises, and
 * hands them to copyTo with the record's own GuidValue. The other setters store their values as
 * given.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.emf.constants.KnownGuids;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.model.objects.RectangleData;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.types.ids.GuidValue;

public class StringValue extends Border3 {
    private GuidValue text = new GuidValue();
    private int length;
    private byte[] data;
    private RectangleData rectangle;

    public StringValue(Operation source) {
        super(source);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any nonzero value throws before the field changes, so 0 is the only value accepted.
        if (value != 0) {
            throw new ChartIllegalArgumentException("value");
        }
        super.setFlags(value);
    }

    public final GuidValue getText() {
        return text;
    }

    public final void setText(GuidValue value) {
        // A null value throws NullPointerException at toString, before the check runs. An
        // unrecognised GUID throws and leaves text unchanged.
        if (!KnownGuids.containsGuid(value.toString())) {
            throw new ChartIllegalArgumentException("value");
        }

        // text is never reassigned, so getText keeps returning the same instance; value itself is
        // not stored.
        value.copyTo(text);
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        // No check links length to the size of data.
        length = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final void setRectangle(RectangleData value) {
        rectangle = value;
    }
}
