/*
 * Models a GIF graphic control extension: a packed flags byte, a delay time and a transparent
 * color index, written out as one fixed-size block. The flags can be passed in raw or built by
 * createFlags. setTransparentColor edits only bit 0 of whichever value is stored.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class GifGraphicsControlBlock extends GifBlock {
    /**
     * Bit 0 marks a transparent color, bit 1 requests user input and bits 2 to 4 hold the disposal
     * method, as packed by createFlags.
     */
    private byte flags;
    private int delayTime;
    private byte transparentColorIndex;

    public GifGraphicsControlBlock() {
    }

    public GifGraphicsControlBlock(byte flags, int delayTime, byte transparentColorIndex) {
        this.flags = flags;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    public GifGraphicsControlBlock(int delayTime, boolean hasTransparentColor, byte transparentColorIndex, boolean requiresUserInput, int disposalMethod) {
        this.flags = createFlags(hasTransparentColor, requiresUserInput, disposalMethod);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    public byte getTransparentColorIndex() {
        return this.transparentColorIndex;
    }

    public boolean hasTransparentColor() {
        return (Operators.castToInt32(this.flags, 6) & 1) > 0;
    }

    /**
     * Sets or clears bit 0 and keeps the other bits, so flags 0x08 with true become 0x09; the
     * block is marked changed only when the byte really differs, and repeating the current value
     * does nothing.
     */
    public void setTransparentColor(boolean value) {
        byte flagsNewValue;
        if (value) {
            flagsNewValue = (byte) (Operators.castToInt32(this.flags, 6) | 1);
        } else {
            flagsNewValue = (byte) (Operators.castToInt32(this.flags, 6) & 0xFE);
        }

        if (Operators.castToInt32(this.flags, 6) != Operators.castToInt32(flagsNewValue, 6)) {
            this.flags = flagsNewValue;
            this.setChanged(true);
        }
    }

    /**
     * Packs the options into one byte. For example, transparency on, user input off and disposal
     * method 2 give 1 | (2 << 2) = 9.
     */
    public static byte createFlags(boolean hasTransparentColor, boolean requiresUserInput, int disposalMethod) {
        byte flags = 0;
        if (hasTransparentColor) {
            flags = (byte) 1;
        }

        if (requiresUserInput) {
            flags = (byte) (Operators.castToInt32(flags, 6) | 2);
        }

        byte disposalMethodByte = (byte) disposalMethod;
        // The disposal method occupies three bits, so a narrowed value above 7 is rejected before
        // it is shifted into place.
        if (Operators.castToInt32(disposalMethodByte, 6) > 7) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        flags = (byte) (Operators.castToInt32(flags, 6) | Operators.castToInt32(Operators.castToByte(Operators.castToInt32(disposalMethodByte, 6) << 2, 9), 6));
        return flags;
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Writes the extension introducer and then the graphic control label.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xF9);

        // The block size 4 counts the flags byte, the two delay bytes and the index byte written
        // next.
        stream.writeByte((byte) 4);
        stream.writeByte(this.flags);
        // The delay is turned into bytes by BitConverter.getBytesUInt16, and every byte it returns
        // is written.
        byte[] delayTimeBytes = BitConverter.getBytesUInt16(this.delayTime);
        stream.write(delayTimeBytes, 0, delayTimeBytes.length);
        stream.writeByte(this.transparentColorIndex);
        // A zero byte ends the extension after its single data block.
        stream.writeByte((byte) 0);
    }
}
