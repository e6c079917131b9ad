package com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.extension;

import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifBlockBase;
import com.belvovio.comparison.internal.core.engine.shared.ported.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.BitConverter;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.io.InputOutputStream;

/**
 * Defines the Graphic Control Extension.
 */
public class GraphicControlExtension extends GifBlockBase {
    /**
     * The delay time specifies the number of hundredths (1/100) of a second to wait.
     */
    private int delayTime;
    /**
     * The transparent index.
     * The Transparent Color Index specifies the index of the color in the current color table that is to be treated as transparent.
     */
    private byte transparentIndex;
    /**
     * The packed flags.
     */
    private byte packedFlags;

    /**
     * Initializes a new instance of the <see cref="GraphicControlExtension"/> class.
     */
    public GraphicControlExtension() {
    }

    /**
     * Initializes a new instance of the <see cref="GraphicControlExtension"/> class.
     *
     * @param flags             The flags which defines whether there is a transparent color,
     *                          whether the user input is expected to continue processing the image, and the format of the disposal method.
     * @param delayTime         The delay time specifies the number of hundredths (1/100) of a second to wait.
     * @param transparentIndex  The transparent index.
     */
    public GraphicControlExtension(byte flags, int delayTime, byte transparentIndex) {
        // The packed flags are stored as given, without checking the disposal method range that
        // packFlags enforces.
        this.packedFlags = flags;
        this.delayTime = delayTime;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Initializes a new instance of the <see cref="GraphicControlExtension"/> class.
     *
     * @param delayTime         The delay time specifies the number of hundredths (1/100) of a second to wait.
     * @param isTransparent     if set to <c>true</c> then the transparent color flag will be set to 1.
     * @param transparentIndex  The transparent index.
     * @param expectInput       if set to <c>true</c> then the input of the user will be expected.
     * @param disposalMethod    The disposal method determines the way in which the graphic is to be treated after being displayed.
     */
    public GraphicControlExtension(int delayTime, boolean isTransparent, byte transparentIndex, boolean expectInput, int disposalMethod) {
        this.packedFlags = packFlags(isTransparent, expectInput, disposalMethod);
        this.delayTime = delayTime;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Gets the transparent index.
     */
    public byte getTransparentIndex() {
        return this.transparentIndex;
    }

    /**
     * Gets a value indicating whether has transparency flag.
     */
    public boolean isTransparent() {
        // Bit 0 of the packed flags is the transparent color flag.
        return (BitOps.toUnsigned(this.packedFlags, 6) & 1) > 0;
    }

    /**
     * Sets a transparent color flag.
     */
    public void setTransparent(boolean value) {
        byte flags;
        if (value)
            flags = (byte) (BitOps.toUnsigned(this.packedFlags, 6) | 1);
        else
            flags = (byte) (BitOps.toUnsigned(this.packedFlags, 6) & 0xFE);

        // The block is marked changed only when the flags actually differ. Setting the same value
        // twice leaves the changed state alone.
        if (BitOps.toInt((Byte) (this.packedFlags), 6) != BitOps.toInt((Byte) (flags), 6)) {
            this.packedFlags = flags;
            setChanged(true);
        }
    }

    /**
     * Packs flags
     *
     * @param transparent        if set to <c>true</c> then the transparent color flag will be set to 1
     * @param expectInput        if set to <c>true</c> then the input of the user will be expected.
     * @param disposalMethod     The disposal method determines the way in which the graphic is to be treated after being displayed.
     * @return The packed flags.
     */
    public static byte packFlags(boolean transparent, boolean expectInput, int disposalMethod) {
        // Bit 0 holds transparency, bit 1 holds user input, and bits 2 to 4 hold the disposal
        // method. For example, transparent with disposal 2 gives 1 | (2 << 2) = 0x09.
        byte flags = 0;
        if (transparent) flags = 1;
        if (expectInput) flags = (byte) (BitOps.toUnsigned(flags, 6) | 2);

        byte disposal = (byte) disposalMethod;

        // The disposal method has only three bits, so only 0 to 7 fit.
        if (BitOps.toUnsigned((byte) disposal, 6) > 7)
            throw new ArgumentException("disposalMethod", "The disposal method value is not supported.");

        flags = (byte) (BitOps.toUnsigned(flags, 6) | BitOps.toUnsigned(BitOps.toUInt8(BitOps.toUnsigned((byte) disposal, 6) << 2, 9), 6));
        return flags;
    }

    @Override
    public void write(InputOutputStream s) {
        if (s == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer, graphic control label and block size
        s.writeByte((byte) 33);
        // 0xF9 is the graphic control label. A block size of 4 covers the packed flags, the delay
        // and the transparent index.
        s.writeByte((byte) -7);
        s.writeByte((byte) 4);
        s.writeByte(this.packedFlags);
        byte[] bytes = BitConverter.toBytes(this.delayTime);
        s.write(bytes, 0, 2);
        s.writeByte(this.transparentIndex);
        // block terminator
        s.writeByte((byte) 0);
    }
}
