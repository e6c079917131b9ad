/*
 * Models a GIF as a header, a global palette and an ordered list of blocks (frames and
 * extensions), and layers editing and saving on top of that list. The constructor attaches image
 * blocks to this container and reads XMP metadata from any "XMP Data" application block. Pixel
 * loading is delegated through PixelLoader to the current default frame. Palette-only edits such
 * as grayscale and thresholding go through applyPaletteAction, while contrast also remaps frame
 * pixels. saveData rebuilds the XMP block and then writes the header, the global palette, every
 * block and an optional trailer, in that order.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.gif;

import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.ColorPalette;
import com.belvovio.comparison.internal.c.a.i.IColorPalette;
import com.belvovio.comparison.internal.c.a.i.IMultipageImageExt;
import com.belvovio.comparison.internal.c.a.i.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.i.IPartialRawDataLoader;
import com.belvovio.comparison.internal.c.a.i.IRasterImageArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.i.PageExportingAction;
import com.belvovio.comparison.internal.c.a.i.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.c.a.i.RawDataSettings;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.Size;
import com.belvovio.comparison.internal.c.a.i.StreamContainer;
import com.belvovio.comparison.internal.core.graphics.imaging.coreexceptions.ImageException;
import com.belvovio.comparison.internal.core.graphics.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.core.graphics.imaging.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.belvovio.comparison.internal.core.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.core.graphics.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.streaming.StreamUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.coloradjust.ColorMath;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.gifcodec.GifHeader2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.gifcodec.GifPaletteWriter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.metadata.IMetadataHolder;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.xmpreader.XmpReader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.xmpparser.XmpParser;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.remapping.ColorRemapper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.encoding.XmpEncoding;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.formatting.IntFormatter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.helpers.ImageUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.system.IDisposable;
import com.belvovio.comparison.internal.core.graphics.imaging.system.MulticastDelegate;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.Generic.List;
import com.belvovio.comparison.internal.core.graphics.imaging.system.io.MemoryStream;
import com.belvovio.comparison.internal.core.graphics.imaging.system.io.Stream;
import com.belvovio.comparison.internal.core.graphics.imaging.xmp.XmpPacketWrapper;

import java.util.Iterator;

public final class GifImage extends RasterCachedMultipageImage implements IMultipageImageExt, IMetadataHolder {
    /**
     * Source of the palette-sorted flag and the background index, target of size and palette
     * updates, and the first thing saveData writes.
     */
    private final GifHeader2 header;
    /**
     * Blocks in the order saveData writes them; the pages are the Image blocks among them, in the
     * same order.
     */
    private final List<IGifBlock> gifBlocks = new List<>();
    /**
     * Frame that pixel loading and the interlace and transparency queries go to; removeBlock sets
     * it to null when this frame is removed.
     */
    private GifFrameBlock defaultFrame;
    /**
     * When true, saveData writes the GIF trailer byte after the last block.
     */
    private boolean writeTrailer;
    /**
     * Cache for getPages; insertBlock sets it back to null.
     */
    private Image[] cachedPages;

    /**
     * Each Image block gets this image as its container, and each application block is checked for
     * XMP; the blocks are appended in their given order only after the loop.
     */
    private GifImage(GifHeader2 header, IGifBlock[] blocks, IColorPalette palette, boolean writeTrailer, GifFrameBlock defaultFrame) {
        super(palette);
        this.header = header;
        for (IGifBlock block : blocks) {
            Image image = ImageUtils.as(block, Image.class);
            if (image != null) {
                image.setContainer(this);
            }
            final GifApplicationExtensionBlock appBlock = ImageUtils.as(block, GifApplicationExtensionBlock.class);
            if (appBlock != null) {
                // Reads XMP metadata stored in an "XMP Data" application extension block.
                try {
                    // Any RuntimeException from here through parsing is swallowed by the catch
                    // below, so a malformed XMP block never stops construction and xmpData simply
                    // keeps its previous value.
                    final byte[] applicationAuthenticationCode = appBlock.getApplicationAuthenticationCode();
                    final byte[] signature = XmpEncoding.getSignatureEncoding().getBytes("XMP");
                    // The identifier must be "XMP Data" and the authentication code must be
                    // exactly three bytes equal to the encoded "XMP" signature; masking both sides
                    // the same way keeps this a plain byte-for-byte comparison.
                    if ("XMP Data".equals(appBlock.getApplicationIdentifier())
                            && applicationAuthenticationCode != null
                            && applicationAuthenticationCode.length == "XMP".length()
                            && (applicationAuthenticationCode[0] & 0xffff) == (signature[0] & 0xffff)
                            && (applicationAuthenticationCode[1] & 0xffff) == (signature[1] & 0xffff)
                            && (applicationAuthenticationCode[2] & 0xffff) == (signature[2] & 0xffff)) {
                        byte[] applicationData = appBlock.getApplicationData();
                        // Only the leading bytes are read as the XMP string, and the last 257
                        // bytes are excluded. For example, 1257 data bytes give a 1000-byte
                        // string, while 257 or fewer bytes read nothing and leave xmpData as it
                        // was.
                        int xmpLength = applicationData.length - 257;
                        if (xmpLength > 0) {
                            XmpReader reader = new XmpReader(XmpEncoding.getPacketEncoding());
                            final MemoryStream stream = new MemoryStream(applicationData);
                            try {
                                final String xmpString = reader.readString(stream, xmpLength);
                                // When several blocks match, the last one parsed wins because each
                                // overwrites xmpData.
                                this.xmpData = new XmpParser(xmpString).parse();
                            } finally {
                                stream.dispose();
                            }
                        }
                    }
                } catch (RuntimeException ignored) {
                }
            }
        }
        // Blocks whose XMP could not be parsed are kept like every other block.
        this.gifBlocks.addRange(blocks);
        this.writeTrailer = writeTrailer;
        this.defaultFrame = defaultFrame;
        // PixelLoader reads defaultFrame through this image on every call, so a later change to
        // defaultFrame affects loading.
        this.setDataLoader(new PixelLoader(this));
    }

    public final long getFileFormat() {
        // A fixed code for this format, returned whatever the content.
        return 4;
    }

    public final XmpPacketWrapper getXmpData() {
        return this.xmpData;
    }

    /**
     * The new value reaches the file only on save, when updateXmpBlock replaces the XMP
     * application blocks with one built from it.
     */
    public final void setXmpData(XmpPacketWrapper value) {
        this.xmpData = value;
    }

    public final boolean isPaletteSorted() {
        return this.header.isPaletteSorted();
    }

    public final int getPageCount() {
        // Counts the Image blocks through the cached page array.
        return this.getPages() != null ? this.getPages().length : 0;
    }

    public final Image[] getPages() {
        // The first result is cached and returned on every later call. insertBlock resets it, so
        // blocks inserted afterwards show up in the page list.
        if (cachedPages != null) {
            return cachedPages;
        }
        // Filters the snapshot from getBlocks, so pages keep block order and non-image blocks such
        // as extensions are skipped.
        List list = new List();
        for (IGifBlock block : this.getBlocks()) {
            if (ImageUtils.is(block, Image.class)) {
                list.addItem((Image) block);
            }
        }
        cachedPages = (Image[]) list.toArray(new Image[0]);
        return cachedPages;
    }

    @Override
    @Deprecated
    public final Image getDefaultPage() {
        // Returns the default frame itself, which is null after removeBlock has removed it.
        return this.defaultFrame;
    }

    public final IGifBlock[] getBlocks() {
        // Delegates to copyBlocks, which takes its snapshot while holding syncRoot.
        return this.copyBlocks();
    }

    public final boolean isInterlaced() {
        // With no default frame the image reports itself as not interlaced.
        if (this.defaultFrame != null) {
            return this.defaultFrame.isInterlaced();
        }
        return false;
    }

    /**
     * The background index is read unsigned (0–255) and must be below the global palette's entry
     * count; otherwise, or with no palette, the empty color comes back. For example, index 200
     * with a 128-entry palette gives empty.
     */
    public final Color getBackgroundColor() {
        Color empty = Color.getEmpty();
        if (this.getPalette() != null && (this.header.getBackgroundColorIndex() & 0xff)
                < this.getPalette().getEntriesCount()) {
            // The palette color is copied into the value obtained from Color.getEmpty(), which is
            // then returned.
            this.getPalette().getColor(this.header.getBackgroundColorIndex() & 0xff).CloneTo(empty);
        }
        return empty;
    }

    public final boolean hasTransparentColor() {
        // Reflects only the default frame; isTransparentImage checks all frames.
        return this.defaultFrame.hasTransparentColor();
    }

    public final Color getTransparentColor() {
        return this.defaultFrame.getTransparentColor();
    }

    public final boolean hasBackgroundColor() {
        // An out-of-range background index resolves to empty and so counts as no background color.
        return Color.op_Inequality(this.getBackgroundColor(), Color.getEmpty());
    }

    public final PageExportingAction getPageExportingAction() {
        // Batch export is not supported: this getter always returns null and the setter always
        // throws.
        return null;
    }

    public final void setPageExportingAction(PageExportingAction value) {
        throw new NotSupportedException("GifImage does not support batch export mode.");
    }

    @Override
    public final boolean isTransparentImage() {
        // Returns true at the first frame block that has transparent pixels; when no frame does,
        // the base class decides.
        final int length = getBlocks().length;
        for (int i = 0; i < length; ++i) {
            GifFrameBlock block = ImageUtils.as(getBlocks()[i], GifFrameBlock.class);
            if (block != null && block.hasTransparentPixels()) {
                return true;
            }
        }
        return super.isTransparentImage();
    }

    public final IGifBlock[] copyBlocks() {
        // The array is built while syncRoot is held, the same lock taken by rotateFlip, the
        // brightness and contrast methods and grayscale.
        synchronized (this.syncRoot) {
            return this.gifBlocks.toArray(new IGifBlock[0]);
        }
    }

    /**
     * Scale ratios come from the current size, are applied to each frame's size and to its
     * unsigned offset, and the header gets the new size last. For example, going from 100x50 to
     * 200x100 makes a 40x20 frame at (10,5) 80x40 at (20,10). Pages that are not frames are left
     * alone.
     */
    public final void resize(int width, int height, int interpolationType) {
        this.verifyNotDisposed();
        double scaleX = (double) width / (double) this.getWidth();
        double scaleY = (double) height / (double) this.getHeight();
        final Image[] pages = this.getPages();
        for (Image page : pages) {
            GifFrameBlock frame = ImageUtils.as(page, GifFrameBlock.class);
            if (frame != null) {
                frame.resize(ImageUtils.toInt(frame.getWidth() * scaleX), ImageUtils.toInt(frame.getHeight() * scaleY), interpolationType);
                frame.setLeft(ImageUtils.toShort((frame.getLeft() & 0xffff) * scaleX));
                frame.setTop(ImageUtils.toShort((frame.getTop() & 0xffff) * scaleY));
            }
        }

        this.updateDimensions(width, height);
    }

    public final void rotateFlip(int rotateFlipType) {
        synchronized (this.syncRoot) {
            // doUseRecursion forces recursion only for its listed codes, so for 15 the base class
            // decides.
            final boolean useRecursion = this.doUseRecursion(15);
            try {
                this.enterRecursion(useRecursion);
                this.verifyNotDisposed();
                Size size = this.getSize();
                final Image[] pages = this.getPages();
                for (Image page : pages) {
                    GifFrameBlock frame = ImageUtils.as(page, GifFrameBlock.class);
                    if (frame != null) {
                        // Each frame receives the whole image size through prepareRotateFlip
                        // before it rotates.
                        frame.prepareRotateFlip(rotateFlipType, size.Clone());
                        frame.rotateFlip(rotateFlipType);
                    }
                }

                // The header size follows the default page after rotation, which requires a
                // default frame. For example, if the rotation turns the default frame into 50x100,
                // the header becomes 50x100.
                Image defaultPage = this.getDefaultPage();
                this.updateDimensions(defaultPage.getWidth(), defaultPage.getHeight());
            } finally {
                this.exitRecursion(useRecursion);
            }
        }
    }

    @Override
    public void dither(int type, int colorCount, IColorPalette palette) {
        super.dither(type, colorCount, palette);
    }

    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        super.filter(rectangle, options);
    }

    public final void adjustBrightness(int brightness) {
        synchronized (this.syncRoot) {
            // The base adjustment runs first, then only the global palette is brightened here;
            // local frame palettes are not changed by this method.
            super.adjustBrightness(brightness);
            try {
                this.enterRecursion(true);
                this.verifyNotDisposed();
                if (this.getPalette() != null) {
                    int[] originalArgb = this.getPalette().getArgb32Entries();
                    ColorMath.adjustBrightness(originalArgb, brightness);
                    // A new palette is set rather than edited in place, so onPaletteChanging and
                    // onPaletteChanged run and the header receives it.
                    this.setPalette(new ColorPalette(originalArgb));
                }
            } finally {
                this.exitRecursion(true);
            }
        }
    }

    /**
     * Unlike the palette-only edits, this also rewrites pixels. Each frame's source palette
     * (local, or the global one) is contrast-adjusted into a new palette, and every pixel becomes
     * the target entry at the index of its nearest source color.
     */
    public final void adjustContrast(final float contrast) {
        synchronized (this.syncRoot) {
            try {
                this.enterRecursion(true);
                this.verifyNotDisposed();
                // frameIndex is used only in the error message. It is incremented after each frame
                // block completes, so it names the frame that failed.
                int frameIndex = 0;
                boolean isGlobalProcessed = false;
                Iterator iterator = this.gifBlocks.iterator();
                try {
                    while (iterator.hasNext()) {
                        final GifFrameBlock frame = ImageUtils.as((IGifBlock) iterator.next(), GifFrameBlock.class);
                        if (frame != null) {
                            try {
                                ColorRemapper remapper = new ColorRemapper(frame);
                                try {
                                    // A frame without a local palette takes the image's global
                                    // palette as its source.
                                    final IColorPalette[] sourcePalette = new IColorPalette[]{frame.getPalette() != null ? frame.getPalette() : GifImage.this.getPalette()};
                                    int[] originalArgb32Entries = sourcePalette[0].getArgb32Entries();
                                    ColorMath.adjustContrast(originalArgb32Entries, contrast);
                                    final IColorPalette[] targetPalette = new IColorPalette[]{new ColorPalette(originalArgb32Entries)};
                                    // The palette is swapped before the rows are remapped;
                                    // remapArgb reads only the two captured palettes, so this
                                    // order does not change the mapping.
                                    if (frame.getPalette() != null) {
                                        frame.setPalette(targetPalette[0]);
                                        remapper.processRows(new ColorRemapper.IRowProcessor() {
                                            public void process(Rectangle currentRect, int[] row) {
                                                remapArgb(sourcePalette[0], targetPalette[0], row);
                                            }
                                        });
                                    } else if (!isGlobalProcessed) {
                                        // Frames without a local palette share the global one, so it is adjusted only once.
                                        GifImage.this.setPalette(targetPalette[0]);
                                        remapper.processRows(new ColorRemapper.IRowProcessor() {
                                            public void process(Rectangle currentRect, int[] row) {
                                                remapArgb(sourcePalette[0], targetPalette[0], row);
                                            }
                                        });
                                        // Later frames that share the global palette skip both the
                                        // palette change and the pixel remap.
                                        isGlobalProcessed = true;
                                    }
                                } finally {
                                    // Closed in finally so each frame's remapper is released even
                                    // when remapping throws.
                                    remapper.close();
                                }
                                ++frameIndex;
                            } catch (RuntimeException e) {
                                // For example, a failure on the third frame block, after the first
                                // two succeeded, reports "Frame index: 2".
                                throw new ImageException(StringFormatter.concat(new String[]{"Can't change contrast. Frame index: ", IntFormatter.format(frameIndex)}), e);
                            }
                        }
                    }

                } finally {
                    // The iterator is disposed only if it implements IDisposable.
                    if (ImageUtils.as(iterator, IDisposable.class) != null) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } finally {
                this.exitRecursion(true);
            }
        }
    }

    public final void grayscale() {
        synchronized (this.syncRoot) {
            try {
                // endUpdate runs in finally, so the update bracket is closed even when a frame
                // fails.
                this.beginUpdate();
                this.applyPaletteAction(new PaletteAction() {
                    @Override
                    public void apply(int[][] argb, IColorPalette palette) {
                        for (int i = 0; i < argb[0].length; i++) {
                            int pixel = argb[0][i];
                            // Only palette entries change, using luminance weights 0.2126, 0.7152
                            // and 0.0722 on red, green and blue. For example, pure red gives
                            // 0.2126 * 255, which is about 54.
                            byte gray = ImageUtils.toByte(0.2126 * (pixel >> 16 & 0xff)
                                    + 0.7152 * (pixel >> 8 & 0xff)
                                    + 0.0722 * (pixel & 0xff));
                            // Keeps the alpha byte and writes the same gray into the red, green
                            // and blue bytes.
                            argb[0][i] = (pixel & 0xFF000000)
                                    | (gray & 0xff) << 16
                                    | (gray & 0xff) << 8
                                    | (gray & 0xff);
                        }
                    }
                }, "Can't make image grayscale.");
            } finally {
                this.endUpdate();
            }
        }
    }

    /**
     * Rejects a null block and an image that another container owns; an image with no container,
     * or already in this one, is accepted and claimed. Resetting cachedPages makes getPages
     * include the new block.
     */
    public final void insertBlock(int index, IGifBlock block) {
        verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        } else {
            Image image = ImageUtils.as(block, Image.class);
            if (image != null && image.getContainer() != null && image.getContainer() != this) {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
            } else {
                this.gifBlocks.insertItem(index, block);
                this.cachedPages = null;
                if (image != null) {
                    image.setContainer(this);
                }

            }
        }
    }

    /**
     * Performs the same ownership checks as insertBlock but appends at the end; updateXmpBlock
     * uses it for the rebuilt XMP block.
     */
    private void addBlock(IGifBlock block) {
        verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        } else {
            Image image = ImageUtils.as(block, Image.class);
            if (image != null && image.getContainer() != null && image.getContainer() != this) {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
            } else {
                this.gifBlocks.addItem(block);
                if (image != null) {
                    image.setContainer(this);
                }

            }
        }
    }

    /**
     * Stricter than adding: an image block must already belong to this image, so one with no
     * container is rejected. The removed image is detached, and defaultFrame is cleared if it was
     * the removed frame.
     */
    private void removeBlock(IGifBlock block) {
        this.verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        } else {
            Image image = ImageUtils.as(block, Image.class);
            if (image != null && image.getContainer() != this) {
                throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
            } else {
                this.gifBlocks.removeItem(block);
                if (image != null) {
                    image.setContainer((Image) null);
                }

                if (this.defaultFrame == block) {
                    this.defaultFrame = null;
                }

            }
        }
    }

    // Replaces any existing XMP application blocks with one built from the current metadata.
    private void updateXmpBlock() {
        // Matching blocks are collected first and removed in a second pass, so the block list is
        // not changed while it is being iterated.
        List xmpBlocks = new List();
        final byte[] signature = XmpEncoding.getSignatureEncoding().getBytes("XMP");
        Iterator iterator = this.gifBlocks.iterator();
        try {
            while (iterator.hasNext()) {
                GifApplicationExtensionBlock block = ImageUtils.as((IGifBlock) iterator.next(), GifApplicationExtensionBlock.class);
                if (block != null) {
                    final byte[] applicationAuthenticationCode = block.getApplicationAuthenticationCode();
                    // Uses the same identifier and three-byte signature test as the constructor's
                    // XMP detection.
                    if ("XMP Data".equals(block.getApplicationIdentifier())
                            && applicationAuthenticationCode.length == "XMP".length()
                            && applicationAuthenticationCode[0] == signature[0]
                            && applicationAuthenticationCode[1] == signature[1]
                            && applicationAuthenticationCode[2] == signature[2]) {
                        xmpBlocks.addItem(block);
                    }
                }
            }
        } finally {
            if (ImageUtils.as(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator xmpIterator = xmpBlocks.iterator();
        try {
            while (xmpIterator.hasNext()) {
                this.removeBlock((IGifBlock) xmpIterator.next());
            }
        } finally {
            if (ImageUtils.as(xmpIterator, IDisposable.class) != null) {
                ((IDisposable) xmpIterator).dispose();
            }
        }

        // With no XMP data the old blocks are only removed, so the saved file carries no XMP. A
        // new block goes to the end of the list, after all frames.
        if (this.xmpData != null) {
            final String xmpXml = this.xmpData.getXmlString();
            final byte[] xmpBinContents = XmpEncoding.getPacketEncoding().getBytes(xmpXml);
            final GifApplicationExtensionBlock block = new GifApplicationExtensionBlock();
            block.setApplicationIdentifier("XMP Data");
            block.setApplicationAuthenticationCode(signature);
            block.setApplicationData(xmpBinContents);
            this.addBlock(block);
        }
    }

    /**
     * Each entry is turned into luminance gray as in grayscale, then set to white (0xFF in every
     * channel) when gray is strictly above the threshold, and to black otherwise; alpha stays.
     * Both values are compared unsigned, so threshold (byte)0x80 means 128: gray 128 becomes black
     * and 129 becomes white.
     */
    static void binarizeArgb(int[] argb, byte threshold) {
        for (int i = 0; i < argb.length; i++) {
            int pixel = argb[i];
            final byte gray = ImageUtils.toByte(0.2126 * (pixel >> 16 & 0xff)
                    + 0.7152 * (pixel >> 8 & 0xff)
                    + 0.0722 * (pixel & 0xff));
            final int bw = (gray & 0xff) > (threshold & 0xff) ? 0xff : 0x00;
            argb[i] = (pixel & 0xFF000000)
                    | (bw & 0xff) << 16
                    | (bw & 0xff) << 8
                    | (bw & 0xff);
        }
    }

    /**
     * Runs the action over palettes, not pixels. Each frame with a local palette gets its own
     * pass, and the global palette gets a single pass at the first frame that lacks a local one. A
     * null action does nothing. The action may edit the entries in place or put a new array in
     * slot 0, and whatever is there afterwards becomes the new palette.
     */
    void applyPaletteAction(PaletteAction action, String errorMessage) {
        if (action == null) {
            return;
        }
        verifyNotDisposed();
        int index = 0;
        boolean isGlobalProcessed = false;
        Iterator iterator = gifBlocks.iterator();
        try {
            while (iterator.hasNext()) {
                GifFrameBlock frame = ImageUtils.as((IGifBlock) iterator.next(), GifFrameBlock.class);
                // Skips non-frame blocks, and skips global-palette frames once the global palette
                // has been processed.
                if (frame != null && (frame.getPalette() != null || !isGlobalProcessed)) {
                    try {
                        int[] originalArgb32Entries;
                        IColorPalette palette;
                        if (frame.getPalette() != null) {
                            originalArgb32Entries = frame.getPalette().getArgb32Entries();
                            palette = frame.getPalette();
                        } else {
                            // A frame without a local palette needs a global palette to exist at
                            // this point.
                            originalArgb32Entries = getPalette().getArgb32Entries();
                            palette = getPalette();
                        }

                        int[][] argbHolder = new int[][]{originalArgb32Entries};
                        action.apply(argbHolder, palette);
                        int[] processedArgb = argbHolder[0];

                        if (frame.getPalette() != null) {
                            frame.setPalette(new ColorPalette(processedArgb));
                        } else {
                            // Goes through onPaletteChanging, so a result whose entry count is not
                            // a power of two from 2 to 256 is rejected and rethrown with the frame
                            // index.
                            setPalette(new ColorPalette(processedArgb));
                            isGlobalProcessed = true;
                        }
                    } catch (RuntimeException e) {
                        throw new ImageException(StringFormatter.concat(new String[]{errorMessage, " Frame index: ", IntFormatter.format(index)}), e);
                    }
                    // Counts only frames that were actually processed, so the error message's
                    // index skips non-frame blocks and skipped global-palette frames.
                    ++index;
                }
            }
        } finally {
            if (ImageUtils.as(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    protected boolean doUseRecursion(int action) {
        // Forces recursion for action codes 2, 1 and 13 and leaves every other code to the base
        // class.
        return action == 2
                || action == 1
                || action == 13
                ? true : super.doUseRecursion(action);
    }

    protected void saveData(Stream stream) {
        verifyNotDisposed();
        updateMetadata();
        StreamContainer container = new StreamContainer(stream);
        try {
            try {
                this.header.save(container);
                if (getPalette() != null) {
                    GifPaletteWriter.write(container, getPalette());
                }
                // Must run before the block loop so the rebuilt XMP block is among the blocks
                // written. It changes the image's own block list, not just the output.
                updateXmpBlock();
                Iterator blocksEnumerator = this.gifBlocks.iterator();
                try {
                    while (blocksEnumerator.hasNext()) {
                        ((IGifBlock) blocksEnumerator.next()).save(container.getBaseStream());
                    }
                } finally {
                    if (ImageUtils.as(blocksEnumerator, IDisposable.class) != null) {
                        ((IDisposable) blocksEnumerator).dispose();
                    }
                }

                // 59 (';') is the GIF trailer byte.
                if (this.writeTrailer) {
                    container.writeByte((byte) 59);
                }

                // Truncates the stream at the current position, so any bytes past the new content
                // are dropped.
                container.setLength(container.getPosition());
            } finally {
                // finish runs before close, and both sit in finally blocks, so the container is
                // closed even when writing fails.
                StreamUtils.finish(container);
            }
        } finally {
            container.close();
        }
    }

    protected void updateDimensions(int width, int height) {
        // Only the low 16 bits are kept, because the header stores 16-bit sizes; for example,
        // 70000 becomes 4464.
        this.header.setWidth(width & '\uffff');
        this.header.setHeight(height & '\uffff');
    }

    protected void onPaletteChanging(IColorPalette oldValue, IColorPalette value) {
        // Allows a null palette but rejects any other palette whose entry count is not 2, 4, 8 …
        // 256. For example, 200 entries throw, while 256 pass.
        if (value != null && value.getEntriesCount() != 2 && value.getEntriesCount() != 4
                && value.getEntriesCount() != 8 && value.getEntriesCount() != 16
                && value.getEntriesCount() != 32 && value.getEntriesCount() != 64
                && value.getEntriesCount() != 128 && value.getEntriesCount() != 256) {
            throw new GifImageException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }
        super.onPaletteChanging(oldValue, value);
    }

    protected void onPaletteChanged(IColorPalette oldValue, IColorPalette value) {
        // Copies every global palette change into the header before the base class handles it.
        this.header.setPalette(value);
        super.onPaletteChanged(oldValue, value);
    }

    public static GifImage create(GifHeader2 header, IGifBlock[] blocks, IColorPalette palette, boolean writeTrailer, GifFrameBlock defaultFrame) {
        // The only way to construct a GifImage; the arguments pass unchanged to the private
        // constructor.
        return new GifImage(header, blocks, palette, writeTrailer, defaultFrame);
    }

    /**
     * Finds each pixel's nearest color index in the source palette and takes the target entry at
     * that index. Because the target entries were derived one by one, in order, from the source
     * entries, each pixel moves to its adjusted color.
     */
    private static void remapArgb(IColorPalette sourcePalette, IColorPalette targetPalette, int[] row) {
        for (int i = 0; i < row.length; i++) {
            row[i] = targetPalette.getArgb32Entries()[sourcePalette.getNearestColorIndex(row[i])];
        }
    }

    /**
     * Forwards every pixel and raw-data request to the image's defaultFrame as it is at call time;
     * only loadPartialArgb32Pixels checks for a missing frame, and it reports one as a
     * GifImageException.
     */
    private static class PixelLoader implements IRasterImageArgb32PixelLoader {
        private final GifImage image;

        public PixelLoader(GifImage image) {
            this.image = image;
        }

        public final boolean isRawDataAvailable() {
            return this.image.defaultFrame.isRawDataAvailable();
        }

        public final RawDataSettings getRawDataSettings() {
            return this.image.defaultFrame.getRawDataSettings();
        }

        public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
            if (this.image.defaultFrame == null) {
                throw new GifImageException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            } else {
                this.image.defaultFrame.loadPartialArgb32Pixels(rectangle, loader);
            }
        }

        public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader) {
            this.image.defaultFrame.loadRawData(rectangle, rawDataSettings, loader);
        }
    }

    /**
     * Callback for applyPaletteAction and PaletteActionTask. apply receives palette entries in
     * argb[0] together with the palette they came from, and may edit them in place or store a new
     * array in that slot.
     */
    abstract static class PaletteAction extends MulticastDelegate {
        public abstract void apply(int[][] argb, IColorPalette palette);
    }
}
