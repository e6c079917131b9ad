package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.shared.lib.core.util.ColorConverter;
import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.DocumentStyles;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageBase;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageResult;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.PixelBuffer;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.errors.common.ImageException;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.ImageFrame;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.ColorTable;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.ImageSize;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.PixelSource;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.StyleNode;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents GIF image holder.
 */
public final class GifImage extends ImageBase {
    private final ObjectList<GifBlock2> blocks = new ObjectList<GifBlock2>();
    private final GifHeader header;
    private boolean writeTrailer;
    private ImageFrame activeFrame;

    public GifImage(GifHeader header, GifBlock2[] blocks, ColorTable palette, boolean writeTrailer, ImageFrame activeFrame) {
        super(palette);

        this.header = header;

        // Image blocks are owned by this image. insertBlock relies on that owner to reject blocks
        // from other images.
        for (int i = 0; i < blocks.length; i++) {
            ImageResult img = ColorConverter.as(blocks[i], ImageResult.class);
            if (img != null) {
                img.setOwner(this);
            }
        }

        this.blocks.addRange(ArrayUtil.toIterable(blocks));

        this.writeTrailer = writeTrailer;
        this.activeFrame = activeFrame;

        // The adapter reads activeFrame on every call, so pixel loading follows whichever frame is
        // active at that moment.
        setDataLoader(new FrameAdapter(this));
    }

    /**
     * Gets the width.
     *
     * @return The image width
     */
    @Override
    public int getWidth() {
        return ColorConverter.toInt(getHeader().getWidth(), 8);
    }

    /**
     * Gets the height.
     *
     * @return The image height
     */
    @Override
    public int getHeight() {
        return ColorConverter.toInt(getHeader().getHeight(), 8);
    }

    /**
     * Gets the blocks this GIF image contains.
     *
     * @return the array with GIF blocks.
     */
    public GifBlock2[] getBlocks() {
        return blocks.toArray(new GifBlock2[0]);
    }

    /**
     * Gets the background color for this instance.
     *
     * @return the background color
     */
    @Override
    public int getBackgroundColorArgb() {
        int bgColor = 0;
        // An index outside the global palette, or having no palette, gives 0.
        if ((getColorTable() != null) && (ColorConverter.toInt(getHeader().getBackgroundColorIndex(), 6) < getColorTable().getEntriesCount())) {
            bgColor = getColorTable().getArgb32Color(ColorConverter.toInt(getHeader().getBackgroundColorIndex(), 6));
        }
        return bgColor;
    }

    /**
     * Gets the index of background color in the global palette.
     *
     * @return the index of background color.
     */
    public byte getBackgroundIndex() {
        return getHeader().getBackgroundColorIndex();
    }

    /**
     * Checks if the image has all the data cached.
     *
     * @return {@code true} if image is cached; otherwise, {@code false}.
     */
    @Override
    public final boolean isCached() {
        boolean cached = true;

        // This returns false at the first uncached styled block. With no such blocks the image
        // counts as cached.
        GifBlock2[] blocks = getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            if (ColorConverter.is(blocks[i], DocumentStyles.class)) {
                cached = ColorConverter.as(blocks[i], DocumentStyles.class).isCached();
                if (!cached) {
                    return cached;
                }
            }
        }

        return cached;
    }

    /**
     * Determines whether this instance has transparent color.
     *
     * @return true if this instance has transparent color; otherwise, false.
     */
    @Override
    public boolean hasTransparentColor() {
        // This delegates to the active frame, so a frame must be selected. After
        // releaseManagedResources it is null.
        return activeFrame.hasTransparentColor();
    }

    /**
     * Sets the transparent color.
     *
     * @param value transparent color
     */
    @Override
    public void setTransparentColor(boolean value) {
        activeFrame.setTransparentColor(value);
    }

    /**
     * Gets transparent color in ARGB32 format.
     *
     * @return the transparent color.
     */
    @Override
    public int getTransparentColorArgb() {
        return activeFrame.getTransparentColorArgb();
    }

    /**
     * Gets a value indicating whether this instance has background color specified.
     *
     * @return true if this instance has background color specified; otherwise, false.
     */
    @Override
    public boolean hasBackgroundColor() {
        // A palette entry whose ARGB value is 0 is reported as having no background color.
        return getBackgroundColorArgb() != 0;
    }

    /**
     * Caches the pixels data.
     */
    @Override
    public final void cacheData() {
        // Only blocks implementing DocumentStyles are cached. Other blocks are left as they are.
        GifBlock2[] blocks = getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            if (ColorConverter.is(blocks[i], DocumentStyles.class)) {
                ColorConverter.as(blocks[i], DocumentStyles.class).cacheData();
            }
        }
    }

    /**
     * Inserts the block into this GIF image.
     *
     * @param index The index to insert block at.
     * @param block The block to insert into GIF image.
     */
    public void insertBlock(int index, GifBlock2 block) {
        verifyNotDisposed();

        if (block == null) {
            throw new ArgumentNullException2("block");
        }

        ImageResult img = ColorConverter.as(block, ImageResult.class);
        // A block already owned by this image may be inserted again. Only blocks owned by a
        // different image are rejected.
        if (img != null && img.getOwner() != null && img.getOwner() != this) {
            throw new ArgumentOutOfRangeException2("block", "The block belongs to other image and cannot be inserted into this GIF image.");
        }

        blocks.insertItem(index, block);

        // The owner is set only after insertItem returns, so a failed insertion leaves the block
        // unowned.
        if (img != null) {
            img.setOwner(this);
        }
    }

    /**
     * Saves image data into the specified stream.
     *
     * @param stream The stream to save data to.
     */
    @Override
    protected void saveData(Stream2 stream) {
        verifyNotDisposed();

        // The write order is header, optional global palette, blocks, then trailer, matching the
        // GIF stream layout.
        SubStream imageStream = new SubStream(stream);
        try {
            header.write(imageStream);

            if (getColorTable() != null) {
                GifBlockIo.writePalette(imageStream, getColorTable());
            }

            Iterator iterator = blocks.getIterator();
            try {
                while (iterator.hasNext()) {
                    ((GifBlock2) iterator.next()).writeTo(imageStream.getBaseStream());
                }
            } finally {
                if (ColorConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (writeTrailer) {
                // 0x3B is the GIF trailer byte that marks the end of the stream.
                imageStream.writeByte((byte) 0x3B);
            }

            // Truncating to the current position removes leftover bytes when the target previously
            // held longer content.
            imageStream.setLength(imageStream.getPosition());
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
    }

    /**
     * Saves pixels through the active frame.
     *
     * @param rectangle The bounding rectangle data.
     * @param pixels    The pixels to save.
     */
    @Override
    protected void savePixelsInternal(PixelBuffer rectangle, int[] pixels) {
        if (activeFrame == null) {
            throw new ImageException(
                    "Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        activeFrame.savePixels(rectangle.getBounds(), pixels);
    }

    /**
     * Checks that the new palette has a power of 2 entries, from 2 to 256.
     *
     * @param oldPalette The previous palette.
     * @param newPalette A new palette.
     */
    @Override
    protected void onPaletteChanging(ColorTable oldPalette, ColorTable newPalette) {
        if (newPalette != null) {
            // A GIF color table size must be a power of two from 2 to 256. A null palette is
            // allowed and clears the global palette flag.
            if (newPalette.getEntriesCount() != 2 &&
                    newPalette.getEntriesCount() != 4 &&
                    newPalette.getEntriesCount() != 8 &&
                    newPalette.getEntriesCount() != 16 &&
                    newPalette.getEntriesCount() != 32 &&
                    newPalette.getEntriesCount() != 64 &&
                    newPalette.getEntriesCount() != 128 &&
                    newPalette.getEntriesCount() != 256) {
                throw new ImageException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
            }
        }

        // Validation runs before the base class handles the change, so an invalid palette is
        // rejected without any state being altered.
        super.onPaletteChanging(oldPalette, newPalette);
    }

    /**
     * Updates the header's global palette flag and size for the new palette.
     *
     * @param oldPalette The previous palette.
     * @param newPalette A new palette.
     */
    @Override
    protected void onPaletteChanged(ColorTable oldPalette, ColorTable newPalette) {
        // When the palette is removed, only the flag is cleared and the previous size stays in the
        // header.
        header.setGlobalPaletteFlag(newPalette != null);
        if (newPalette != null) {
            header.setGlobalPaletteSize(newPalette.getEntriesCount());
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        Iterator iterator = blocks.getIterator();
        try {
            while (iterator.hasNext()) {
                // Blocks that are not IDisposable are simply dropped when the list is cleared.
                IDisposable disposable = ColorConverter.as((GifBlock2) iterator.next(), IDisposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        } finally {
            if (ColorConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        blocks.clear();

        // After release, every call that goes through the active frame fails.
        activeFrame = null;

        super.releaseManagedResources();
    }

    /**
     * Gets the GIF image header.
     *
     * @return The GIF header
     */
    public GifHeader getHeader() {
        return header;
    }

    /**
     * This routes the base image's data loading to the active frame.
     */
    private static class FrameAdapter implements ImageSize {
        private final GifImage owner;

        public FrameAdapter(GifImage owner) {
            this.owner = owner;
        }

        /**
         * Determines whether the active frame has raw data available.
         *
         * @return {@code true} if raw data is available.
         */
        @Override
        public boolean isRawDataAvailable() {
            return owner.activeFrame.isRawDataAvailable();
        }

        /**
         * Gets the options of the active frame.
         *
         * @return the options of the active frame.
         */
        @Override
        public ImageOptions getOptions() {
            return owner.activeFrame.getOptions();
        }

        /**
         * Loads pixels of the specified area from the active frame.
         *
         * @param rectangle The image rectangle to apply to underlying instance.
         * @param pixels    The pixels to load.
         */
        @Override
        public void loadPixels(PixelBuffer rectangle, PixelSource pixels) {
            // Unlike the other adapter methods, this one reports a missing frame as an
            // ImageException.
            if (owner.activeFrame == null) {
                throw new ImageException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            owner.activeFrame.loadPixels(rectangle.getBounds(), pixels);
        }

        /**
         * Passes the raw data request for the specified bounds to the active frame.
         *
         * @param bounds      The image bounds.
         * @param container   The options to load with.
         * @param messageData The receiver of the loaded data.
         */
        @Override
        public void loadRawData(PixelBuffer bounds, ImageOptions container, StyleNode messageData) {
            owner.activeFrame.loadRawData(bounds.getBounds(), container, messageData);
        }
    }
}
