/*
 * Wraps a byte record holding an enabled flag and four 10-byte channel blocks. The default layout
 * is two 2-byte values followed by the blocks, and the second 2-byte value is read as the enabled
 * flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.imaging.cad.format.validation.InvalidDataException2;

public final class ChannelMixerResource extends ByteRecord {
    public ChannelMixerResource() {
        // Allocates 2 + 2 + 10 * 4 = 44 bytes, then writes a zeroed block into each of the four
        // channel slots.
        this.setData(new byte[2 + 2 + 10 * 4]);
        this.setChannel(0, new byte[10]);
        this.setChannel(1, new byte[10]);
        this.setChannel(2, new byte[10]);
        this.setChannel(3, new byte[10]);

    }

    public ChannelMixerResource(byte[] data) {
        this.setData(data);
    }

    @Override
    public int getSignature() {
        return 0x6d697872;
    }

    @Override
    public int getLength() {
        int result = 0;
        if (this.getData() != null) {
            result += this.getData().length;
        }
        return result;
    }

    public final boolean isEnabled() {
        return HandleParser.toBoolean(ByteConverter.toInt16(this.getData(), 2));
    }

    public final byte[] getChannel(int index) {
        checkChannelIndex(index);
        byte[] result = new byte[10];
        // Block index starts at offset 4 + 10 * index, so index 2 covers bytes 24 to 33; a copy is
        // returned.
        System.arraycopy(this.getData(), 4 + 10 * index, result, 0, 10);

        return result;
    }

    public final void setChannel(int index, byte[] value) {
        checkChannelIndex(index);
        // Copies exactly 10 bytes from value, which must hold at least that many.
        System.arraycopy(value, 0, this.getData(), 4 + 10 * index, 10);
    }

    private static void checkChannelIndex(int index) {
        if (index > 3) {
            throw new InvalidDataException2("Mixr resource has no more than 4 channels. Index of First channel is 0");
        }
    }
}
