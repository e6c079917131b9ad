/*
 * Models a decoded GIF as its header, an ordered list of blocks, an optional global palette, a
 * trailer flag and a selected active frame. Pixel loading goes through the nested loader installed
 * by the constructor, and pixel saving goes through savePixelsInternal; both hand the work to the
 * active frame. Saving writes the header, then the palette when one is set, every block in list
 * order and finally the trailer. Palette changes are checked against GIF's power-of-two sizes and
 * mirrored into the header flags, so the written header agrees with the palette that follows it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.DataStreamSupporter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialRawDataLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

/**
 * Defines GIF image data.
 */
public final class GifImage extends RasterImage {
    private final GifHeader header;
    /**
     * Blocks are kept in stream order and saveData writes them in exactly this order, so
     * insertBlock's index decides a block's position in the output.
     */
    private final List<IGifBlock> blocks = new List<IGifBlock>();
    /**
     * The frame whose pixels and transparency this image exposes. clearBlocks and
     * releaseManagedResources set it to null; after that, loadPartialArgb32Pixels and
     * savePixelsInternal throw GifImageException.
     */
    private GifFrameBlock activeFrame;
    /**
     * When true, saveData appends the single trailer byte after the blocks.
     */
    private boolean hasTrailer;


    public GifImage(GifHeader header, IGifBlock[] blocks, IColorPalette palette, boolean hasTrailer, GifFrameBlock activeFrame) {
        super(palette);
        this.header = header;
        // Blocks that are Image instances get this image as their container before being added;
        // other block types are stored as given.
        for (int i = 0; i < blocks.length; i++) {
            Image image = Operators.as(blocks[i], Image.class);
            if (image != null) {
                image.setContainer(this);
            }
        }
        this.blocks.addRange(Array.toGenericList(blocks));
        this.hasTrailer = hasTrailer;
        this.activeFrame = activeFrame;

        // The loader reads image.activeFrame on each call instead of capturing it, so clearing the
        // frame takes effect at once.
        setDataLoader(new GifImageActiveFrameLoader(this));
    }

    /**
     * Gets the image width.
     *
     */
    @Override
    public int getWidth() {
        return (header.getWidth());
    }

    /**
     * Gets the image height.
     *
     */
    @Override
    public int getHeight() {
        return (header.getHeight());
    }

    /**
     * Gets the image blocks.
     * @return Image blocks.
     */
    public IGifBlock[] getBlocks() {
        return blocks.toArray(new IGifBlock[0]);
    }

    @Override

    /**
     * Gets the background color.
     *
     */
    public int getBackgroundColor() {
        int color = 0;
        // The index byte is masked to 0-255 and must fall inside the palette. Without a palette,
        // or with an out-of-range index, the color stays 0. An index byte of -1 looks up entry
        // 255, which needs a 256-entry palette.
        if ((getPalette() != null) && ((header.getBackgroundColorIndex() & 0xFF) < getPalette().getEntriesCount())) {
            color = getPalette().getArgb32Color(header.getBackgroundColorIndex() & 0xFF);
        }

        return color;
    }

    @Override

    /**
     * Gets a value indicating whether this image is cached.
     *
     */
    public final boolean isCached() {
        IGifBlock[] blockArray = getBlocks();

        // Starts true, so an image with no cacheable blocks counts as cached; the loop stops at
        // the first block that reports false.
        boolean result = true;
        for (int i = 0; i < blockArray.length; i++) {
            if (Operators.is(blockArray[i], DataStreamSupporter.class)) {
                result = Operators.as(blockArray[i], DataStreamSupporter.class).isCached();
                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Indicates whether the active frame has a transparent color specified.
     * @return {@code true} if the active frame has a transparent color specified; otherwise, {@code false}.
     */
    @Override
    public boolean hasTransparentColor() {
        return activeFrame.hasTransparentColor();
    }
    
    /**
     * Sets a value indicating whether the active frame has a transparent color specified.
     * @param value {@code true} if the active frame has a transparent color specified; otherwise, {@code false}.
     */
    @Override
    public void setTransparentColor(boolean value) {
        activeFrame.setTransparentColor(value);
    }

    /**
     * Gets the transparent color of the active frame.
     * @return The transparent color of the active frame.
     */
    @Override
    public int getTransparentColor() {
        return activeFrame.getTransparentColor();
    }

    /**
     * Indicates whether an image has background color specified.
     * @return {@code true} if image has background color specified; otherwise, {@code false}.
     */
    @Override
    public boolean hasBackgroundColor() {
        // A background color whose ARGB value is 0 cannot be told apart from having none, so this
        // returns false for it.
        return (getBackgroundColor() != 0);
    }

    /**
     * Caches the data of all blocks that support caching.
     */
    @Override
    public final void cacheData() {
        IGifBlock[] blockArray = getBlocks();
        for (int i = 0; i < blockArray.length; i++) {
            if (Operators.is(blockArray[i], DataStreamSupporter.class)) {
                Operators.as(blockArray[i], DataStreamSupporter.class).cacheData();
            }
        }
    }

    /**
     * Clears all blocks.
     */
    public void clearBlocks() {
        // Clears only the list and the active frame; the header and palette are kept, so a later
        // save writes them with no blocks.
        verifyNotDisposed();
        blocks.clear();
        activeFrame = null;
    }

    /**
     * Inserts the GIF block.
     * @param index Index to insert GIF block at.
     * @param block GIF block to insert
     */
    public void insertBlock(int index, IGifBlock block) {
        verifyNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        Image image = Operators.as(block, Image.class);
        // A block already attached to a different image is refused, while one with no container,
        // or already owned by this image, is accepted. Its container is set only after the list
        // insert succeeds.
        if ((image != null) && (image.getContainer() != null) && (image.getContainer() != this)) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
        }

        blocks.insertItem(index, block);

        if (image != null) {
            image.setContainer(this);
        }
    }

    /**
     * Adds the GIF block.
     * @param block GIF block to insert
     */
    public void addBlock(IGifBlock block) {
        verifyNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        Image image = Operators.as(block, Image.class);
        if ((image != null) && (image.getContainer() != null) && (image.getContainer() != this)) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
        }

        blocks.addItem(block);

        if (image != null) {
            image.setContainer(this);
        }
    }

    @Override
    protected void saveData(Stream stream) {
        verifyNotDisposed();

        // Wraps the target stream; the outer finally disposes the wrapper even when the header,
        // palette or a block save throws.
        StreamContainer streamContainer = new StreamContainer(stream);
        try {
            // writeHeader seeks to position 0, so the output always starts at the beginning of the
            // stream.
            header.writeHeader(streamContainer);

            // save the palette if it exists
            if (getPalette() != null) {
                // The palette follows the header directly, matching the palette bit and size code
                // that onPaletteChanged keeps in the header flags.
                GifHelper.savePalette(streamContainer, getPalette());
            }

            Iterator iterator = blocks.iterator();
            try {
                while (iterator.hasNext()) {
                    IGifBlock block = (IGifBlock) iterator.next();
                    // Each block saves itself through the container's stream, in list order.
                    block.save(streamContainer.getStream());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // store trailer if it's present in source
            if (hasTrailer) {
                streamContainer.writeByte((byte) 0x3b);
            }

            // Sets the length to the current position, cutting off any bytes left past the trailer
            // from earlier, longer contents.
            streamContainer.setLength(streamContainer.getPosition());
        } finally {
            if (streamContainer != null) {
                streamContainer.dispose();
            }
        }
    }

    @Override
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        // This is the same no-frame check the loader makes, so loading and saving fail the same
        // way once clearBlocks has run.
        if (activeFrame == null) {
            throw new GifImageException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        activeFrame.saveArgb32Pixels(rectangle.Clone(), pixels);
    }

    @Override

    /**
     * Called when image palette is about to be changed.
     *
     */
    protected void onPaletteChanging(IColorPalette oldPalette, IColorPalette newPalette) {
        // Null is accepted so the palette can be removed; otherwise the count must be one of 2, 4,
        // 8 up to 256, the sizes the header's three-bit code can express. The check runs before
        // super, so a rejected palette never reaches the base class.
        if ((newPalette != null) && (newPalette.getEntriesCount() != 2) && (newPalette.getEntriesCount() != 4) && (newPalette.getEntriesCount() != 8) && (newPalette.getEntriesCount() != 16) && (newPalette.getEntriesCount() != 32) && (newPalette.getEntriesCount() != 64) && (newPalette.getEntriesCount() != 128) && (newPalette.getEntriesCount() != 256)) {
            throw new GifImageException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        super.onPaletteChanging(oldPalette, newPalette);
    }

    @Override

    /**
     * Called when image palette has been changed.
     *
     */
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette)
    {
        // Keeps the header flags in step: the palette bit follows whether a palette exists, and
        // the size code is recomputed. For example, 64 entries give code 5, because 64 halves down
        // to 2 in five steps.
        header.setPalette(newPalette != null);

        if (newPalette != null) {
            header.setPaletteSize(newPalette.getEntriesCount());
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes every block that implements IDisposable, then the iterator if it is disposable,
        // before clearing the list.
        Iterator iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                Object dispObject = Operators.as((IGifBlock) iterator.next(), IDisposable.class);
                if (dispObject != null) {
                    ((IDisposable) dispObject).dispose();
                }
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        blocks.clear();

        activeFrame = null;

        super.releaseManagedResources();
    }

    public GifHeader getHeader() {
        return header;
    }

    /**
     * Adapter that forwards each pixel and raw-data request to the owning image's current
     * activeFrame; loadPartialArgb32Pixels reports a missing frame with GifImageException.
     */
    private static class GifImageActiveFrameLoader implements IRasterImageArgb32PixelLoader {
        private final GifImage image;

        public GifImageActiveFrameLoader(GifImage image) {
            this.image = image;
        }

        @Override
        public boolean isRawDataAvailable() {
            return image.activeFrame.isRawDataAvailable();
        }

        @Override
        public RawDataSettings getRawDataSettings() {
            return image.activeFrame.getRawDataSettings();
        }

        @Override
        public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialLoader) {
            if (image.activeFrame == null) {
                throw new GifImageException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            image.activeFrame.loadPartialArgb32Pixels(rectangle.Clone(), partialLoader);
        }

        @Override
        public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader) {
            image.activeFrame.loadRawData(rectangle.Clone(), rawDataSettings, rawDataLoader);
        }
    }
}
