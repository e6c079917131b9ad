/*
 * Holds a GIF application extension made of a fixed 8-byte identifier, a fixed 3-byte
 * authentication code and a variable data payload, and writes them out in that order. The two
 * fixed-field setters fit any input to their length, keeping the leading bytes and zero-filling
 * the rest, and each setter marks the block changed.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.Array;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.msMath;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

public class GifApplicationExtensionBlock extends GifBlock {
    /**
     * Both arrays keep their lengths for the object's life, because save always writes exactly 3
     * and 8 bytes from them.
     */
    private final byte[] applicationAuthenticationCode = new byte[3];
    private final byte[] applicationIdentifier = new byte[8];

    public GifApplicationExtensionBlock() {
    }

    /**
     * Each setter calls setChanged(true), so the flag is reset last and a freshly built block
     * starts out unchanged.
     */
    public GifApplicationExtensionBlock(String applicationIdentifier, byte[] applicationAuthenticationCode, byte[] applicationData) {
        this.setApplicationIdentifier(applicationIdentifier);
        this.setApplicationAuthenticationCode(applicationAuthenticationCode);
        this.setApplicationData(applicationData);
        this.setChanged(false);
    }

    public void setApplicationAuthenticationCode(byte[] value) {
        if (value == null) {
            Array.clear(Array.boxing(this.applicationAuthenticationCode), 0, 3);
        } else {
            // At most 3 bytes are copied; a shorter code has its tail zeroed, so a one-byte input
            // {7} becomes {7, 0, 0}, and null clears all three.
            Array.copy(Array.boxing(value), 0, Array.boxing(this.applicationAuthenticationCode), 0, msMath.min(value.length, 3));
            if (value.length < 3) {
                Array.clear(Array.boxing(this.applicationAuthenticationCode), value.length, 3 - value.length);
            }
        }

        this.setChanged(true);
    }

    public void setApplicationIdentifier(String value) {
        if (value == null) {
            Array.clear(Array.boxing(this.applicationIdentifier), 0, 8);
        } else {
            // The text is encoded as ASCII and then fitted to 8 bytes: "ABC" fills bytes 0 to 2
            // and zeroes bytes 3 to 7, while a 10-character name keeps only its first 8 bytes.
            byte[] bytes = Encoding.getASCII().getBytes(value);
            Array.copy(Array.boxing(bytes), 0, Array.boxing(this.applicationIdentifier), 0, msMath.min(bytes.length, 8));
            if (bytes.length < 8) {
                Array.clear(Array.boxing(this.applicationIdentifier), bytes.length, 8 - bytes.length);
            }
        }

        this.setChanged(true);
    }

    private byte[] applicationData;

    public void setApplicationData(byte[] value) {
        // Only a different array reference counts as a change; the caller's array is stored as is,
        // so later edits to its contents do not set the changed flag.
        if (this.applicationData != value) {
            this.applicationData = value;
            this.setChanged(true);
        }
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Writes the extension introducer and the application extension label, then the block size
        // 11, which equals the 8 identifier bytes plus the 3 authentication bytes that follow.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0x0B);
        stream.write(this.applicationIdentifier, 0, 8);
        stream.write(this.applicationAuthenticationCode, 0, 3);
        // The payload goes last, laid out by GifHelper.writePackagedData.
        GifHelper.writePackagedData(this.applicationData, stream);
    }
}
