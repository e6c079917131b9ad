/*
 * Paint holding a key, an alpha byte and a float channel array whose first three entries become an
 * opaque ARGB color; its flag bits are always 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.imaging.drawing.model.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class RgbPaint extends ArgbPaint {

    private long key;
    private byte alpha;
    /**
     * Must hold at least three entries, matching channelCount, and each entry is expected in 0–1
     * before scaling.
     */
    private float[] channels;

    public final long getKey() {
        return key;
    }

    public final void setKey(long value) {
        key = value;
    }

    public final void setAlpha(byte value) {
        this.alpha = value;
    }

    public final float[] getChannels() {
        return channels;
    }

    public final void setChannels(float[] value) {
        this.channels = value;
    }

    public final int channelCount() {
        return 3;
    }

    @Override
    public int argb() {
        // Each channel is scaled by 255 and converted with TypeUtils.toInt, and the output alpha
        // is fixed at 255, so channels {0,1,0} give an opaque color with green 255.
        return CadColor.fromArgb(255, TypeUtils.toInt(Float.valueOf(getChannels()[0] * 255f), 0xd), TypeUtils.toInt(Float.valueOf(getChannels()[1] * 255f), 0xd), TypeUtils.toInt(Float.valueOf(getChannels()[2] * 255f), 0xd)).toArgb();
    }

    @Override
    public long key() {
        return getKey();
    }

    @Override
    public int flagBits() {
        return 1;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(11);
    }
}
