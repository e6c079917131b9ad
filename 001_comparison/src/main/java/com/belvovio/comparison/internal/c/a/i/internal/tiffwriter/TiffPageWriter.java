/*
 * Encodes one TIFF page with JPEG compression: ARGB pixel regions go into a JpegImage, and each
 * encoded block is sent to a RowSink. The constructor decides whether the whole page fits in one
 * encoder frame or must be split. A page larger than a tile or strip gets a TiledPixelBuffer that
 * gathers incoming regions and releases tile-sized pieces, which are encoded one at a time.
 * writePixels sends data either straight to the encoder or through writeRegion. flushRows writes
 * the encoder's output into a reused MemoryStream and reports the encoded rows to the sink.
 * releaseManagedResources disposes the encoder, the tile buffer and the memory stream.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiffwriter;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.RowSink;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.lib.imaging.core.fileformats.jpeg.JpegImage;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.common.api.imaging.internal.encoding.ContextFactory;
import com.belvovio.comparison.internal.common.api.imaging.internal.jpeg.ComponentInfo;
import com.belvovio.comparison.internal.common.api.imaging.internal.metadata.MetadataContainer;
import com.belvovio.comparison.internal.common.api.imaging.internal.pixels.PageContext;
import com.belvovio.comparison.internal.common.api.imaging.internal.streams.StreamRowSink;
import com.belvovio.comparison.internal.tiling2.RegionView;
import com.belvovio.comparison.internal.tiling2.TiledPixelBuffer;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

import java.lang.reflect.Array;

class TiffPageWriter extends ResourceOwner
{
    private final RowSink sink;
    private final JpegImage encoder;
    private final boolean tiled;

    /**
     * Counts down as direct writes arrive. Example: a 100×50 page starts at 5000, and two 100×25
     * writes bring it to 0, which triggers the flush.
     */
    private int pendingPixels;
    /**
     * Set only when the page is larger than one tile or strip; its presence selects the splitting
     * path in writePixels.
     */
    private TiledPixelBuffer tileReader;
    /**
     * Holds exactly one frame of pixels, copied out of the tile buffer before each piece is
     * encoded.
     */
    private int[] rowBuffer;
    private MemoryStream memoryBuffer;

    public TiffPageWriter(int width, int height, RowSink sink, StreamHeader streamHeader, BufferSizeHint tempDir, MetadataContainer metadataContainer)
    {
        // Planar configuration 2 is rejected up front; the message states that only contiguous
        // data is handled.
        if (streamHeader.getPlanarConfiguration() == 2)
        {
            throw new NotSupportedException("Tiff with Jpeg compression currently supports only Contiguous planar mode.");
        }

        this.sink = sink;
        this.pendingPixels = width * height;
        this.tiled = streamHeader.isTiled();

        // Tile and strip sizes are unsigned values
        boolean tiledWriting = tiled
                ? height > (streamHeader.getTileLength() & 0xffffffffL) || width > (streamHeader.getTileWidth() & 0xffffffffL)
                : height > (streamHeader.getRowsPerStrip() & 0xffffffffL);
        // Example: an untiled page 1000 rows high with 64 rows per strip takes the split path,
        // while one 50 rows high is encoded as a single frame.
        if (tiledWriting)
        {
            this.tileReader = new TiledPixelBuffer(streamHeader, tempDir);
            // From here on, width and height are the encoder frame size, not the page size.
            width = tileReader.getTileWidth();
            height = tileReader.getTileHeight();
            this.rowBuffer = new int[width * height];
        }
        else if (streamHeader.isTiled())
        {
            // A tiled page no larger than one tile is encoded at full tile size; a 100×80 page
            // with 256×256 tiles gives a 256×256 frame.
            width = (int) Math.max(width, streamHeader.getTileWidth() & 0xffffffffL);
            height = (int) Math.max(height, streamHeader.getTileLength() & 0xffffffffL);
        }

        ContextFactory factory = new ContextFactory();
        factory.setColorType(PageContext.toColorType(streamHeader.getPhotometric()));
        factory.setQuality(streamHeader.getJpegQuality());

        ComponentInfo[] components = null;
        // For photometric 6, the first component takes the subsampling factors from the header and
        // the other two use 1×1; the tag must hold exactly two values.
        if (streamHeader.getPhotometric() == 6)
        {
            int[] ycbcrSubsampling = streamHeader.getYCbCrSubsampling();
            if (ycbcrSubsampling.length != 2)
                throw new ArgumentException("Length of TIFF Tag YCbCrSubsampling is not equal to 2.");

            // Narrowing to byte keeps only the low 8 bits of each factor.
            byte hSubsampling = (byte) ycbcrSubsampling[0];
            byte vSubsampling = (byte) ycbcrSubsampling[1];

            components = new ComponentInfo[3];
            components[0] = new ComponentInfo((byte) 1, hSubsampling, vSubsampling, (byte) 0, (byte) 0, (byte) 0);
            components[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
            components[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        }

        factory.setComponents(components);
        // Only the first BitsPerSample entry is used, and it applies to every channel.
        factory.setBitsPerChannel((byte) streamHeader.getBitsPerSample()[0]);
        // The compression type is 0 for 8-bit channels and 2 otherwise; the mask reads the byte as
        // unsigned.
        factory.setCompressionType((factory.getBitsPerChannel() & 0xFF) == 8 ? 0 : 2);

        this.encoder = new JpegImage(factory, width, height);
        this.encoder.setBufferSizeHint(tempDir, false);
        this.encoder.setMetadata(metadataContainer);
    }

    public final void writePixels(int[] pixels, Rectangle2 region)
    {
        if (tileReader == null)
        {
            // On this path the frame covers the whole page, so region coordinates are used as they
            // are.
            encoder.saveArgb32Pixels(region, pixels);
            this.pendingPixels -= region.getWidth() * region.getHeight();
            // Flushing waits until the page's full pixel count has been written.
            if (pendingPixels == 0)
            {
                flushRows(encoder);
            }
        }
        else
        {
            writeRegion(pixels, region);
        }
    }

    private void writeRegion(int[] pixels, Rectangle2 region)
    {
        if (tileReader == null)
            return;

        JpegImage quantStrip = encoder;
        TiledPixelBuffer tiles = tileReader;
        // True only when the region matches the encoder frame in both width and height.
        boolean fullWidth = region.getWidth() == quantStrip.getWidth() && region.getHeight() == quantStrip.getHeight();
        // True when the region equals the last region the tile buffer handed out.
        boolean isTileRow = Rectangle2.areEqual(tiles.getLastRegion(), region);
        if (fullWidth || isTileRow)
        {
            if (isTileRow)
            {
                tiles.getFirstRegion();
                if (region.getRight() == tiles.getWidth())
                {
                    Rectangle2 validRegion = tiles.getValidRegion();
                    validRegion.offset(0, region.getHeight());
                }
            }

            // Moving the region to the origin makes it address the encoder frame; the caller's
            // rectangle is changed in place.
            region.setY(0);
            region.setX(0);
            quantStrip.saveArgb32Pixels(region, pixels);
            flushRows(quantStrip);
        }
        else
        {
            // Otherwise the region is stored in the tile buffer, and each piece the buffer can
            // complete is encoded in turn.
            tiles.writeIntPixels(pixels, region);

            Rectangle2[] tileRef = new Rectangle2[1];
            Rectangle2 quantStripBounds = quantStrip.getBounds();
            // fetchNextRegion fills tileRef[0] through the one-element array and returns false
            // when no further piece is ready.
            while (tiles.fetchNextRegion(tileRef))
            {
                RegionView tile = tiles.createView(tileRef[0]);
                tile.copyTo(0, rowBuffer, 0, Array.getLength(rowBuffer));

                // The full frame bounds are used because rowBuffer is exactly one frame in size.
                quantStrip.saveArgb32Pixels(quantStripBounds, rowBuffer);
                // Strips only: the page's last strip can be shorter than the frame, so the frame
                // is cropped to it. Example: 1000 rows with 64-row frames leaves a final strip of
                // 40 rows.
                boolean lastStrip = (!tiled && tileRef[0].getBottom() == tiles.getHeight() && tileRef[0].getHeight() < quantStrip.getHeight());
                if (lastStrip)
                {
                    // Resetting Y makes the crop keep the top rows of the frame.
                    tileRef[0].setY(0);
                    quantStrip.crop(tileRef[0]);
                }

                flushRows(quantStrip);
            }
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // getDisposed prevents the encoder from being disposed a second time.
        if (encoder != null && !encoder.getDisposed())
            encoder.dispose();

        if (tileReader != null)
            tileReader.dispose();

        if (memoryBuffer != null)
            memoryBuffer.dispose();

        super.releaseManagedResources();
    }

    private void flushRows(JpegImage image)
    {
        Size2 imSize = image.getSize();
        // The buffer is created once and truncated on each later use.
        MemoryStream buffer = obtainBuffer(imSize);
        image.saveTo(buffer);

        // Stream sinks receive the MemoryStream itself; other sinks receive its backing array
        // together with the written length.
        if (sink instanceof StreamRowSink)
        {
            ((StreamRowSink) sink).processStream(buffer);
        }
        else
        {
            byte[] streamBuffer = buffer.getBuffer();
            sink.processBuffer(streamBuffer, (int) buffer.getLength());
        }

        // Rows are reported using the encoder's current height.
        sink.finishRows(image.getHeight());
    }

    private MemoryStream obtainBuffer(Size2 size)
    {
        if (memoryBuffer != null)
        {
            this.memoryBuffer.setLength(0);
            return this.memoryBuffer;
        }
        else
        {
            // The starting capacity is one sixth of the frame's pixel count; a 256×256 frame gives
            // 65536/6 = 10922 bytes.
            int capacity = (size.getWidth() * size.getHeight() / 6);
            memoryBuffer = new MemoryStream(capacity);
        }

        return memoryBuffer;
    }
}
