package com.belvovio.comparison.internal.wmf;

import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.settings.RenderingSettings;
import com.belvovio.comparison.internal.settings.RenderingSettingsBuilder;
import com.belvovio.comparison.internal.shapes.ShapeRecord;
import com.belvovio.comparison.internal.shapes.Placeholder;
import com.belvovio.comparison.internal.shapes.FontFolderOptions;
import com.belvovio.comparison.internal.graphics.Graphics;
import com.belvovio.comparison.internal.drawing.Rectangle2;
import com.belvovio.comparison.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.records.DataChunkRecord;
import com.belvovio.comparison.internal.streams.ImageResource;
import com.belvovio.comparison.internal.streams.ByteStream;
import com.belvovio.comparison.internal.documents.MetafileDocument;
import com.belvovio.comparison.internal.export.MetafileWriter;
import com.belvovio.comparison.internal.rendering.MetafileRasterizer;
import com.belvovio.comparison.internal.rendering.RenderOptions;
import com.belvovio.comparison.internal.shapes.render.ImageBase;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The WMF metafile image.
 */
public class WmfMetafileImage extends ImageBase {
    private Placeholder header;
    private FontFolderOptions record;

    /**
     * Gets the header.
     *
     * @return The header.
     */
    public final Placeholder getHeader() {
        return header;
    }

    /**
     * Sets the header.
     *
     * @param value The header.
     */
    public final void setHeader(Placeholder value) {
        header = value;
    }

    /**
     * Gets the record.
     *
     * @return The record.
     */
    public final FontFolderOptions getRecord() {
        return record;
    }

    /**
     * Sets the record.
     *
     * @param value The record.
     */
    public final void setRecord(FontFolderOptions value) {
        record = value;
    }

    /**
     * Gets the type of the image.
     *
     * @return 2 if the record has non-empty bounds, otherwise 1.
     */
    @Override
    public int getImageType() {
        // Type 2 needs a record whose bounds have both non-zero width and non-zero height. A null
        // record gives 1, and so does a zero-size box, for example left = right = 0.
        return (getRecord() != null && getRecord().getBounds().getLeft() != getRecord().getBounds().getRight() && getRecord().getBounds().getTop() !=
                getRecord().getBounds().getBottom()) ? 2 : 1;
    }

    /**
     * Gets the bounds.
     *
     * @return The bounds.
     */
    @Override
    public Rectangle2 getBounds() {
        // The renderer is built on first use from the default render options.
        ensureRenderer();
        return renderer.getBounds();
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        ensureRenderer();
        // Type 2 images report the renderer frame size, and type 1 images report the renderer
        // bounds size.
        if (getImageType() == 2) {
            return renderer.getFrame().getWidth();
        } else {
            return renderer.getBounds().getWidth();
        }
    }

    /**
     * The renderer is built at most once, until setRenderer replaces it. Setting it to null makes
     * the next access rebuild it from the defaults.
     */
    private void ensureRenderer() {
        if (renderer == null) {
            renderer =
                    new RenderingSettingsBuilder(this, RenderOptions.getDefault()).build();
        }
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        ensureRenderer();
        if (getImageType() == 2) {
            return renderer.getFrame().getHeight();
        } else {
            return renderer.getBounds().getHeight();
        }
    }

    /**
     * Gets the X axis scale factor.
     *
     * @return The X axis scale factor.
     */
    public final float getScaleX() {
        // The value returned is the right edge of the renderer bounds, widened to float.
        ensureRenderer();
        return renderer.getBounds().getRight();
    }

    /**
     * Gets the right bound.
     *
     * @return The right bound.
     */
    @Override
    public int getRight() {
        ensureRenderer();
        // For both values this class's getImageType returns, 1 and 2, the frame edge is used.
        return (getImageType() == 2 || getImageType() == 1) ?
                renderer.getFrame().getRight() : renderer.getBounds().getRight();
    }

    /**
     * Gets the Y axis scale factor.
     *
     * @return The Y axis scale factor.
     */
    public final float getScaleY() {
        ensureRenderer();
        // The value returned is the bottom edge of the renderer bounds, widened to float.
        return renderer.getBounds().getBottom();
    }

    /**
     * Gets the bottom bound.
     *
     * @return The bottom bound.
     */
    @Override
    public int getBottom() {
        ensureRenderer();
        return (getImageType() == 2 || getImageType() == 1) ?
                renderer.getFrame().getBottom() : renderer.getBounds().getBottom();
    }

    /**
     * Gets the horizontal resolution of the image.
     *
     * @return The horizontal resolution of the image.
     */
    @Override
    public float getHorizontalResolution() {
        // Only the low 16 bits of the resolution count, read as unsigned; for example, a raw value
        // of 0x10060 gives 96. A zero value, or a type 1 image, falls back to 72. The type 2 test
        // guarantees getRecord is non-null here.
        if (getImageType() == 2 && (getRecord().getResolution() & 0xffff) > 0) return (getRecord().getResolution() & 0xffff);
        return 72f;
    }


    /**
     * Gets the vertical resolution of the image.
     *
     * @return The vertical resolution of the image.
     */
    @Override
    public float getVerticalResolution() {
        if (getImageType() == 2 && (getRecord().getResolution() & 0xffff) > 0) return (getRecord().getResolution() & 0xffff);
        return 72f;
    }

    /**
     * Creates the graphics.
     *
     * @return Graphics instance.
     */
    @Override
    public Graphics createGraphics() {
        // This always throws; WMF images here are read-only for drawing.
        throw new NotSupportedException2("Unable to create graphics from wmf metafile.");
    }

    /**
     * Saves to the specified stream.
     *
     * @param targetStream The target stream.
     */
    @Override
    public void save(ImageResource targetStream) {
        new MetafileWriter(targetStream).write(this);
    }

    /**
     * Converts the image to bitmap instance.
     *
     * @return The bitmap instance.
     */
    @Override
    public Bitmap toBitmap() {
        return new MetafileRasterizer(this, RenderOptions.getDefault()).rasterize();
    }

    /**
     * Gets the image data chunks.
     *
     * @return The image data chunks.
     */
    @SuppressWarnings({"unchecked"})
    public final MetafileDocument[] getImageDataChunks() {
        // Two independent buffers are kept. Split chunks are reassembled until their declared
        // total size is reached. Complete-data chunks are concatenated across all records into one
        // image.
        byte[] currentChunk = null;
        int currentChunkIndex = 0;
        byte[] completeChunk = null;
        int completeChunkIndex = 0;

        ItemList<MetafileDocument> images = new ItemList<MetafileDocument>();
        Iterator iterator = getRecords().getIterator();
        try {
            while (iterator.hasNext()) {
                ShapeRecord record = (ShapeRecord) iterator.next();
                if (TypeChecks.isInstance(record, DataChunkRecord.class)) {
                    DataChunkRecord dataChunkTypeRecord =
                            TypeChecks.cast(record, DataChunkRecord.class);
                    if (!dataChunkTypeRecord.isCompleteChunk()) {
                        // The total size is read as an unsigned 32-bit value.
                        long totalSize = dataChunkTypeRecord.getTotalSize() & (long) 0xffffffffL;
                        byte[] chunkData = dataChunkTypeRecord.getChunkData();
                        long newLength = currentChunkIndex + (long) chunkData.length;
                        // Example: with a total size of 100, 80 bytes already held and a 30-byte
                        // chunk, the result of 110 is too large. The partial image is dropped, and
                        // the next chunk starts a new buffer.
                        if (newLength > totalSize || newLength > Integer.MAX_VALUE) {
                            // The chunk does not fit the declared image size; drop the partial image.
                            currentChunkIndex = 0;
                            currentChunk = null;
                            continue;
                        }

                        if (currentChunk == null) {
                            // The buffer always has exactly newLength bytes, so it grows by each
                            // chunk's length.
                            currentChunk = new byte[(int) newLength];
                        } else {
                            currentChunk = Arrays.copyOf(currentChunk, (int) newLength);
                        }

                        ArrayBase.arrayCopy(ArrayBase.wrap(chunkData)
                                , 0, ArrayBase.wrap(currentChunk), currentChunkIndex,
                                chunkData.length);

                        currentChunkIndex += chunkData.length;

                        // An image is loaded only when the byte count equals the total exactly,
                        // for example 60 + 40 = 100. A partial buffer still open at the end is
                        // discarded. A load failure here propagates after the iterator is
                        // disposed.
                        if (currentChunkIndex == totalSize) {
                            images.addItem((MetafileDocument) ImageBase.load(new ByteStream(currentChunk)));
                            currentChunkIndex = 0;
                            currentChunk = null;
                        }
                    } else {
                        if (completeChunk == null) {
                            completeChunk = new byte[dataChunkTypeRecord.getCompleteData().length];
                        } else {
                            byte[] newChunk = new byte[completeChunk.length + dataChunkTypeRecord.getCompleteData().length];
                            System.arraycopy(completeChunk, 0, newChunk, 0, completeChunk.length);
                            completeChunk = newChunk;
                        }

                        ArrayBase.arrayCopy(ArrayBase.wrap(dataChunkTypeRecord.getCompleteData())
                                , 0, ArrayBase.wrap(completeChunk), completeChunkIndex,
                                dataChunkTypeRecord.getCompleteData().length);

                        completeChunkIndex += dataChunkTypeRecord.getCompleteData().length;
                    }
                }
            }
        } finally {
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The concatenated complete data is loaded once, after every record has been read. A
        // RuntimeException from the load is swallowed, so no image is added for it.
        if (completeChunk != null && completeChunk.length > 0) {
            try {
                images.addItem((MetafileDocument) ImageBase.load(new ByteStream(completeChunk)));
            } catch (java.lang.RuntimeException ex) {
            }
        }

        // With no usable chunks, the result is an empty array, never null.
        return (MetafileDocument[]) images.toArray(new MetafileDocument[0]);
    }

    private RenderingSettings renderer = null;

    /**
     * Gets the renderer.
     *
     * @return The renderer.
     */
    public final RenderingSettings getRenderer() {
        ensureRenderer();
        return renderer;
    }

    /**
     * Sets the renderer.
     *
     * @param value The renderer.
     */
    public final void setRenderer(RenderingSettings value) {
        renderer = value;
    }


    /**
     * Updates the data chunk offsets.
     */
    public final void updateOffsets() {
        long offset = 0L;
        // The header size is taken from its low 16 bits, as an unsigned value.
        offset += (getHeader().getHeaderSize() & 0xffff) & (long) 0xffffffffL;

        for (int i = 0; i < getRecords().size(); i++) {
            ShapeRecord record = (ShapeRecord) getRecords().getItem(i);
            // Each stored offset is twice the running total, truncated to 32 bits. Example: with a
            // header of 9 and record sizes 3 and 5, the offsets are 18 and 24.
            record.setOffset(((long) ((offset * 2L) & (long) 0xffffffffL)));
            offset += record.getSize() & (long) 0xffffffffL;
        }
        // The file size is the undoubled total, 17 in the example above.
        getHeader().setFileSize(offset & 0xffffffffL);
    }
}
