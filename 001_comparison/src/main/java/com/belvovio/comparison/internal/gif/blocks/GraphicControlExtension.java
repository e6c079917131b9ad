/*
 * Models a GIF graphic control extension: a packed byte (bit 0 transparency, bit 1 user input,
 * bits 2–4 disposal method), a frame delay and a transparent color index, written by writeBlock as
 * a fixed 8-byte block. GifFrame treats the instance placed directly before it in the image's
 * block list as its own, reading and setting transparency through it.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.LittleEndianConverter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.BaseRenderOptions;

public class GraphicControlExtension extends BaseRenderOptions {
	
	private byte packedFields;
	private int delayTime;
	private byte transparentColorIndex;
	
	public GraphicControlExtension(byte packedFields, int delayTime, byte transparentColorIndex) {
		this.packedFields =  packedFields;
		this.delayTime = delayTime;
		this.transparentColorIndex = transparentColorIndex;
	}
	
	/**
	 * Leaves every field zero: no transparency, no delay, and disposal method 0.
	 */
	public GraphicControlExtension() {
	}
	
	/**
	 * restoreToBackground is the disposal method value and is packed into bits 2–4 by
	 * buildPackedFlags.
	 */
	public GraphicControlExtension(int delayTime, boolean hasTransparentColor, byte transparentColorIndex,
			boolean isUserInputExpected, int restoreToBackground) {
		this.packedFields = buildPackedFlags(hasTransparentColor, isUserInputExpected, restoreToBackground);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
	}

	public byte getTransparentColorIndex() {
		return transparentColorIndex;
	}

	public boolean hasTransparentColor() {
		return (TypeUtils.byteToInt32(packedFields, 6) & 1) > 0;
	}

	/**
	 * Changes only bit 0; & 254 clears it while keeping the other bits, and the block is marked
	 * enabled only when the byte actually changes.
	 */
	public void setTransparentColor(boolean value)
	{
	    byte packedFieldsLocal = this.packedFields;
	    if (value)
	    {
	        packedFieldsLocal = (byte)(TypeUtils.byteToInt32(packedFieldsLocal, 6) | 1);
	    }
	    else
	    {
	        packedFieldsLocal = (byte)(TypeUtils.byteToInt32(packedFieldsLocal, 6) & 254);
	    }

	    if (TypeUtils.castToInt32(this.packedFields, 6) != TypeUtils.castToInt32(packedFieldsLocal, 6))
	    {
	        this.packedFields = packedFieldsLocal;
	        this.setEnabled(true);
	    }
	}
	
    /**
     * Example: transparency on, no user input, disposal 2 gives 1 | (2 << 2) = 9. A disposal value
     * above 7 would not fit the 3-bit field and is rejected.
     */
    public static byte buildPackedFlags(boolean hasTransparentColor, boolean isUserInputExpected, int restoreToBackground)
    {
        byte packedFields = 0;
        if (hasTransparentColor)
        {
            packedFields = 1;
        }

        if (isUserInputExpected)
        {
            packedFields = (byte)(TypeUtils.byteToInt32(packedFields,6) | 2);
        }

        byte disposalMethod = (byte)restoreToBackground;
        if (TypeUtils.byteToInt32(disposalMethod, 6) > 7)
        {
            throw new ArgumentOutOfRangeException2("disposalMethod", "The disposal method value is not supported.");
        }

        packedFields = (byte)(TypeUtils.byteToInt32(packedFields, 6) | TypeUtils.byteToInt32(TypeUtils.castToByte((TypeUtils.byteToInt32(disposalMethod, 6) << 2),9), 6));
        return packedFields;
    }
	
	@Override
	public void writeBlock(BinaryWriter bw) {
		if (bw == null)
        {
            throw new ArgumentNullException2("stream");
        }

        // extension introducer
        bw.writeByte((byte)33);
        // graphic control extension label
        bw.writeByte((byte)-7);
        // block size
        bw.writeByte((byte)4);
        bw.writeByte(packedFields);
        // Only the first two little-endian bytes are written, that is the low 16 bits of the
        // delay, which GIF reads in hundredths of a second; 300 is written as 0x2C 0x01.
        byte[] bytes = LittleEndianConverter.getBytes(delayTime);
        bw.write(bytes, 0, 2);
        bw.writeByte(transparentColorIndex);
        // The zero-length block terminator closes the extension.
        bw.writeByte((byte)0);		
	}
}
