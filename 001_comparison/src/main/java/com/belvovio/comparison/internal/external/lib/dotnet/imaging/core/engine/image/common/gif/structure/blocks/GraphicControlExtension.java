/*
 * Holds and writes the GIF graphic control extension: a packed flags byte, a frame delay and a
 * transparent colour index. Flags come either raw, as GraphicControlReader supplies them, or built
 * by packFlags from separate options. The setters mark the block modified only when a stored value
 * actually changes. writeTo emits the fixed eight-byte layout that
 * GraphicControlReader.createBlock checks on the way back in.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.external.lib.dotnet.convert.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock;
import com.belvovio.comparison.internal.external.lib.dotnet.system.io.Stream;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.external.lib.dotnet.system.ByteStringConverter;

public class GraphicControlExtension extends GifBlock {
    private byte flags;
    private int delay;
    private byte transparentIndex;

    public GraphicControlExtension() {
    }

    public GraphicControlExtension(byte flags, int delay, byte transparentIndex) {
        this.flags = flags;
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    public GraphicControlExtension(int delay, boolean transparentColor, byte transparentIndex, boolean userInput, int disposalMethod) {
        this.flags = packFlags(transparentColor, userInput, disposalMethod);
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    public byte getTransparentIndex() {
        return this.transparentIndex;
    }

    public void setTransparentIndex(byte value) {
        // Assigning an equal index leaves the modified flag untouched.
        if (ColorConverter.objectToInt(value, 6) != ColorConverter.objectToInt(this.transparentIndex, 6)) {
            this.transparentIndex = value;
            this.setModified(true);
        }

    }

    public boolean hasTransparentColor() {
        // Only bit 0 of flags is tested here; the user-input and disposal bits are ignored.
        return (ColorConverter.byteToInt(this.flags, 6) & 1) > 0;
    }

    public void setTransparentColor(boolean value) {
        byte newFlags = this.flags;
        if (value) {
            newFlags = (byte)(ColorConverter.byteToInt(newFlags, 6) | 1);
        } else {
            // -2 has every bit set except bit 0, so this clears the transparency bit and keeps the
            // rest.
            newFlags = (byte)(ColorConverter.byteToInt(newFlags, 6) & -2);
        }

        if (ColorConverter.objectToInt(this.flags, 6) != ColorConverter.objectToInt(newFlags, 6)) {
            this.flags = newFlags;
            this.setModified(true);
        }

    }

    // Bit 0: transparent color, bit 1: user input, bits 2-4: disposal method.
    public static byte packFlags(boolean transparentColor, boolean userInput, int disposalMethod) {
        byte packed = (byte)(transparentColor ? 1 : 0);
        if (userInput) {
            packed = (byte)(ColorConverter.byteToInt(packed, 6) | 2);
        }

        // The cast keeps only the low eight bits of disposalMethod, so the range check below sees
        // that truncated value.
        byte method = (byte)disposalMethod;
        if (ColorConverter.byteToInt(method, 6) > 7) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        } else {
            // The disposal method is shifted into bits 2-4 and OR-ed with the two low flags. For
            // example, transparent colour on, no user input and disposal 2 give 1 | (2 << 2) = 9.
            return (byte)(ColorConverter.byteToInt(packed, 6) | ColorConverter.byteToInt(ColorConverter.intToByte(ColorConverter.byteToInt(method, 6) << 2, 9), 6));
        }
    }

    @Override
    public void writeTo(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            stream.writeByte((byte)0x21);
            stream.writeByte((byte)0xf9);
            // A block size of 4 covers flags, two delay bytes and the transparent index.
            stream.writeByte((byte)0x04);
            stream.writeByte(this.flags);
            byte[] delayBytes = ByteStringConverter.getBytes(this.delay);
            // Only the first two bytes produced for delay are written; the reader decodes the same
            // two positions with toUInt16.
            stream.write(delayBytes, 0, 2);
            stream.writeByte(this.transparentIndex);
            // The zero terminator closes the block, and the reader rejects any other value in this
            // position.
            stream.writeByte((byte)0x00);
        }
    }
}
