package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

/**
 * Represents application extension block.
 */

public class ApplicationExtension extends GifBlock {

    /**
     * The GIF application extension needs exactly 8 identifier bytes and 3 authentication bytes,
     * which together give the block size 11 written in writeTo. The setters copy into these arrays
     * and never replace them.
     */
    private final byte[] authCode = new byte[3];
    private final byte[] appIdentifier = new byte[8];
    private byte[] appData;

    /**
     * Initializes a new instance of the {@link ApplicationExtension} class.
     */
    public ApplicationExtension() {
    }

    /**
     * Initializes a new instance of the {@link ApplicationExtension} class.
     *
     * @param appIdentifier
     *         Application identifier (up to 8 characters).
     * @param authCode
     *         Authentication code (up to 3 bytes).
     * @param appData
     *         The application data.
     */
    public ApplicationExtension(String appIdentifier, byte[] authCode, byte[] appData) {
        setAppIdentifier(appIdentifier);
        setAuthCode(authCode);
        setAppData(appData);

        // Each setter above marks the block modified, so the flag is reset here and a newly built
        // block starts unmodified.
        setModified(false);
    }

    /**
     * Sets Application authentication code (up to 3 bytes).
     *
     * @param value The authentication code.
     */
    public void setAuthCode(byte[] value) {
        // Null clears all three bytes. Longer input keeps only its first three bytes, and shorter
        // input is zero-padded, e.g. {1, 2} becomes {1, 2, 0}.
        if (value == null) {
            ArrayUtil.clear(ArrayUtil.wrap(authCode), 0, 3);
        } else {
            ArrayUtil.copy(ArrayUtil.wrap(value), 0,
                    ArrayUtil.wrap(authCode), 0,
                    MathUtils.min(value.length, 3));
            if (value.length < 3) {
                ArrayUtil.clear(ArrayUtil.wrap(authCode), value.length, 3 - value.length);
            }
        }

        setModified(true);
    }

    /**
     * Sets Application identifier (up to 8 characters).
     *
     * @param value The application identifier.
     */
    public void setAppIdentifier(String value) {
        // The identifier is stored as ASCII bytes, cut to 8 or zero-padded, e.g. "AB" becomes 'A',
        // 'B' and six zero bytes. Null clears all eight.
        if (value == null) {
            ArrayUtil.clear(ArrayUtil.wrap(appIdentifier), 0, 8);
        } else {
            byte[] asciiBuffer = Charset2.getAscii().getBytes(value);
            ArrayUtil.copy(ArrayUtil.wrap(asciiBuffer), 0,
                    ArrayUtil.wrap(appIdentifier), 0,
                    MathUtils.min(asciiBuffer.length, 8));
            if (asciiBuffer.length < 8) {
                ArrayUtil.clear(ArrayUtil.wrap(appIdentifier), asciiBuffer.length, 8 - asciiBuffer.length);
            }
        }

        setModified(true);
    }

    /**
     * Sets Application data.
     *
     * @param value The application data.
     */
    public void setAppData(byte[] value) {
        // Only a different array reference marks the block modified. Changing the contents of the
        // array already held does not.
        if (appData != value) {
            appData = value;
            setModified(true);
        }
    }

    /**
     * Writes this block to a {@link Stream2} instance.
     *
     * @param stream Destination stream.
     **/
    @Override
    public void writeTo(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        // extension introducer, application extension label and block size
        stream.writeByte((byte) 33);
        stream.writeByte((byte) -1);
        // 11 is the 8 identifier bytes plus the 3 authentication bytes written next. Changing
        // either array length means changing this value.
        stream.writeByte((byte) 11);

        stream.write(appIdentifier, 0, 8);
        stream.write(authCode, 0, 3);

        // Write data
        GifBlockIo.writeSubBlocks(appData, stream);
    }
}
