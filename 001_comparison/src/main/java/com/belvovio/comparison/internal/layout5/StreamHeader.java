/*
 * Holds the header of an image stream, read once from named properties of a PropertyReader during
 * construction. Numeric sizes and counts are parsed first, then the format, channel count and
 * color space, with any ArgumentException reported as InvalidDataException. After that, the
 * payload and three further byte arrays are decoded from property strings. createEncoder turns the
 * parsed sizes into an ImageEncoder, and getColorSpace converts the stored code back into a
 * ColorSpace.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.diagnostics.Debug;
import com.belvovio.comparison.internal.layout5.runtime.imaging.ColorSpace;
import com.belvovio.comparison.internal.layout5.runtime.imaging.ImageEncoder;
import com.belvovio.comparison.internal.layout5.runtime.imaging.ImageEncoderFactory;
import com.belvovio.comparison.internal.layout5.runtime.serialization.PropertyReader;
import com.belvovio.comparison.internal.layout5.runtime.system.Convert;
import com.belvovio.comparison.internal.layout5.runtime.system.NumberParser;
import com.belvovio.comparison.internal.layout5.runtime.system.StringHelper;

final class StreamHeader
{
    private long totalSize;
    private int format;
    private int channels;
    private byte[] primaryBytes;
    private byte[] secondaryBytes;
    private byte[] tertiaryBytes;
    private int colorSpaceCode;
    private long pendingCount;
    private long pixelCount;
    private long expectedLength;
    private byte[] payload;
    private long createdTime;
    
    public StreamHeader(final PropertyReader stream) {
        this.parse(stream);
    }
    
    private StreamHeader() {
    }
    
    public final ImageEncoder createEncoder() {
        // Only format 0 yields an encoder; any other value throws InvalidDataException.
        switch (this.format) {
            case 0: {
                final ImageEncoder encoder = ImageEncoderFactory.create();
                // totalSize is taken as bytes and given as bits: 1024 becomes 8192.
                encoder.setBitLength((int)this.totalSize * 8);
                encoder.setPixelCount((int)this.pixelCount);
                encoder.setChannelCount(this.channels);
                // The encoder is always set to a single frame.
                encoder.setFrameCount(1);
                return encoder;
            }
            default: {
                throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
            }
        }
    }
    
    public final byte[] getPrimaryBytes() {
        return this.primaryBytes;
    }
    
    public final byte[] getSecondaryBytes() {
        return this.secondaryBytes;
    }
    
    public final byte[] getTertiaryBytes() {
        return this.tertiaryBytes;
    }
    
    public final ColorSpace getColorSpace() {
        // The color space is kept as the code from ColorSpaces.toKind and rebuilt on every call.
        return ColorSpaces.createKind(this.colorSpaceCode);
    }
    
    public final long getPixelCount() {
        return this.pixelCount;
    }
    
    public final byte[] getPayload() {
        return this.payload;
    }
    
    public final long getCreatedTime() {
        return this.createdTime;
    }
    
    private void parse(final PropertyReader s) {
        // Each numeric property is parsed as a long; a missing or malformed value fails here,
        // before the try block.
        this.createdTime = NumberParser.parseLong(s.getValue(StringDecoder.decode(new byte[]{})));
        this.expectedLength = NumberParser.parseLong(s.getValue(StringDecoder.decode(new byte[]{})));
        this.totalSize = NumberParser.parseLong(s.getValue(StringDecoder.decode(new byte[]{})));
        this.pixelCount = NumberParser.parseLong(s.getValue(StringDecoder.decode(new byte[]{})));
        this.pendingCount = NumberParser.parseLong(s.getValue(StringDecoder.decode(new byte[]{})));
        try {
            final String value = s.getValue(StringDecoder.decode(new byte[]{}));
            if (StringDecoder.decode(new byte[]{}).equals(StringHelper.normalize(value))) {
                this.format = 0;
            }
            // Channel count is 1 when the property matches the given pattern and 4 otherwise.
            this.channels = (StringHelper.matches(s.getValue(StringDecoder.decode(new byte[]{})), StringDecoder.decode(new byte[]{})) ? 1 : 4);
            this.colorSpaceCode = ColorSpaces.toKind(StringHelper.normalize(s.getValue(StringDecoder.decode(new byte[]{}))));
        }
        catch (final ArgumentException ex) {
            // Argument errors from format, channel or color-space parsing are rethrown as
            // InvalidDataException, with the original as cause.
            throw new InvalidDataException(StringDecoder.decode(new byte[]{}), ex);
        }
        this.payload = Convert.toBytes(s.getValue(StringDecoder.decode(new byte[]{})));
        // The mask reads expectedLength as an unsigned 32-bit value, so the decoded payload must
        // hold exactly that many bytes, for example 4096 for 4096.
        Debug.assertTrue(this.payload.length == (this.expectedLength & 0xFFFFFFFFL), StringDecoder.decode(new byte[]{}));
        // The remaining arrays are decoded after the payload check, each from its own property.
        this.secondaryBytes = Convert.toBytes(s.getValue(StringDecoder.decode(new byte[]{})));
        this.tertiaryBytes = Convert.toBytes(s.getValue(StringDecoder.decode(new byte[]{})));
        this.primaryBytes = Convert.toBytes(s.getValue(StringDecoder.decode(new byte[]{})));
    }
}
