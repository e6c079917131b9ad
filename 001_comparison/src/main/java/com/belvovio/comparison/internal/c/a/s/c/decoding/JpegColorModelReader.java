package com.belvovio.comparison.internal.c.a.s.c.decoding;

import com.belvovio.comparison.internal.lib.common.sdk.core.codec.DataFormatException;
import com.belvovio.comparison.internal.lib.common.sdk.core.factories.ContextFactory;
import com.belvovio.comparison.internal.lib.common.sdk.core.jpeg.ColorTable;
import com.belvovio.comparison.internal.lib.common.sdk.core.jpeg.PropertyWriter;
import com.belvovio.comparison.internal.lib.common.sdk.core.jpeg.ScanHeader;
import com.belvovio.comparison.internal.lib.common.sdk.core.raster.TopologyRasterizer;
import com.belvovio.comparison.internal.lib.common.sdk.core.resources.ImageResource;

/**
 * Exception raised when the color model cannot be read from a JPEG header.
 */
public class JpegColorModelReader extends DataFormatException {

    /**
     * These six references are stored exactly as passed, including null. Nothing in this class
     * reads them back.
     */
    private final TopologyRasterizer markerReader;
    private final ScanHeader scanHeader;
    private final PropertyWriter frameHeader;
    private final ColorTable colorTable;
    private final ImageResource huffmanTable;
    private final ContextFactory streamReader;

    /**
     * Instantiates a new JpegColorModelReader class instance.
     *
     * @param colorTable   the color table
     * @param huffmanTable the huffman table
     * @param frameHeader  the frame header
     * @param scanHeader   the scan header
     * @param streamReader the stream reader
     * @param markerReader the marker reader
     */
    public JpegColorModelReader(ColorTable colorTable, ImageResource huffmanTable, PropertyWriter frameHeader, ScanHeader scanHeader, ContextFactory streamReader, TopologyRasterizer markerReader) {
        // The message is fixed. It does not include anything from the arguments, so callers cannot
        // tell failures apart by message text.
        super("Could extract information about color model from JPEG header");
        // Fields are assigned in a different order from the parameter list. The order has no
        // effect, since each is a plain store.
        this.colorTable = colorTable;
        this.huffmanTable = huffmanTable;
        this.frameHeader = frameHeader;
        this.scanHeader = scanHeader;
        this.streamReader = streamReader;
        this.markerReader = markerReader;
    }
}
