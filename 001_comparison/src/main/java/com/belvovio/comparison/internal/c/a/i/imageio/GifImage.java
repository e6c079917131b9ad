/*
 * Holds a GIF as an ordered list of blocks plus a logical screen descriptor, options and a global
 * palette, and edits, filters and saves it. Block changes go through appendBlock, insertBlockCore
 * or detachBlock, which keep each image block's container pointing here and rebuild the cached
 * pages array, the blocks that are Images. Most colour effects edit palettes: each frame's own
 * palette, and the global palette once for frames without one. Geometry operations change every
 * frame, then set the canvas size through updateDimensions. Saving writes the descriptor, global
 * palette and all blocks in list order after replacing XMP extensions.
 */
package com.belvovio.comparison.internal.c.a.i.imageio;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.lifecycle.Disposable;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.shaded.graphics.imaging.MultiPageImage;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.c.a.i.holder.GifOptions;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.handles.ImageHandle;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.convolution.BradleyThresholdFilter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.pixels.PixelSession;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.progress.ProgressDispatcherMetadata;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.xmp.XmpReader;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.MathUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.NumberFormatter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.buffers.IntBuffer;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.encoding.EncodingProvider;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PdfPageItem;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.shaded.graphics.imaging.exceptions.ImageSizeException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.exceptions.operation.ImageOperationException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.filters.options.FilterContext;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.gif.GifFrameUtils;
import com.belvovio.comparison.internal.gif.GifUtils;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.gif.LogicalScreenDescriptor;
import com.belvovio.comparison.internal.shaded.graphics.imaging.imageio.gif.frame.GifAppExtension;
import com.belvovio.comparison.internal.shaded.graphics.imaging.imageio.gif.frame.GifControlBlock;
import com.belvovio.comparison.internal.gif.frame.GifFrame;
import com.belvovio.comparison.internal.shaded.graphics.imaging.imageio.gif.frame.GifTextBlock;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.effects.EffectRunner;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.shapegeom.ShapeBounds;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

public final class GifImage extends RasterCachedMultipageImage implements MultiPageImage, ImageHandle
{
    /**
     * Blocks in file order. GifFrameIterable in this package reads this list directly. The order
     * here is the order saveData writes blocks in, and it decides which frame initFrames picks as
     * firstFrame.
     */
    final ObjectList<GifBlock> blocks = new ObjectList();
    /**
     * Holds canvas width and height, background index, pixel aspect ratio and colour resolution.
     * saveData writes it first, and updateDimensions and resizeFrames overwrite its size.
     */
    private LogicalScreenDescriptor descriptor;
    /**
     * Frame that single-frame queries delegate to: active page, transparency, opacity, interlacing
     * and pixel loading through FrameDataProvider. It becomes null when that frame is detached or
     * the blocks are cleared, and no other frame is picked in its place.
     */
    private GifFrame firstFrame;
    /**
     * Cache of the Image blocks in list order. It is rebuilt after every block change made through
     * the block methods, and lazily by getPages whenever it is null or empty.
     */
    private Image[] pages;
    /**
     * Assigned in initFrames, and built from the descriptor when the caller gives no options.
     * getOriginalOptions hands out deep clones of it, while getOptions returns this object itself.
     */
    private GifOptions options;

    public GifImage(GifFrame firstFrame, Palette palette)
    {
        // Defaults: unsorted palette, zero colour resolution, zero background index, zero aspect
        // ratio, and looping switched on.
        this(firstFrame, palette, false, (byte) 0, (byte) 0, (byte) 0, true);
    }

    public GifImage(GifFrame frame)
    {
        // A null palette lets the main constructor use the frame's own palette or, if the frame
        // has none, the default palette.
        this(frame, null);
    }

    public GifImage(GifFrame firstFrame, Palette palette, boolean hasSortedPalette, byte colorResolution, byte backgroundColorIndex, byte pixelAspectRatio, boolean loopInfinitely)
    {
        if (firstFrame == null)
        {
            throw new ArgumentNullException("firstFrame");
        }
        // A frame that already has a container is rejected, because initFrames would otherwise
        // reassign it to this image.
        if (firstFrame.getContainer() != null)
        {
            throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
        }

        byte packedFields = 0;
        Palette framePalette = firstFrame.getPalette();
        int colorCount = 0;
        // An explicit palette becomes the global colour table, so the packed flags announce a
        // global table of colorCount entries, with the caller's sort flag and colour resolution.
        if (palette != null)
        {
            colorCount = palette.getEntriesCount();
            packedFields = LogicalScreenDescriptor.packFlags(colorCount, true, hasSortedPalette, colorResolution);
        }
        else
        {
            // With no palette anywhere, the default palette becomes the global table. A frame that
            // has its own palette gets flags with no global table; colorCount then stays 0, which
            // skips the size check below.
            if (framePalette == null)
            {
                Palette defaultPalette = TiffPalettes.getDefaultPalette();
                colorCount = defaultPalette.getEntriesCount();
                packedFields = LogicalScreenDescriptor.packFlags(colorCount, true, false, (byte) 0);
                palette = defaultPalette;
            }
            else
            {
                packedFields = LogicalScreenDescriptor.packFlags(0, false, false, (byte) 0);
            }
        }

        // The canvas takes the first frame's width and height.
        LogicalScreenDescriptor descriptor = new LogicalScreenDescriptor(firstFrame.getWidth(), firstFrame.getHeight(), packedFields, backgroundColorIndex, pixelAspectRatio);
        // The colour-table size that the descriptor derives from the packed flags must equal the
        // palette's entry count. As the message states, only powers of two from 2 to 256 pass.
        if (colorCount > 0 && descriptor.getColorTableSize() != colorCount)
        {
            throw new ImageOperationException("The palette specified must contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        // initFrames has to run before setLooped, because it assigns the descriptor and the
        // options object that setLooped writes into.
        initFrames(descriptor, (Iterable) Collections.singleton(firstFrame), null);
        setLooped(loopInfinitely);
        setPalette(palette);
        // The data loader forwards pixel and raw-data requests to firstFrame.
        setDataLoader(new GifImage.FrameDataProvider(this));
    }

    private GifImage(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks, Palette globalPalette)
    {
        this(logicalScreenDescriptor, blocks, globalPalette, null);
    }

    /**
     * Factory for an image whose descriptor and blocks were produced elsewhere; it uses default
     * options derived from the descriptor.
     */
    public static GifImage create(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks, Palette globalPalette)
    {
        return new GifImage(logicalScreenDescriptor, blocks, globalPalette);
    }

    private GifImage(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks, Palette globalPalette, GifOptions options)
    {
        // The global palette is handed to the base constructor here, whereas the public
        // constructor calls setPalette after initFrames.
        super(globalPalette);
        this.initFrames(logicalScreenDescriptor, blocks, options);
        // Second pass over the caller's blocks, this time to load XMP metadata. The iterable is
        // walked twice in total, so it has to support repeated iteration.
        Iterator iterator = (Iterator) blocks.iterator();

        while (iterator.hasNext())
        {
            GifBlock block = (GifBlock) iterator.next();
            if (block instanceof GifAppExtension)
            {
                GifAppExtension ext = (GifAppExtension) block;

                // A payload that fails with a RuntimeException is skipped. Any XMP data already
                // set stays as it was, and loading carries on with the next block.
                try
                {
                    // Every XMP extension that reads successfully is passed to setXmpData, in
                    // block order.
                    if (GifAppExtension.isXmp(ext))
                    {
                        byte[] payload = ext.getPayload();
                        this.setXmpData((new XmpReader(new MemoryStream(payload, 0, payload.length - 257))).read());
                    }
                }
                catch (RuntimeException ignored)
                {
                }
            }
        }

        this.setDataLoader(new GifImage.FrameDataProvider(this));
    }

    public static GifImage create(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks, Palette globalPalette, GifOptions options)
    {
        return new GifImage(logicalScreenDescriptor, blocks, globalPalette, options);
    }

    /**
     * Turns each ARGB value pure black or pure white by its luma (0.2126 R + 0.7152 G + 0.0722 B)
     * and keeps alpha. Callers pass palette entries, so this binarizes palette colours rather than
     * individual pixels.
     */
    private static void applyThreshold(int[] pixels, byte threshold)
    {
        for (int i = 0; i < pixels.length; ++i)
        {
            int argb32 = pixels[i];
            byte val = TypeCaster.toByte(0.2126D * (double) (argb32 >> 16 & 255) + 0.7152D * (double) (argb32 >> 8 & 255) + 0.0722D * (double) (argb32 & 255));
            // Both sides are compared as unsigned values: a threshold of 200 is the byte -56, but
            // 200 & 255 keeps it at 200. Example: 0x80FF8040 has luma 0.2126*255 + 0.7152*128 +
            // 0.0722*64, about 150.4, so with threshold 100 it becomes 0x80FFFFFF.
            boolean sel = (val & 255) > (threshold & 255);
            byte c = (byte) (sel ? -1 : 0);
            // The top byte (alpha) is kept, and red, green and blue all receive the same 0 or 255.
            pixels[i] = argb32 & -16777216 | (c & 255) << 16 | (c & 255) << 8 | c & 255;
        }
    }

    // Smallest rectangle that covers every pixel differing between the two buffers.
    private static Rectangle2 computeDifferenceBounds(int height, int width, int[] pixels, int[] pixels2)
    {
        // The bounds start inverted, with left and top at the far edges and right and bottom at 0,
        // so the first differing pixel found tightens them.
        int newTopInclusive = height;
        int newLeftInclusive = width;
        int newBottomExclusive = 0;
        int newRightExclusive = 0;

        int y;
        int x;
        int i;
        for (y = 0; y < height; ++y)
        {
            // The left scan stops at the best left found so far, so each row only looks for
            // something further left. The right scan stops the same way at the best right. Right
            // and bottom hold inclusive indices until the increments below.
            for (x = 0; x < newLeftInclusive; ++x)
            {
                i = y * width + x;
                if (pixels[i] != pixels2[i])
                {
                    newLeftInclusive = MathUtils.min(newLeftInclusive, x);
                    break;
                }
            }

            for (x = width - 1; x >= newRightExclusive; --x)
            {
                i = y * width + x;
                if (pixels[i] != pixels2[i])
                {
                    newRightExclusive = MathUtils.max(newRightExclusive, x);
                    break;
                }
            }
        }

        // The second pass does the same per column to find the top and bottom rows.
        for (x = 0; x < width; ++x)
        {
            for (y = 0; y < newTopInclusive; ++y)
            {
                i = y * width + x;
                if (pixels[i] != pixels2[i])
                {
                    newTopInclusive = MathUtils.min(newTopInclusive, y);
                    break;
                }
            }

            for (y = height - 1; y >= newBottomExclusive; --y)
            {
                i = y * width + x;
                if (pixels[i] != pixels2[i])
                {
                    newBottomExclusive = MathUtils.max(newBottomExclusive, y);
                    break;
                }
            }
        }

        // Converts the inclusive right and bottom into exclusive edges. Example: width 4, height
        // 3, and only (2,1) differs. Left and right both become 2, top and bottom both 1, then
        // right becomes 3 and bottom 2, giving a 1 by 1 rectangle at x 2, y 1.
        if (newRightExclusive < width)
        {
            ++newRightExclusive;
        }

        if (newBottomExclusive < height)
        {
            ++newBottomExclusive;
        }

        return new Rectangle2(newLeftInclusive, newTopInclusive, newRightExclusive - newLeftInclusive, newBottomExclusive - newTopInclusive);
    }

    /**
     * Convenience overload that uses options derived from the descriptor.
     */
    private void initFrames(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks)
    {
        this.initFrames(logicalScreenDescriptor, blocks, null);
    }

    private void initFrames(LogicalScreenDescriptor logicalScreenDescriptor, Iterable<GifBlock> blocks, GifOptions options)
    {
        this.descriptor = logicalScreenDescriptor;
        // Every block is kept, and each image block is claimed by setting its container to this
        // image. The first GifFrame in iteration order becomes firstFrame, unless one is already
        // set.
        Iterator iterator = (Iterator) blocks.iterator();

        while (iterator.hasNext())
        {
            GifBlock block = (GifBlock) iterator.next();
            this.blocks.add(block);
            if (TypeCaster.isInstance(block, Image.class))
            {
                ((Image) block).setContainer(this);
            }

            if (this.firstFrame == null && TypeCaster.isInstance(block, GifFrame.class))
            {
                this.firstFrame = (GifFrame) block;
            }
        }

        // With no options, defaults are derived from the descriptor. The loop count is applied
        // only from explicit options, so default options leave any looping extension in the blocks
        // as it is.
        GifOptions actualOptions = options;
        if (actualOptions == null)
        {
            actualOptions = GifOptions.create(logicalScreenDescriptor, null);
        }

        this.options = actualOptions;
        if (options != null)
        {
            // setLoopCount can add, update or remove a NETSCAPE looping extension among the blocks
            // just added, and it throws for negative counts.
            this.setLoopCount(options.getLoopCount());
        }

    }

    /**
     * Maps each pixel to the colour at the same index in the new palette; that index is the old
     * palette's nearest match for the pixel. This works when the new palette is an entry-by-entry
     * edit of the old one, which is how the contrast and gamma callers build it. Example: a pixel
     * equal to old entry 5 becomes new entry 5.
     */
    private static void remapPixels(Palette oldPalette, Palette newPalette, int[] pxBuffer)
    {
        int[] newArgb32Pal = newPalette.getArgb32Entries();

        for (int j = 0; j < pxBuffer.length; ++j)
        {
            pxBuffer[j] = newArgb32Pal[oldPalette.getNearestColorIndex(pxBuffer[j])];
        }

    }

    @Override
    public long getFileFormat()
    {
        return 4L;
    }

    public boolean isLooped()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.options.getUseGlobalPalette();
    }

    public void setLooped(boolean value)
    {
        this.options.setUseGlobalPalette(value);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    public boolean hasGlobalPalette()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.descriptor.hasGlobalPalette();
    }

    public void setGlobalPalette(boolean value)
    {
        this.descriptor.setGlobalPalette(value);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    /**
     * Searches a snapshot for the first NETSCAPE looping extension and returns its count. With no
     * such extension it reports 1, the same value setLoopCount uses to mean that no extension is
     * needed.
     */
    public int getLoopCount()
    {
        GifBlock[] snapshot = this.getBlockSnapshot();
        int count = snapshot.length;

        for (int index = 0; index < count; ++index)
        {
            GifBlock blockItem = snapshot[index];
            if (blockItem instanceof GifAppExtension)
            {
                GifAppExtension netscape = (GifAppExtension) TypeCaster.as(blockItem, GifAppExtension.class);
                if (GifAppExtension.isNetscapeLoop(netscape))
                {
                    return netscape.getLoopCount();
                }
            }
        }

        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return 1;
    }

    /**
     * Finds the first NETSCAPE looping extension. A value of 1 removes it; any other non-negative
     * value updates it or appends a new one; a negative value throws.
     */
    public void setLoopCount(int value)
    {
        GifAppExtension loopExtension = null;
        GifBlock[] snapshot = this.getBlockSnapshot();
        int count = snapshot.length;

        for (int index = 0; index < count; ++index)
        {
            GifBlock blockItem = snapshot[index];
            if (TypeCaster.isInstance(blockItem, GifAppExtension.class))
            {
                GifAppExtension netscape = (GifAppExtension) blockItem;
                if (GifAppExtension.isNetscapeLoop(netscape))
                {
                    loopExtension = netscape;
                    break;
                }
            }
        }

        // Removal happens before the range check, but only for a value of 1, so a negative value
        // never detaches anything.
        if (value == 1 && loopExtension != null)
        {
            this.detachBlock(loopExtension);
        }

        if (value < 0)
        {
            throw new ImageOperationException("Loops count must be positive");
        }
        else
        {
            if (value != 1)
            {
                if (loopExtension == null)
                {
                    // The new extension gets application id NETSCAPE and authentication code 2.0,
                    // the pair GIF readers recognise for looping; in that extension a count of 0
                    // conventionally means loop forever. It is appended at the end of the block
                    // list.
                    loopExtension = new GifAppExtension();
                    loopExtension.setApplicationId("NETSCAPE");
                    loopExtension.setAuthCode(EncodingProvider.getEncoding().getBytes("2.0"));
                    loopExtension.setLoopCount(value);
                    this.appendBlock(loopExtension);
                }
                else
                {
                    loopExtension.setLoopCount(value);
                }
            }

        }
    }

    public byte getPixelAspectRatio()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.descriptor.getPixelAspectRatio();
    }

    public void setPixelAspectRatio(byte pixelAspectRatio)
    {
        this.descriptor.setPixelAspectRatio(pixelAspectRatio);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    /**
     * Counts Image blocks through getPages, so an empty cache is rebuilt first. It returns 0 only
     * when getPages returns null.
     */
    @Override
    public int getPageCount()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        Image[] pages = this.getPages();
        return pages != null ? pages.length : 0;
    }

    @Override
    public Image[] getPages()
    {
        if (this.blocks == null)
        {
            return null;
        }
        else
        {
            // An empty cache is rebuilt on every call, so an image without Image blocks rescans
            // its whole list each time.
            if (this.pages == null || this.pages.length == 0)
            {
                this.rebuildPages();
            }

            return this.pages;
        }
    }

    @Override
    public Image getActivePage()
    {
        // The active page is always firstFrame, which is null after that frame has been detached
        // or the blocks cleared.
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.firstFrame;
    }

    public GifBlock[] getBlocks()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        // Returns a copy, so changing the array does not change the image.
        return (GifBlock[]) this.blocks.toArray(new GifBlock[0]);
    }

    @Override
    public boolean isInterlaced()
    {
        // Interlacing is read from the first frame only, and is false when there is no first
        // frame.
        return this.firstFrame != null ? this.firstFrame.isInterlaced() : false;
    }

    public int getBlockCount()
    {
        return this.blocks.size();
    }

    @Override
    public ImageOptionsBase getOriginalOptions()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        // A deep clone, so callers cannot change the live options through it.
        return this.options.deepClone();
    }

    /**
     * Appends a new GifControlBlock and then the frame, as two separate addBlock calls. Each call
     * locks and rebuilds pages on its own, so if adding the frame throws (for example, because it
     * belongs to another image), the control block stays.
     */
    public void addFrame(RasterImage page)
    {
        if (page == null)
        {
            throw new ArgumentNullException("page");
        }
        else
        {
            this.addBlock(new GifControlBlock());
            // A GifFrame is added as it is; any other raster image is wrapped in a new GifFrame
            // first.
            if (TypeCaster.isInstance(page, GifFrame.class))
            {
                this.addBlock(TypeCaster.as(page, GifFrame.class));
            }
            else
            {
                this.addBlock(new GifFrame(page));
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public GifFrame getFirstFrame()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.firstFrame;
    }

    public void setFirstFrame(GifFrame value)
    {
        // Only a frame already contained in this image, or null, is accepted; null leaves the
        // image with no active page.
        if (value != null && (value.getContainer() == null || value.getContainer() != this))
        {
            throw new ImageOperationException("The frame does not belong to the current GIF image.");
        }
        else
        {
            this.firstFrame = value;
            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public ArgbColor getBackgroundColor()
    {
        // Returns the empty colour when there is no palette or when the background index lies past
        // the palette's end. The index is read unsigned: the byte -1 means index 255, so a
        // 16-entry palette then yields the empty colour.
        ArgbColor color = ArgbColor.empty();
        Palette pal = this.getPalette();
        if (pal != null && (this.descriptor.getBackgroundIndex() & 255) < pal.getEntriesCount())
        {
            color = pal.getColor(this.descriptor.getBackgroundIndex() & 255);
        }

        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return color;
    }

    @Override
    public void setBackgroundColor(ArgbColor color)
    {
        // Stores the index of the palette entry nearest to color, cast to a byte so that index 255
        // is stored as -1. Without a palette the call changes nothing.
        if (this.getPalette() != null)
        {
            this.descriptor.setBackgroundIndex((byte) this.getPalette().getNearestColorIndex(color));
        }

        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    public byte getBackgroundIndex()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.descriptor.getBackgroundIndex();
    }

    public void setBackgroundIndex(byte value)
    {
        this.descriptor.setBackgroundIndex(value);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    public byte getColorResolution()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.descriptor.getColorResolution();
    }

    public void setColorResolution(byte value)
    {
        this.descriptor.setColorResolution(value);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    @Override
    public boolean hasTransparentColor()
    {
        // Transparency queries and changes are forwarded to firstFrame, so they require a first
        // frame to be set.
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.firstFrame.hasTransparentColor();
    }

    @Override
    public ArgbColor getTransparentColor()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        return this.firstFrame.getTransparentColor();
    }

    @Override
    public void setTransparentColor(boolean value)
    {
        this.firstFrame.setTransparentColor(value);
        this.enterExclusiveOperation(ProgressDispatcher.getState());
    }

    @Override
    public boolean hasBackgroundColor()
    {
        this.enterExclusiveOperation(ProgressDispatcher.getState());
        // True when getBackgroundColor finds an in-range palette entry whose colour differs from
        // the empty colour.
        return ArgbColor.notEqualColors(this.getBackgroundColor(), ArgbColor.empty());
    }

    @Override
    public float getImageOpacity()
    {
        // A first frame's opacity takes precedence; the base value is used only when there is no
        // first frame.
        if (this.firstFrame != null)
        {
            return this.firstFrame.getImageOpacity();
        }
        else
        {
            this.enterExclusiveOperation(ProgressDispatcher.getState());
            return super.getImageOpacity();
        }
    }

    public Rectangle2 getCanvasBounds()
    {
        // The union bounds computed by ShapeBounds for this image; resize and saveData draw frames
        // over this area.
        return ShapeBounds.unionBounds(this);
    }

    public GifOptions getOptions()
    {
        // Returns the live options object, unlike getOriginalOptions.
        return this.options;
    }

    @Override
    public boolean isModified()
    {
        // Any modified GifFrame makes the image count as modified, even when the base state says
        // otherwise.
        Iterator iterator = this.blocks.iterator();

        while (iterator.hasNext())
        {
            Object block = iterator.next();
            if (TypeCaster.isInstance(block, GifFrame.class) && ((GifFrame) block).isModified())
            {
                return true;
            }
        }

        return super.isModified();
    }

    public GifBlock[] getBlockSnapshot()
    {
        // The copy is taken under syncRoot, so loop-count lookups work on a stable array even if
        // the block list changes afterwards.
        synchronized (this.syncRoot)
        {
            return this.blocks == null ? new GifBlock[0] : (GifBlock[]) this.blocks.toArray(new GifBlock[0]);
        }
    }

    @Override
    public void resize(int width, int height, int smoothingMode)
    {
        // Wraps the smoothing mode in ResizeSettings and routes the call to the overload below.
        this.resize(width, height, new ResizeSettings(smoothingMode));
    }

    @Override
    public void resize(int width, int height, ResizeSettings settings)
    {
        // Frames are drawn over the canvas bounds through GifFrameUtils.drawFrames before the base
        // class resizes the image.
        GifFrameUtils.drawFrames(this, this.getCanvasBounds());
        super.resize(width, height, settings);
    }

    /**
     * Resizes the whole image, then shrinks every frame after the first to the rectangle where it
     * differs from the frame before it, so later frames carry only their changes. Finally it
     * stores the requested size in the descriptor.
     */
    public void resizeCanvas(int width, int height, int smoothingMode)
    {
        this.verifyNotDisposed();
        GifImage cache = this;
        this.resize(width, height, smoothingMode);
        GifImage self = cache;
        int[] expectedPx = null;
        GifImage thiz = self;
        Image[] pages = thiz.getPages();
        if (pages != null)
        {
            // Walks from the last page down to page 1, so page 0 is never cropped. Each pair is
            // compared using the current frame's width and height, so both pixel buffers need that
            // size.
            for (int i = pages.length - 1; i > 0; --i)
            {
                GifFrame curFrame = (GifFrame) TypeCaster.as(pages[i], GifFrame.class);
                GifFrame prevFrame = (GifFrame) TypeCaster.as(pages[i - 1], GifFrame.class);
                // After the first step, the current frame's pixels are the buffer loaded for it
                // one step earlier as the previous frame, before that frame was cropped. Each
                // comparison therefore uses uncropped pixels, and each frame is loaded only once.
                int[] pixels = expectedPx != null ? expectedPx : curFrame.loadArgb32Pixels(curFrame.getFrameBounds());
                int[] prevPixels = prevFrame.loadArgb32Pixels(prevFrame.getFrameBounds());
                int height2 = curFrame.getHeight();
                int width2 = curFrame.getWidth();
                expectedPx = prevPixels;
                int newLeftInclusive = width2;
                int newTopInclusive = height2;
                int newRightExclusive = 0;
                int newBottomExclusive = 0;

                int y;
                int x;
                int i2;
                // Same difference-bounds scan as computeDifferenceBounds, written inline: rows
                // find left and right, columns find top and bottom.
                for (y = 0; y < height2; ++y)
                {
                    for (x = 0; x < newLeftInclusive; ++x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newLeftInclusive = MathUtils.min(newLeftInclusive, x);
                            break;
                        }
                    }

                    for (x = width2 - 1; x >= newRightExclusive; --x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newRightExclusive = MathUtils.max(newRightExclusive, x);
                            break;
                        }
                    }
                }

                for (x = 0; x < width2; ++x)
                {
                    for (y = 0; y < newTopInclusive; ++y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newTopInclusive = MathUtils.min(newTopInclusive, y);
                            break;
                        }
                    }

                    for (y = height2 - 1; y >= newBottomExclusive; --y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newBottomExclusive = MathUtils.max(newBottomExclusive, y);
                            break;
                        }
                    }
                }

                if (newRightExclusive < width2)
                {
                    ++newRightExclusive;
                }

                if (newBottomExclusive < height2)
                {
                    ++newBottomExclusive;
                }

                // The frame moves to the rectangle's left and top and is then cropped to it.
                // Example: when only pixel (2,1) of a 4x3 frame differs from its predecessor, the
                // frame becomes 1x1 at left 2, top 1.
                Rectangle2 newBounds = new Rectangle2(newLeftInclusive, newTopInclusive, newRightExclusive - newLeftInclusive, newBottomExclusive - newTopInclusive);
                curFrame.setLeft(newBounds.getLeft() & '\uffff');
                curFrame.setTop(newBounds.getTop() & '\uffff');
                curFrame.crop(newBounds);
            }
        }

        // The requested size is written last, after all frames have been cropped.
        this.updateDimensions(width, height);
    }

    @Override
    public void rotateFlip(int rotateFlipType)
    {
        synchronized (this.syncRoot)
        {
            // The result of supportsOperation(17) decides whether this call enters and later exits
            // the exclusive operation; both calls use the same flag, so they stay paired.
            boolean changedExclusiveOperation = this.supportsOperation(17);

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                this.verifyNotDisposed();
                // The canvas size is read before any frame rotates, so every frame's position is
                // transformed against the pre-rotation canvas.
                Size2 sizeF = this.getSize();
                Image[] pages = this.getPages();
                if (pages == null)
                {
                    return;
                }

                Image[] pageArray = pages;
                int pageCount = pages.length;

                for (int index = 0; index < pageCount; ++index)
                {
                    Image page = pageArray[index];
                    GifFrame frame = (GifFrame) TypeCaster.as(page, GifFrame.class);
                    if (frame != null)
                    {
                        // The position moves first and then the frame's pixels rotate. Pages that
                        // are not GifFrames are left unchanged.
                        frame.transformPosition(rotateFlipType, sizeF);
                        frame.rotateFlip(rotateFlipType);
                    }
                }

                // The new canvas size comes from the active page, which is firstFrame, so a first
                // frame has to be set.
                Image page2 = this.getActivePage();
                this.updateDimensions(page2.getWidth(), page2.getHeight());
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }

        }
    }

    @Override
    public void dither(int width, int height, Palette palette)
    {
        super.dither(width, height, palette);
    }

    @Override
    public void crop(Rectangle2 rectangle)
    {
        synchronized (this.syncRoot)
        {
            // Same paired enter/exit scheme as rotateFlip, using operation code 7.
            boolean changedExclusiveOperation = this.supportsOperation(7);

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                this.verifyNotDisposed();
                // The rectangle must be non-empty, have a non-negative position and size, and lie
                // within the image bounds. Otherwise an ArgumentException is thrown, which the
                // outer catch then wraps in an ImageSizeException, so callers only ever see
                // ImageSizeException.
                if (!rectangle.isEmpty() && rectangle.getX() >= 0 && rectangle.getY() >= 0 && rectangle.getWidth() >= 0 && rectangle.getHeight() >= 0)
                {
                    if (!this.getBounds().contains(rectangle))
                    {
                        throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                    }

                    // With no pages, the method returns without changing the canvas size.
                    Image[] pages = this.getPages();
                    if (pages == null || pages.length <= 0)
                    {
                        return;
                    }

                    // The rectangle's origin, used afterwards to shift the surviving frames into
                    // the new canvas.
                    int oldLeft = rectangle.getLeft() & '\uffff';
                    int oldTop = rectangle.getTop() & '\uffff';

                    // Pages are visited from last to first. A page wholly outside the rectangle is
                    // removed along with its control block, and its control-block offset is added
                    // to the nearest earlier frame. The local pages array is not refreshed by
                    // detachBlock, so its indices stay valid. Example: offsets 20, 10, 5 where the
                    // last two frames fall outside: the last adds 5 to the middle frame (15), then
                    // the middle frame adds 15 to the first (35).
                    for (int i = pages.length - 1; i >= 0; --i)
                    {
                        GifFrame frame = (GifFrame) TypeCaster.as(pages[i], GifFrame.class);
                        if (frame != null)
                        {
                            try
                            {
                                Rectangle2 intersection = Rectangle2.intersect(rectangle, frame.getFrameBounds());
                                if (intersection.isEmpty())
                                {
                                    GifControlBlock controlBlock = frame.getControlBlock();
                                    // A frame without a control block contributes 0.
                                    int offset = controlBlock != null ? controlBlock.getOffset() : 0;
                                    this.detachBlock(frame);
                                    if (controlBlock != null)
                                    {
                                        this.detachBlock(controlBlock);
                                    }
                                    GifFrame prevFrame = null;

                                    for (int j = i - 1; j >= 0; --j)
                                    {
                                        prevFrame = (GifFrame) TypeCaster.as(pages[j], GifFrame.class);
                                        if (prevFrame != null)
                                        {
                                            break;
                                        }
                                    }

                                    if (prevFrame != null)
                                    {
                                        GifControlBlock prevControlBlock = prevFrame.getControlBlock();
                                        if (prevControlBlock != null)
                                        {
                                            // The sum is kept to 16 bits, so 65000 + 1000 wraps to
                                            // 464.
                                            prevControlBlock.setOffset((prevControlBlock.getOffset() & '\uffff') + (offset & '\uffff') & '\uffff');
                                        }
                                    }
                                    continue;
                                }

                                // The intersection is moved into frame-local coordinates before
                                // the frame is cropped. Example: for a frame at left 50, the part
                                // that starts at canvas x 50 becomes frame x 0.
                                intersection.offset(-(frame.getLeft() & '\uffff'), -(frame.getTop() & '\uffff'));
                                frame.crop(intersection);
                                // The frame position is then shifted by the rectangle's origin and
                                // clamped at 0. Example: with rectangle left 30, a frame at left
                                // 50 moves to 20, and a frame at 30 or at 10 moves to 0.
                                if ((frame.getLeft() & '\uffff') > (oldLeft & '\uffff'))
                                {
                                    frame.setLeft((frame.getLeft() & '\uffff') - (oldLeft & '\uffff') & '\uffff');
                                }
                                else
                                {
                                    frame.setLeft(0);
                                }

                                if ((frame.getTop() & '\uffff') > (oldTop & '\uffff'))
                                {
                                    frame.setTop((frame.getTop() & '\uffff') - (oldTop & '\uffff') & '\uffff');
                                }
                                else
                                {
                                    frame.setTop(0);
                                }
                            }
                            catch (RuntimeException frameError)
                            {
                                // Per-frame failures carry the page index, and the outer catch
                                // wraps them once more.
                                throw new ImageSizeException(StringFormatter.concat(new String[]{"Can't crop image. Frame index: ", NumberFormatter.toText(i)}), frameError);
                            }
                        }
                    }

                    // The canvas takes the rectangle's width and height.
                    this.updateDimensions(rectangle.getWidth(), rectangle.getHeight());
                }
                else
                {
                    throw new ArgumentException("Rectangle is invalid.", "rectangle");
                }
            }
            catch (RuntimeException error)
            {
                throw new ImageSizeException("Can't crop image.", error);
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }
        }
    }

    @Override
    public void adjustGamma(float gamma)
    {
        super.adjustGamma(gamma);
    }

    @Override
    public void filter(Rectangle2 rectangle, FilterContext filterContext)
    {
        super.filter(rectangle, filterContext);
    }

    /**
     * Sets the same frame time on every page, masked to 16 bits, so 65537 becomes 1. Each page is
     * cast straight to GifFrame, so every Image block has to be one. With no pages nothing
     * changes.
     */
    public void setFrameDelay(int delay)
    {
        Image[] pages = this.getPages();
        if (pages != null)
        {
            Image[] pageArray = pages;
            int pageCount = pages.length;

            for (int index = 0; index < pageCount; ++index)
            {
                Image page = pageArray[index];
                ((GifFrame) page).setFrameTime(delay & '\uffff');
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }

    }

    @Override
    public void adjustBrightness(int brightness)
    {
        synchronized (this.syncRoot)
        {
            // The base brightness change runs first. Then the global palette's entries are
            // brightened into a new ArgbPalette; frame-local palettes are not touched here.
            super.adjustBrightness(brightness);
            boolean changedExclusiveOperation = true;

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                this.verifyNotDisposed();
                if (this.getPalette() != null)
                {
                    int[] pxPalette = this.getPalette().getArgb32Entries();
                    ImageFilters.adjustBrightness(pxPalette, brightness);
                    this.setPalette(new ArgbPalette(pxPalette));
                }
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public void adjustContrast(final float constrastLevel)
    {
        synchronized (this.syncRoot)
        {
            boolean changedExclusiveOperation = true;

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                this.verifyNotDisposed();
                // i counts the GifFrames seen so far, for error messages. hasMain records that the
                // global palette has already been adjusted.
                int i = 0;
                boolean hasMain = false;
                Iterator iterator = this.blocks.iterator();

                try
                {
                    while (iterator.hasNext())
                    {
                        GifBlock blockItem = (GifBlock) iterator.next();
                        final GifFrame frame = (GifFrame) TypeCaster.as(blockItem, GifFrame.class);
                        if (frame != null)
                        {
                            try
                            {
                                PixelSession session = new PixelSession(frame);
                                Throwable primaryError = null;

                                try
                                {
                                    // A frame's own palette is edited and that frame's pixels are
                                    // remapped. Frames without a palette share the global palette,
                                    // which is edited and remapped only for the first such frame;
                                    // later frames that share it are skipped.
                                    boolean exclusive = frame.getPalette() != null;
                                    // The one-element array lets the anonymous callbacks read the
                                    // palette as it was before the edit.
                                    final Palette[] pal = new Palette[] {exclusive ? frame.getPalette() : this.getPalette()};
                                    if (exclusive)
                                    {
                                        int[] e2 = pal[0].getArgb32Entries();
                                        ImageFilters.adjustContrast(e2, constrastLevel);
                                        final Palette framePalette = new ArgbPalette(e2);
                                        // Set before processing, so inside the callback
                                        // frame.getPalette() already returns the new palette while
                                        // pal[0] still holds the old one for nearest-index lookup.
                                        frame.setPalette(framePalette);
                                        // PixelSession runs the callback over the frame's pixels,
                                        // and each pixel is mapped from the old palette to the new
                                        // one through remapPixels.
                                        session.process(new PixelSession.PixelCallback()
                                        {
                                            @Override
                                            public void process(Rectangle2 bounds, int[] pixels)
                                            {
                                                GifImage.remapPixels(pal[0], frame.getPalette(), pixels);
                                            }
                                        });
                                    }
                                    else if (!hasMain)
                                    {
                                        int[] e = pal[0].getArgb32Entries();
                                        ImageFilters.adjustContrast(e, constrastLevel);
                                        final Palette mainPalette = new ArgbPalette(e);
                                        this.setPalette(mainPalette);
                                        hasMain = true;
                                        session.process(new PixelSession.PixelCallback()
                                        {
                                            @Override
                                            public void process(Rectangle2 bounds, int[] pixels)
                                            {
                                                GifImage.remapPixels(pal[0], mainPalette, pixels);
                                            }
                                        });
                                    }
                                }
                                catch (Throwable sessionError)
                                {
                                    // The session is closed on every path; a close failure that
                                    // follows another error is attached to it as suppressed
                                    // instead of replacing it.
                                    primaryError = sessionError;
                                    throw sessionError;
                                }
                                finally
                                {
                                    if (session != null)
                                    {
                                        if (primaryError != null)
                                        {
                                            try
                                            {
                                                session.close();
                                            }
                                            catch (Throwable closeError)
                                            {
                                                primaryError.addSuppressed(closeError);
                                            }
                                        }
                                        else
                                        {
                                            session.close();
                                        }
                                    }

                                }
                            }
                            catch (RuntimeException frameError)
                            {
                                // A frame failure surfaces as an ImageSizeException that carries
                                // the frame's position among GifFrames.
                                throw new ImageSizeException(StringFormatter.concat(new String[]{"Can't change contrast. Frame index: ", NumberFormatter.toText(i)}), frameError);
                            }

                            ++i;
                        }
                    }
                }
                finally
                {
                    // The iterator is disposed only if it implements Disposable.
                    if (TypeCaster.canCast(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }

                }
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    /**
     * Same per-frame scheme as adjustContrast, with ImageFilters.applyGamma applied per channel to
     * the palette entries: each frame-local palette, plus the global palette once for the first
     * frame without one.
     */
    @Override
    public void adjustGamma(final float gammaRed, final float gammaGreen, final float gammaBlue)
    {
        synchronized (this.syncRoot)
        {
            boolean changedExclusiveOperation = true;

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                this.verifyNotDisposed();
                int i = 0;
                boolean hasMain = false;
                Iterator iterator = this.blocks.iterator();

                try
                {
                    while (iterator.hasNext())
                    {
                        GifBlock blockItem = (GifBlock) iterator.next();
                        final GifFrame frame = (GifFrame) TypeCaster.as(blockItem, GifFrame.class);
                        if (frame != null)
                        {
                            try
                            {
                                PixelSession session = new PixelSession(frame);
                                Throwable primaryError = null;

                                try
                                {
                                    try
                                    {
                                        boolean exclusive = frame.getPalette() != null;
                                        // sourcePal is the palette before the edit; the callbacks
                                        // search it for nearest indices when remapping pixels.
                                        final Palette sourcePal = exclusive ? frame.getPalette() : this.getPalette();
                                        if (exclusive)
                                        {
                                            int[] e2 = sourcePal.getArgb32Entries();
                                            ImageFilters.applyGamma(e2, gammaRed, gammaGreen, gammaBlue);
                                            final Palette _pal = new ArgbPalette(e2);
                                            frame.setPalette(_pal);
                                            session.process(new PixelSession.PixelCallback()
                                            {
                                                @Override
                                                public void process(Rectangle2 bounds, int[] pixels)
                                                {
                                                    GifImage.remapPixels(sourcePal, _pal, pixels);
                                                }
                                            });
                                        }
                                        else if (!hasMain)
                                        {
                                            int[] e = sourcePal.getArgb32Entries();
                                            ImageFilters.applyGamma(e, gammaRed, gammaGreen, gammaBlue);
                                            final Palette mainPalette = new ArgbPalette(e);
                                            this.setPalette(mainPalette);
                                            hasMain = true;
                                            session.process(new PixelSession.PixelCallback()
                                            {
                                                @Override
                                                public void process(Rectangle2 bounds, int[] pixels)
                                                {
                                                    GifImage.remapPixels(sourcePal, mainPalette, pixels);
                                                }
                                            });
                                        }
                                    }
                                    finally
                                    {
                                        session.close();
                                    }
                                }
                                catch (Throwable sessionError)
                                {
                                    primaryError = sessionError;
                                    throw sessionError;
                                }
                                finally
                                {
                                    if (session != null)
                                    {
                                        if (primaryError != null)
                                        {
                                            try
                                            {
                                                session.close();
                                            }
                                            catch (Throwable closeError)
                                            {
                                                primaryError.addSuppressed(closeError);
                                            }
                                        }
                                        else
                                        {
                                            session.close();
                                        }
                                    }

                                }
                            }
                            catch (RuntimeException frameError)
                            {
                                throw new ImageSizeException(StringFormatter.concat(new String[]{"Can't change gamma. Frame index: ", NumberFormatter.toText(i)}), frameError);
                            }

                            ++i;
                        }
                    }
                }
                finally
                {
                    if (TypeCaster.canCast(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }

                }
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public void grayscale()
    {
        synchronized (this.syncRoot)
        {
            try
            {
                // beginOperation and finishOperation bracket the palette rewrite. The transform
                // receives palette entries, not pixel data.
                this.beginOperation();
                this.applyPixelTransform(new GifImage.PixelTransform()
                {
                    @Override
                    public void invoke(int[][] pixels, Palette palette)
                    {
                        // pixels[0] holds the palette's ARGB entries, and each entry becomes a
                        // grey of its own luma with alpha kept. Example: 0xFF102030 has luma
                        // 0.2126*16 + 0.7152*32 + 0.0722*48, about 29.75, so all three channels
                        // become about 30.
                        int[] pxBuffer = pixels[0];
                        int i = 0;

                        for (int length = pxBuffer.length; i < length; ++i)
                        {
                            int argb32 = pxBuffer[i];
                            byte val = TypeCaster.toByte(0.2126D * (double) (argb32 >> 16 & 255) + 0.7152D * (double) (argb32 >> 8 & 255) + 0.0722D * (double) (argb32 & 255));
                            pxBuffer[i] = argb32 & -16777216 | (val & 255) << 16 | (val & 255) << 8 | val & 255;
                        }

                    }
                }, "Can't make image grayscale.");
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public void binarizeFixed(final byte threshold)
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                this.applyPixelTransform(new GifImage.PixelTransform()
                {
                    @Override
                    public void invoke(int[][] pixels, Palette palette)
                    {
                        // Each palette entry becomes black or white against the fixed threshold.
                        GifImage.applyThreshold(pixels[0], threshold);
                    }
                }, "Can't make image binarization with predefined threshold.");
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public void binarizeOtsu()
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                this.applyPixelTransform(new GifImage.PixelTransform()
                {
                    @Override
                    public void invoke(int[][] pixels, Palette palette)
                    {
                        // The histogram counts palette entries by luma, one count per entry no
                        // matter how many pixels use it, and the entry count is the total. The
                        // threshold found from it then binarizes the same entries.
                        int[][] pxBuffers = new int[][]{pixels[0]};
                        int[] histogram = new int[256];
                        int pxCnt = 0;

                        for (int[] pxBuffer : pxBuffers)
                        {
                            for (int argb32 : pxBuffer)
                            {
                                // Luma stays within 0 to 255, so the index fits the 256-slot
                                // histogram.
                                ++histogram[TypeCaster.toInt(0.2126D * (double) (argb32 >> 16 & 255) + 0.7152D * (double) (argb32 >> 8 & 255) + 0.0722D * (double) (argb32 & 255))];
                            }

                            pxCnt += pxBuffer.length;
                        }

                        byte val = ImageFilters.findOtsuThreshold(histogram, pxCnt);
                        GifImage.applyThreshold(pixels[0], val);
                    }
                }, "Can't make image binarization with Otsu threshold.");
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    @Override
    public void binarizeBradley(double threshold)
    {
        // Delegates to applyBradleyThreshold with the same coefficient.
        this.applyBradleyThreshold(threshold);
    }

    public void removeRedundantFrames()
    {
        synchronized (this.syncRoot)
        {
            try
            {
                // Uses the same locking and begin/finish bracketing as the other public block
                // operations.
                this.beginOperation();
                this.removeRedundantBlocks();
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public void clearAll()
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                // Clears the block list under syncRoot, between beginOperation and
                // finishOperation.
                this.clearBlocks();
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public void insertBlock(int index, GifBlock gifBlock)
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                // The index is passed straight to the block list's insertItem; insertBlockCore
                // applies the ownership checks.
                this.insertBlockCore(index, gifBlock);
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public void addBlock(GifBlock block)
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                // Ownership checks and the page rebuild happen in appendBlock.
                this.appendBlock(block);
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public void removeBlock(GifBlock block)
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                // detachBlock throws if an image block belongs to another image.
                this.detachBlock(block);
            }
            finally
            {
                this.finishOperation();
            }

            this.enterExclusiveOperation(ProgressDispatcher.getState());
        }
    }

    public void resizeFrames(int width, int height, int smoothingMode)
    {
        synchronized (this.syncRoot)
        {
            try
            {
                this.beginOperation();
                this.verifyNotDisposed();
                // Each frame is scaled by the ratio of the new canvas size to the current one, and
                // 0.5 is added before conversion so halves round up. Example: a canvas going from
                // 200 to 100 wide turns a 51-wide frame into 51*0.5 + 0.5 = 26.
                double newWidthF = (double) width / (double) this.getWidth();
                double newHeightF = (double) height / (double) this.getHeight();
                Iterator iterator = this.blocks.iterator();

                try
                {
                    while (iterator.hasNext())
                    {
                        GifBlock blockItem = (GifBlock) iterator.next();
                        if (blockItem instanceof GifFrame)
                        {
                            GifFrame frame = (GifFrame) blockItem;
                            int newFrameWidth = TypeCaster.toInt(newWidthF * (double) frame.getWidth() + 0.5D);
                            int newFrameHeight = TypeCaster.toInt(newHeightF * (double) frame.getHeight() + 0.5D);
                            frame.resize(newFrameWidth, newFrameHeight, smoothingMode);
                        }
                    }
                }
                finally
                {
                    if (TypeCaster.canCast(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }

                }

                // The canvas size is stored masked to 16 bits. Frames are resized but not moved.
                this.descriptor.setWidth(width & '\uffff');
                this.descriptor.setHeight(height & '\uffff');
            }
            finally
            {
                this.finishOperation();
            }

        }
    }

    public Iterable<GifFrame> getFrameIterable()
    {
        // Each call returns a new iterable over the live block list.
        return new GifFrameIterable(this);
    }

    public Iterable<GifBlock> getBlockList()
    {
        // Returns the live list, not a copy.
        return this.blocks;
    }

    public int indexOfBlock(GifBlock block)
    {
        return this.blocks.indexOf(block);
    }

    public GifBlock getBlock(int index)
    {
        return (GifBlock) this.blocks.get_Item(index);
    }

    /**
     * Drops extra control blocks: when control blocks follow one another with no frame or text
     * block in between, all but the first are removed. Example: [C, C, C, F] becomes [C, F]. A run
     * of control blocks with no frame or text block after it is kept, and the scan stops there.
     */
    public void removeRedundantBlocks()
    {
        this.verifyNotDisposed();
        IntBuffer emptyFrames = new IntBuffer();

        // Block types other than control, frame and text blocks are skipped over but kept.
        for (int i = 0; i < this.blocks.size(); ++i)
        {
            if (TypeCaster.isInstance((GifBlock) this.blocks.get_Item(i), GifControlBlock.class))
            {
                IntBuffer buffer = new IntBuffer();
                int j;

                for (j = i + 1; j < this.blocks.size(); ++j)
                {
                    GifBlock next = (GifBlock) this.blocks.get_Item(j);
                    if (TypeCaster.isInstance(next, GifControlBlock.class))
                    {
                        buffer.add(j);
                    }
                    else if (TypeCaster.isInstance(next, GifFrame.class) || TypeCaster.isInstance(next, GifTextBlock.class))
                    {
                        emptyFrames.addAll(buffer.drain());
                        // Scanning resumes after the frame or text block that ended the run.
                        i = j;
                        break;
                    }
                }

                if (j == this.blocks.size())
                {
                    break;
                }
            }
        }

        // Indices were collected in increasing order, so removing from the highest down keeps the
        // remaining indices valid.
        for (int i2 = emptyFrames.size() - 1; i2 >= 0; --i2)
        {
            int idx = emptyFrames.get(i2);
            GifBlock block = (GifBlock) this.blocks.get_Item(idx);
            if (block instanceof Image)
            {
                ((Image) block).setContainer(null);
            }

            // Removal bypasses detachBlock, so the pages cache is not rebuilt here.
            this.blocks.removeAt(idx);
        }

    }

    public void clearBlocks()
    {
        this.verifyNotDisposed();
        // firstFrame is reset and pages is rebuilt to an empty array.
        this.blocks.clear();
        this.firstFrame = null;
        this.rebuildPages();
    }

    public void insertBlockCore(int index, GifBlock block)
    {
        this.verifyNotDisposed();
        if (block == null)
        {
            throw new ArgumentNullException("block");
        }
        else
        {
            Image imageBlock = block instanceof Image ? (Image) block : null;
            // An Image block may be unowned or already owned by this image; a block owned by
            // another image is refused.
            if (imageBlock != null && imageBlock.getContainer() != null && imageBlock.getContainer() != this)
            {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
            }
            else
            {
                this.blocks.insertItem(index, block);
                if (imageBlock != null)
                {
                    imageBlock.setContainer(this);
                }

                // Pages are rebuilt after every insert, which rescans the whole block list.
                this.rebuildPages();
            }
        }
    }

    private void appendBlock(GifBlock block)
    {
        this.verifyNotDisposed();
        if (block == null)
        {
            throw new ArgumentNullException("block");
        }
        else
        {
            // Same ownership rule as insertBlockCore; the block is added at the end.
            Image imageBlock = block instanceof Image ? (Image) block : null;
            if (imageBlock != null && imageBlock.getContainer() != null && imageBlock.getContainer() != this)
            {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
            }
            else
            {
                this.blocks.addItem(block);
                if (imageBlock != null)
                {
                    imageBlock.setContainer(this);
                }

                this.rebuildPages();
            }
        }
    }

    private void detachBlock(GifBlock block)
    {
        this.verifyNotDisposed();
        if (block == null)
        {
            throw new ArgumentNullException("block");
        }
        else
        {
            Image imageBlock = block instanceof Image ? (Image) block : null;
            // Non-image blocks are removed unconditionally, image blocks only when owned by this
            // image. firstFrame is cleared when it is the removed block, and no other frame takes
            // its place.
            if (imageBlock == null || imageBlock.getContainer() == this)
            {
                this.blocks.removeItem(block);
                if (imageBlock != null)
                {
                    imageBlock.setContainer(null);
                }

                if (this.firstFrame == block)
                {
                    this.firstFrame = null;
                }

                this.rebuildPages();
            }
            else
            {
                throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
            }
        }
    }

    /**
     * Collects the XMP extensions first and detaches them afterwards, so the block list does not
     * change while it is being iterated. It then appends one extension built from the current XMP
     * data, or none when there is no XMP data.
     */
    private void refreshXmpBlock()
    {
        ObjectList xmpExtensions = new ObjectList(1);
        Iterator iterator = this.blocks.iterator();

        while (iterator.hasNext())
        {
            GifBlock blockItem = (GifBlock) iterator.next();
            if (TypeCaster.isInstance(blockItem, GifAppExtension.class))
            {
                GifAppExtension block = (GifAppExtension) blockItem;
                if (GifAppExtension.isXmp(block))
                {
                    xmpExtensions.addItem(block);
                }
            }
        }

        Iterator extensionIterator = xmpExtensions.iterator();

        try
        {
            while (extensionIterator.hasNext())
            {
                GifBlock extension = (GifBlock) extensionIterator.next();
                this.detachBlock(extension);
            }
        }
        finally
        {
            if (TypeCaster.canCast(extensionIterator, Disposable.class))
            {
                ((Disposable) extensionIterator).dispose();
            }

        }

        XmpMetadata xmpMetadata = this.getXmpData();
        if (xmpMetadata != null)
        {
            this.appendBlock(GifAppExtension.fromXmp(xmpMetadata));
        }

    }

    private void applyPixelTransform(GifImage.PixelTransform transform, String errorMessage)
    {
        // A null transform does nothing.
        if (transform != null)
        {
            this.verifyNotDisposed();
            int i = 0;
            boolean hasMain = false;
            Iterator iterator = this.blocks.iterator();

            try
            {
                while (iterator.hasNext())
                {
                    GifBlock blockItem = (GifBlock) iterator.next();
                    if (blockItem instanceof GifFrame)
                    {
                        GifFrame frame = (GifFrame) blockItem;
                        // Handles each frame that has its own palette, plus the first frame that
                        // uses the global palette. Later frames that share the global palette are
                        // skipped, because it has already been transformed.
                        if (frame.getPalette() != null || !hasMain)
                        {
                            try
                            {
                                int[] e2;
                                Palette palette;
                                if (frame.getPalette() != null)
                                {
                                    e2 = frame.getPalette().getArgb32Entries();
                                    palette = frame.getPalette();
                                }
                                else
                                {
                                    e2 = this.getPalette().getArgb32Entries();
                                    palette = this.getPalette();
                                }

                                // The one-element array lets a transform swap in a different entry
                                // array (the Bradley callback does this); the array is read back
                                // below.
                                int[][] e = new int[][]{e2};
                                transform.invoke(e, palette);
                                e2 = e[0];
                                if (frame.getPalette() != null)
                                {
                                    // The transformed entries become a new ArgbPalette on the same
                                    // owner they came from, the frame or the image.
                                    frame.setPalette(new ArgbPalette(e2));
                                }
                                else
                                {
                                    this.setPalette(new ArgbPalette(e2));
                                    hasMain = true;
                                }
                            }
                            catch (RuntimeException frameError)
                            {
                                // i counts only the frames actually transformed.
                                throw new ImageSizeException(StringFormatter.concat(new String[]{errorMessage, " Frame index: ", NumberFormatter.toText(i)}), frameError);
                            }

                            ++i;
                        }
                    }
                }
            }
            finally
            {
                if (TypeCaster.canCast(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }

            }

        }
    }

    /**
     * Same resize-then-crop-to-differences sequence as resizeCanvas, but without the disposal
     * check and without writing the size to the descriptor afterwards.
     */
    private void resizeAndCropFrames(int width, int height, int smoothingMode)
    {
        this.resize(width, height, smoothingMode);
        GifImage cache = this;
        int[] expectedPx = null;
        GifImage thiz = cache;
        Image[] pages = thiz.getPages();
        if (pages != null)
        {
            for (int i = pages.length - 1; i > 0; --i)
            {
                GifFrame curFrame = (GifFrame) TypeCaster.as(pages[i], GifFrame.class);
                GifFrame prevFrame = (GifFrame) TypeCaster.as(pages[i - 1], GifFrame.class);
                int[] pixels = expectedPx != null ? expectedPx : curFrame.loadArgb32Pixels(curFrame.getFrameBounds());
                int[] prevPixels = prevFrame.loadArgb32Pixels(prevFrame.getFrameBounds());
                int height2 = curFrame.getHeight();
                int width2 = curFrame.getWidth();
                expectedPx = prevPixels;
                int newLeftInclusive = width2;
                int newTopInclusive = height2;
                int newRightExclusive = 0;
                int newBottomExclusive = 0;

                int y;
                int x;
                int i2;
                for (y = 0; y < height2; ++y)
                {
                    for (x = 0; x < newLeftInclusive; ++x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newLeftInclusive = MathUtils.min(newLeftInclusive, x);
                            break;
                        }
                    }

                    for (x = width2 - 1; x >= newRightExclusive; --x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newRightExclusive = MathUtils.max(newRightExclusive, x);
                            break;
                        }
                    }
                }

                for (x = 0; x < width2; ++x)
                {
                    for (y = 0; y < newTopInclusive; ++y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newTopInclusive = MathUtils.min(newTopInclusive, y);
                            break;
                        }
                    }

                    for (y = height2 - 1; y >= newBottomExclusive; --y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newBottomExclusive = MathUtils.max(newBottomExclusive, y);
                            break;
                        }
                    }
                }

                if (newRightExclusive < width2)
                {
                    ++newRightExclusive;
                }

                if (newBottomExclusive < height2)
                {
                    ++newBottomExclusive;
                }

                Rectangle2 newBounds = new Rectangle2(newLeftInclusive, newTopInclusive, newRightExclusive - newLeftInclusive, newBottomExclusive - newTopInclusive);
                curFrame.setLeft(newBounds.getLeft() & '\uffff');
                curFrame.setTop(newBounds.getTop() & '\uffff');
                curFrame.crop(newBounds);
            }
        }

    }

    /**
     * Scales every frame's size and position by the ratio of the requested size to the current
     * canvas. Example: a ratio of 0.5 turns a 40x20 frame at left 30 into a 20x10 frame at left
     * 15. Positions are stored as unsigned 16-bit values.
     */
    private void scaleFrames(int width, int height, int smoothingMode)
    {
        double widthRatio = (double) width / (double) this.getWidth();
        double heightRatio = (double) height / (double) this.getHeight();
        Image[] pages = this.getPages();
        if (pages != null)
        {
            Image[] pageArray = pages;
            int pageCount = pages.length;

            for (int index = 0; index < pageCount; ++index)
            {
                Image page = pageArray[index];
                GifFrame curFrame = (GifFrame) TypeCaster.as(page, GifFrame.class);
                if (curFrame != null)
                {
                    curFrame.resize(TypeCaster.toInt(MathUtils.round((double) curFrame.getWidth() * widthRatio)), TypeCaster.toInt(MathUtils.round((double) curFrame.getHeight() * heightRatio)), smoothingMode);
                    curFrame.setLeft(TypeCaster.toUnsignedShort(MathUtils.round((double) (curFrame.getLeft() & '\uffff') * widthRatio)));
                    curFrame.setTop(TypeCaster.toUnsignedShort(MathUtils.round((double) (curFrame.getTop() & '\uffff') * heightRatio)));
                }
            }

        }
    }

    /**
     * The crop-to-differences step of resizeCanvas on its own, with no resize and no size update.
     */
    private void cropFrameDeltas()
    {
        int[] expectedPx = null;
        Image[] pages = this.getPages();
        if (pages != null)
        {
            for (int i = pages.length - 1; i > 0; --i)
            {
                GifFrame curFrame = (GifFrame) TypeCaster.as(pages[i], GifFrame.class);
                GifFrame prevFrame = (GifFrame) TypeCaster.as(pages[i - 1], GifFrame.class);
                int[] pixels = expectedPx != null ? expectedPx : curFrame.loadArgb32Pixels(curFrame.getFrameBounds());
                int[] prevPixels = prevFrame.loadArgb32Pixels(prevFrame.getFrameBounds());
                int height2 = curFrame.getHeight();
                int width2 = curFrame.getWidth();
                expectedPx = prevPixels;
                int newLeftInclusive = width2;
                int newTopInclusive = height2;
                int newRightExclusive = 0;
                int newBottomExclusive = 0;

                int y;
                int x;
                int i2;
                for (y = 0; y < height2; ++y)
                {
                    for (x = 0; x < newLeftInclusive; ++x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newLeftInclusive = MathUtils.min(newLeftInclusive, x);
                            break;
                        }
                    }

                    for (x = width2 - 1; x >= newRightExclusive; --x)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newRightExclusive = MathUtils.max(newRightExclusive, x);
                            break;
                        }
                    }
                }

                for (x = 0; x < width2; ++x)
                {
                    for (y = 0; y < newTopInclusive; ++y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newTopInclusive = MathUtils.min(newTopInclusive, y);
                            break;
                        }
                    }

                    for (y = height2 - 1; y >= newBottomExclusive; --y)
                    {
                        i2 = y * width2 + x;
                        if (pixels[i2] != prevPixels[i2])
                        {
                            newBottomExclusive = MathUtils.max(newBottomExclusive, y);
                            break;
                        }
                    }
                }

                if (newRightExclusive < width2)
                {
                    ++newRightExclusive;
                }

                if (newBottomExclusive < height2)
                {
                    ++newBottomExclusive;
                }

                Rectangle2 newBounds = new Rectangle2(newLeftInclusive, newTopInclusive, newRightExclusive - newLeftInclusive, newBottomExclusive - newTopInclusive);
                curFrame.setLeft(newBounds.getLeft() & '\uffff');
                curFrame.setTop(newBounds.getTop() & '\uffff');
                curFrame.crop(newBounds);
            }
        }

    }

    private void rebuildPages()
    {
        if (this.blocks == null)
        {
            this.pages = new Image[0];
        }
        else
        {
            // Pages are all the Image blocks in list order, so page indices skip control and
            // extension blocks. Example: [control, frame A, control, frame B] gives the pages [A,
            // B].
            ObjectList pageList = new ObjectList(this.blocks.size());
            Iterator iterator = this.blocks.iterator();

            while (iterator.hasNext())
            {
                GifBlock block = (GifBlock) iterator.next();
                if (block instanceof Image)
                {
                    pageList.add((Image) block);
                }
            }

            this.pages = (Image[]) pageList.toArray(new Image[0]);
        }

    }

    @Override
    protected boolean supportsOperation(int operationCode)
    {
        // Three operation codes are reported as supported here regardless of the base class; all
        // other codes are decided by the base class.
        return operationCode != 3 && operationCode != 2 && operationCode != 15 ? super.supportsOperation(operationCode) : true;
    }

    @Override
    protected void saveData(DataStream stream)
    {
        this.verifyNotDisposed();
        // Metadata is updated before anything is written.
        this.updateMetadata();
        OffsetStream offsetStream = new OffsetStream(stream);
        Throwable primaryError = null;

        try
        {
            // Frames are drawn over the canvas bounds before writing and are drawn again with an
            // empty rectangle in the inner finally, whether or not writing succeeds.
            GifFrameUtils.drawFrames(this, this.getCanvasBounds());

            try
            {
                // Output order: descriptor, then the global palette when present, then every block
                // in list order.
                this.descriptor.writeTo(offsetStream);
                if (this.getPalette() != null)
                {
                    GifUtils.writePalette(offsetStream, this.getPalette());
                }

                // Saving replaces the stored XMP extensions with one built from the current XMP
                // data, so the block list itself changes. Collecting them before detaching keeps
                // the list from changing mid-iteration.
                ObjectList xmpExtensions = new ObjectList(1);
                Iterator iterator = this.blocks.iterator();

                while (iterator.hasNext())
                {
                    GifBlock blockItem = (GifBlock) iterator.next();
                    if (TypeCaster.isInstance(blockItem, GifAppExtension.class))
                    {
                        GifAppExtension block = (GifAppExtension) blockItem;
                        if (GifAppExtension.isXmp(block))
                        {
                            xmpExtensions.addItem(block);
                        }
                    }
                }

                Iterator extensionIterator = xmpExtensions.iterator();

                try
                {
                    while (extensionIterator.hasNext())
                    {
                        GifBlock extension = (GifBlock) extensionIterator.next();
                        this.detachBlock(extension);
                    }
                }
                finally
                {
                    if (TypeCaster.canCast(extensionIterator, Disposable.class))
                    {
                        ((Disposable) extensionIterator).dispose();
                    }

                }

                XmpMetadata xmpMetadata = this.getXmpData();
                if (xmpMetadata != null)
                {
                    this.appendBlock(GifAppExtension.fromXmp(xmpMetadata));
                }

                // Each Image block is saved between insertPage and endPage on pageItem, with
                // indices counting Image blocks from 0. Other blocks are saved without that
                // bracketing.
                PdfPageItem pageItem = new PdfPageItem();
                int pageIndex = 0;
                Iterator blockIterator = this.blocks.iterator();

                try
                {
                    while (blockIterator.hasNext())
                    {
                        GifBlock block = (GifBlock) blockIterator.next();
                        boolean isPage = TypeCaster.isInstance(block, Image.class);
                        if (isPage)
                        {
                            pageItem.insertPage(pageIndex++, (Image) TypeCaster.as(block, Image.class));
                        }

                        // Blocks are written to the base stream, whereas the descriptor and
                        // palette go through offsetStream.
                        block.saveTo(offsetStream.getBaseStream());
                        if (isPage)
                        {
                            pageItem.endPage();
                        }
                    }
                }
                finally
                {
                    if (TypeCaster.canCast(blockIterator, Disposable.class))
                    {
                        ((Disposable) blockIterator).dispose();
                    }

                }

                if (this.isLooped())
                {
                    // GIF trailer byte
                    offsetStream.writeByte((byte) 59);
                }

                // Truncates the stream at the current position, so bytes left over from longer
                // earlier content are cut off.
                offsetStream.setLength(offsetStream.getPosition());
            }
            finally
            {
                GifFrameUtils.drawFrames(this, Rectangle2.empty());
                StreamContainerPool.release(offsetStream);
            }
        }
        catch (Throwable error)
        {
            // offsetStream is closed on every path; a close error that follows a write error is
            // attached to it as suppressed.
            primaryError = error;
            throw error;
        }
        finally
        {
            if (offsetStream != null)
            {
                if (primaryError != null)
                {
                    try
                    {
                        offsetStream.close();
                    }
                    catch (Throwable closeError)
                    {
                        primaryError.addSuppressed(closeError);
                    }
                }
                else
                {
                    offsetStream.close();
                }
            }

        }

    }

    @Override
    public void rotate(float angle, boolean resizeProportionally, ArgbColor backgroundColor)
    {
        // After the base rotation, the canvas size follows the first frame, so a first frame has
        // to be set.
        super.rotate(angle, resizeProportionally, backgroundColor);
        this.updateDimensions(this.firstFrame.getWidth(), this.firstFrame.getHeight());
    }

    @Override
    protected void updateDimensions(int width, int height)
    {
        // Only the low 16 bits are kept, so 70000 becomes 4464.
        this.descriptor.setWidth(width & '\uffff');
        this.descriptor.setHeight(height & '\uffff');
        GifFrameUtils.drawFrames(this, Rectangle2.empty());
    }

    @Override
    protected void onPaletteChanging(Palette oldPalette, Palette newPalette)
    {
        // A null palette passes. Otherwise only 2, 4, 8, 16, 32, 64, 128 or 256 entries are
        // accepted, the sizes a GIF colour table can have.
        if (newPalette != null && newPalette.getEntriesCount() != 2 && newPalette.getEntriesCount() != 4 && newPalette.getEntriesCount() != 8 && newPalette.getEntriesCount() != 16 && newPalette.getEntriesCount() != 32 && newPalette.getEntriesCount() != 64 && newPalette.getEntriesCount() != 128 && newPalette.getEntriesCount() != 256)
        {
            throw new ImageOperationException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }
        else
        {
            super.onPaletteChanging(oldPalette, newPalette);
        }
    }

    @Override
    public boolean reportMetadata(ProgressDispatcherMetadata metadataReporter)
    {
        // Frames report only when the base report succeeds. Then every Image block reports, and
        // the result is true whatever the frames return.
        if (!super.reportMetadata(metadataReporter))
        {
            return false;
        }
        else
        {
            if (this.blocks != null)
            {
                Iterator iterator = this.blocks.iterator();

                while (iterator.hasNext())
                {
                    GifBlock block = (GifBlock) iterator.next();
                    if (TypeCaster.isInstance(block, Image.class))
                    {
                        ((Image) block).reportMetadata(metadataReporter);
                    }
                }
            }

            return true;
        }
    }

    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette)
    {
        // The descriptor takes the new palette before the base class handles the change.
        this.descriptor.setPalette(newPalette);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    @Override
    protected void releaseManagedResources()
    {
        // Base resources are released first, then the block list is emptied and the references are
        // dropped.
        super.releaseManagedResources();
        this.blocks.clear();
        this.pages = null;
        this.options = null;
        this.firstFrame = null;
        this.xmpData = null;
    }

    public void applyBradleyThreshold(double coef)
    {
        synchronized (this.syncRoot)
        {
            // Always enters the exclusive operation, and exits it in the finally block.
            boolean changedExclusiveOperation = true;

            try
            {
                this.enterExclusiveOperation(changedExclusiveOperation);
                // The filter covers the whole image bounds and uses coef as its coefficient.
                final BradleyThresholdFilter filter = new BradleyThresholdFilter(this, this.getBounds(), coef);
                Throwable primaryError = null;

                try
                {
                    // The callback passed to filter.apply runs applyPixelTransform. For each
                    // palette handled, it calls dither with the binarization palette and then
                    // replaces the palette entries with that palette's entries.
                    filter.apply(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            GifImage.this.applyPixelTransform(new GifImage.PixelTransform()
                            {
                                @Override
                                public void invoke(int[][] pixels, Palette palette)
                                {
                                    if (palette != null)
                                    {
                                        Palette grayscalePalette = TiffPalettes.getBinarizationPalette();
                                        GifImage.this.dither(0, GifImage.this.getBitsPerPixel(), grayscalePalette);
                                        pixels[0] = grayscalePalette.getArgb32Entries();
                                    }

                                }
                            }, "Can\'t make image binarization using Bradley\'s adaptive thresholding algorithm.");
                        }
                    });
                    EffectRunner runner = EffectRunner.getInstance();
                    // The runner is locked with a key that XORs its hash with this image's hash,
                    // and then runs the filter over the image bounds.
                    runner.lock(this, runner.hashCode() ^ this.hashCode());
                    runner.run(this, this.getBounds(), filter);
                }
                catch (Throwable error)
                {
                    primaryError = error;
                    throw error;
                }
                finally
                {
                    // The filter is closed on every path; a close error that follows a failure is
                    // attached to it as suppressed.
                    if (filter != null)
                    {
                        if (primaryError != null)
                        {
                            try
                            {
                                filter.close();
                            }
                            catch (Throwable closeError)
                            {
                                primaryError.addSuppressed(closeError);
                            }
                        }
                        else
                        {
                            filter.close();
                        }
                    }

                }
            }
            finally
            {
                this.exitExclusiveOperation(changedExclusiveOperation);
            }

        }
    }

    /**
     * A transform over a one-element array holding ARGB palette entries. Implementations either
     * edit the array in place or replace element 0.
     */
    interface PixelTransform
    {
        void invoke(int[][] pixels, Palette palette);
    }

    /**
     * Holds the image through a WeakReference, so the loader does not keep it reachable. Once the
     * image has been collected, availability is false, settings are null, partial loads throw and
     * raw loads do nothing.
     */
    private static class FrameDataProvider implements DataLoader
    {
        private final WeakReference<GifImage> frameRef;

        public FrameDataProvider(GifImage image)
        {
            this.frameRef = new WeakReference(image);
        }

        @Override
        public final boolean isRawDataAvailable()
        {
            GifImage img = this.frameRef.get();
            // Delegates to firstFrame, which has to be set while the image is still reachable.
            return img != null ? img.firstFrame.isRawDataAvailable() : false;
        }

        @Override
        public final RawDataSettings getRawDataSettings()
        {
            GifImage img = this.frameRef.get();
            return img != null ? img.firstFrame.getRawDataSettings() : null;
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle2 bounds, PixelProcessor r)
        {
            GifImage img = this.frameRef.get();
            // Partial loads also check firstFrame and report a missing active frame with an
            // ImageOperationException.
            if (img != null && img.firstFrame != null)
            {
                img.firstFrame.loadPartialArgb32Pixels(bounds, r);
            }
            else
            {
                throw new ImageOperationException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }
        }

        @Override
        public final void loadRawData(Rectangle2 rectangle, RawDataSettings settings, RawDataCallback callback)
        {
            GifImage img = this.frameRef.get();
            if (img != null)
            {
                img.firstFrame.loadRawData(rectangle, settings, callback);
            }

        }
    }
}
