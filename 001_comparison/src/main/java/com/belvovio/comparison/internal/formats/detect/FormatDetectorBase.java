package com.belvovio.comparison.internal.formats.detect;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.FormatDetector;
import com.belvovio.comparison.internal.lib.media.imaging2.ImageLoader;
import com.belvovio.comparison.internal.imaging2.ImageLoaderRegistry;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;

/**
 * Image format detector base
 */
public abstract class FormatDetectorBase implements FormatDetector {

    /**
     * Reads a 12-byte header
     *
     * @param stream  stream to be processed
     * @param headers byte arrays to store the header data
     * @return indicates whether stream contains required header
     */
    protected static boolean readHeader(DataStream stream, byte[][] headers) {
        int headerSize = 12;
        byte[] buf = new byte[headerSize];
        // Only a full 12-byte read counts as a header; a shorter read leaves headers[0] null and
        // returns false.
        boolean result = stream.read(buf, 0, headerSize) == headerSize;
        // Callers pass a one-element array as an out parameter, and headers[0] is null whenever
        // the result is false.
        headers[0] = result ? buf : null;
        return result;
    }

    /**
     * Checks whether given image file is of specific format
     *
     * @param offsetStream image file
     * @param options      the options
     * @return true if image file has the supported format
     */
    @Override
    public final boolean canLoad(OffsetStream offsetStream, LoadOptions2 options) {
        // The options are not consulted, so detection depends only on the base stream.
        return matchesStream(offsetStream.getBaseStream());
    }

    /**
     * Creates instance of loader
     *
     * @return New instance of ImageLoader
     */
    @Override
    public final ImageLoader createInstance() {
        // The loader is chosen by this detector's format id, so that id must be one the loader
        // registry can create.
        return ImageLoaderRegistry.createImageByFormat(this.getSupportedFormat());
    }

    /**
     * Determines whether specified stream seems to be of specific format
     * Reads header from stream internally
     *
     * @param stream stream to be processed
     * @return indicates whether stream seems to be of specific format
     */
    public abstract boolean matchesStream(DataStream stream);
    /**
     * Determines whether specified header fits format
     *
     * @param header header to be processed
     * @return indicates whether stream seems to be of specific format
     */
    public abstract boolean matchesHeader(byte[] header);
}
