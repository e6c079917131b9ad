/*
 * Models a GIF image as a header, an ordered list of blocks and an active frame. Writing emits the
 * header, then the global color table when a palette is set, then each block in list order, then
 * an optional trailer byte. Pixel loading and saving go to the active frame: saving directly,
 * loading through the FrameAccessor renderer set in the constructor. Blocks that are RasterFilters
 * get this image as parent, and a block owned by another image is rejected by addBlock and
 * insertBlock. Blocks that are StreamProcessors decide isValid and are rewound by flush.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif;

import com.belvovio.comparison.internal.vendor.library.core.common.collections.ItemList;
import com.belvovio.comparison.internal.vendor.library.core.runtime.interop.BitOps;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.FieldRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.RasterFilter;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.StreamProcessor;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.exceptions.operations.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.formats.gif.extension.GifFrame;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.raster.ColorPalette;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.raster.GraphicsRenderer;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.raster.ImageOptions;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.raster.PixelBuffer;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.io.InputOutputStream;

import java.util.Iterator;

public final class GifImage extends TiffImageBase {
    private final GifHeader header;
    private final ItemList<GifBlock> blocks = new ItemList<GifBlock>();
    private GifFrame activeFrame;
    /**
     * When true, writeData ends the output with the GIF trailer byte after the last block.
     */
    private boolean writeTrailer;

    public GifImage(GifHeader header, GifBlock[] blocks, ColorPalette palette, boolean writeTrailer, GifFrame defaultFrame) {
        super(palette);
        this.header = header;
        // Every RasterFilter block is parented to this image before it is added, without the
        // ownership check that addBlock and insertBlock perform.
        for (int i = 0; i < blocks.length; i++) {
            RasterFilter filter = (RasterFilter) BitOps.tryCast(blocks[i], RasterFilter.class);
            if (filter != null) {
                filter.setParent(this);
            }
        }
        this.blocks.addRange(ArrayHelper.toList(blocks));
        this.writeTrailer = writeTrailer;
        activeFrame = defaultFrame;
        // The renderer holds this image rather than a frame, so a later change of activeFrame is
        // seen by every subsequent render call.
        setRenderer(new FrameAccessor(this));
    }

    @Override
    public int getWidth() {
        return BitOps.extractBits(header.getWidth(), 8);
    }

    @Override
    public int getHeight() {
        return BitOps.extractBits(header.getHeight(), 8);
    }

    public GifBlock[] getBlocks() {
        return blocks.toArray(new GifBlock[0]);
    }

    @Override
    public int getBackgroundColor() {
        // The background index comes from the header's packed flags via BitOps.extractBits(..., 6)
        // and is used only when it is below the palette size; with no palette or an index out of
        // range the result stays 0.
        int color = 0;
        if ((getPalette() != null)
                && (BitOps.extractBits(header.getPackedFlags(), 6) < getPalette().getSize())) {
            color = getPalette().getEntry(BitOps.extractBits(header.getPackedFlags(), 6));
        }
        return color;
    }

    @Override
    public final boolean isValid() {
        // Works on a snapshot copy of the list, so the loop is not affected by changes to the list
        // while it runs.
        GifBlock[] currentBlocks = getBlocks();
        boolean valid = true;
        // Stops at the first StreamProcessor whose source is not ready; an image with no such
        // blocks is valid.
        for (int i = 0; i < currentBlocks.length; i++) {
            if (BitOps.isInstance(currentBlocks[i], StreamProcessor.class)) {
                valid = BitOps.tryCast(currentBlocks[i], StreamProcessor.class).isSourceReady();
                if (!valid) {
                    return valid;
                }
            }
        }
        return valid;
    }

    @Override
    public boolean isInterlaced() {
        return activeFrame.isInterlaced();
    }

    @Override
    public void setInterlaced(boolean value) {
        activeFrame.setInterlaced(value);
    }

    @Override
    public int getTransparentIndex() {
        return activeFrame.getTransparentIndex();
    }

    @Override
    public boolean hasBackgroundColor() {
        // A background color whose palette entry is 0 reports the same as having no background.
        return (getBackgroundColor() != 0);
    }

    @Override
    public final void flush() {
        GifBlock[] currentBlocks = getBlocks();
        // Only StreamProcessor blocks have a source to rewind; other block types are skipped.
        for (int i = 0; i < currentBlocks.length; i++) {
            if (BitOps.isInstance(currentBlocks[i], StreamProcessor.class)) {
                BitOps.tryCast(currentBlocks[i], StreamProcessor.class).rewindSource();
            }
        }
    }

    public void clearBlocks() {
        checkNotDisposed();
        blocks.clear();
        // With no blocks left the active frame is dropped too, so savePixels and loadPixels will
        // throw until a frame is set again.
        activeFrame = null;
    }

    public void insertBlock(int index, GifBlock block) {
        checkNotDisposed();
        if (block == null) {
            throw new NullArgumentException("block");
        }
        RasterFilter filter = (RasterFilter) BitOps.tryCast(block, RasterFilter.class);
        // The ownership check runs before the insert, so a rejected block leaves the list
        // unchanged; a block already owned by this image passes and can appear in the list more
        // than once.
        if ((filter != null) && ((filter.getParent() != null) && (filter.getParent() != this))) {
            throw new ChartIllegalArgumentException("block", "The block belongs to other image and cannot be inserted into this GIF image.");

        }
        blocks.insertItem(index, block);
        if (filter != null) {
            filter.setParent(this);
        }
    }

    public void addBlock(GifBlock block) {
        checkNotDisposed();
        if (block == null) {
            throw new NullArgumentException("block");
        }
        RasterFilter filter = (RasterFilter) BitOps.tryCast(block, RasterFilter.class);
        if ((filter != null) && ((filter.getParent() != null) && (filter.getParent() != this))) {
            throw new ChartIllegalArgumentException("block", "The block belongs to other image and cannot be added to this GIF image.");

        }
        blocks.addItem(block);
        if (filter != null) {
            filter.setParent(this);
        }
    }

    @Override
    protected void writeData(InputOutputStream stream) {
        checkNotDisposed();
        // The header and the palette are written through the OffsetStream wrapper, while each
        // block writes to its base stream.
        OffsetStream ofs = new OffsetStream(stream);
        try {
            header.write(ofs);
            if (getPalette() != null) {
                BlockWriter.writeColorTable(ofs, getPalette());
            }
            Iterator<GifBlock> iterator = blocks.iterator();
            try {
                while (iterator.hasNext()) {
                    GifBlock block = iterator.next();
                    block.write(ofs.getBaseStream());
                    
                }
            } finally {
               // The iterator is disposed only if it implements Disposable, even when a block
               // write throws.
               if (BitOps.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
            }
            
            if (writeTrailer == true) {
                // 59 is 0x3B, the GIF trailer that marks the end of the data stream.
                ofs.writeByte(((byte) 59));
            }
            // Sets the stream length to the current position, so the output ends at the last byte
            // written here.
            ofs.setLength(ofs.getPosition());
        } finally {
           if (ofs != null) ofs.dispose();
        }
    }

    @Override
    protected void savePixels(TiffWriteContext context, int[] pixels) {
        if (activeFrame == null) {
            throw new InvalidOperationException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }
        activeFrame.savePixels(context.getSource(), pixels);
    }

    @Override
    protected void setColorPalette(ColorPalette oldPalette, ColorPalette newPalette) {
        // Accepts null or a size that is a power of two from 2 to 256; for example a 16-entry
        // palette passes, while 24 or 512 entries throw before the base class sees the change.
        if ((newPalette != null) && (((newPalette.getSize() != 2) && (newPalette.getSize() != 4)) && (((newPalette.getSize() != 8) && (newPalette.getSize() != 16)) && (((newPalette.getSize() != 32) && (newPalette.getSize() != 64)) && ((newPalette.getSize() != 128) && (newPalette.getSize() != 256)))))
                ) {
            throw new InvalidOperationException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }
        super.setColorPalette(oldPalette, newPalette);
    }

    @Override
    protected void updateColorPalette(ColorPalette oldPalette, ColorPalette newPalette) {
        // The header's color-table flag tracks whether a palette exists; when the palette is
        // removed the previous table size stays in the header.
        header.setHasColorTable((newPalette != null));
        if (newPalette != null) {
            header.setColorTableSize(newPalette.getSize());
        }
        super.updateColorPalette(oldPalette, newPalette);
    }

    @Override
    protected void releaseResources() {
        // Each Disposable block is disposed before the list is cleared, and the base class
        // releases its own resources only afterwards.
        Iterator<GifBlock> iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                GifBlock block = iterator.next();
                Disposable disp = (Disposable) BitOps.tryCast(block, Disposable.class);
                if (disp != null) {
                    disp.dispose();
                }
                
            }
        } finally {
           if (BitOps.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
        blocks.clear();
        activeFrame = null;
        super.releaseResources();
    }

    public GifHeader getHeader() {
        return header;
    }

    private static class FrameAccessor implements GraphicsRenderer {
        private final GifImage image;

        public FrameAccessor(GifImage image) {
            this.image = image;
        }

        @Override
        public boolean isFrameActive() {
            // Reads the image's current active frame on every call instead of caching it, so frame
            // switches apply immediately.
            return image.activeFrame.isFrameActive();
        }

        @Override
        public FieldRecord getFrameReader() {
            return image.activeFrame.getFrameReader();
        }

        @Override
        public void loadPixels(TiffWriteContext context, PixelBuffer buffer) {
            // Same guard as savePixels, so a missing frame gives an InvalidOperationException that
            // says what to do.
            if (image.activeFrame == null) {
                throw new InvalidOperationException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }
            image.activeFrame.loadPixels(context.getSource(), buffer);
        }

        @Override
        public void loadRegion(TiffWriteContext context, FieldRecord area, ImageOptions options) {
            image.activeFrame.loadRegion(context.getSource(), area, options);
        }

    }

}
