package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.text.BytesDecoder;

/**
 * Detects PDF input but never loads it, because readObject always throws CadFormatException.
 */
class PdfLoader implements ObjectReader {

    /**
     * Reads the image from a stream
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return Returns an image loaded from a stream.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        throw new CadFormatException();
    }

    /**
     * Determines whether this image is loadable from specified stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return The value of <c>true</c> if this instance can read image the specified stream; otherwise, <c>false</c>.
     */
    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        // Rewinds so detection always looks at the first five bytes, whatever the earlier position
        // was.
        stream.seekBegin();
        // Load first five bytes and translate them to the string to determine the file format.
        byte[] headerBuffer = new byte[5];
        // A read that returns fewer than five bytes, whether from a short file or a partial read,
        // counts as not PDF.
        if (stream.getInputStream().read(headerBuffer, 0, headerBuffer.length) >= headerBuffer.length) {
            String header = new BytesDecoder().decode(headerBuffer);
            // The byte test covers the first four bytes, %PDF. The fifth byte, the dash, is
            // checked only through the decoded string.
            return ((headerBuffer[0] & 0xFF) == 0x25 && (headerBuffer[1] & 0xFF) == 0x50 && (headerBuffer[2] & 0xFF) == 0x44
                    && (headerBuffer[3] & 0xFF) == 0x46) ? StringUtils.isEqual(header, "%PDF-") : false;
        }
        return false;
    }
}
