/*
 * Reads GIF data through the javax.imageio ImageReader contract by parsing the whole file once
 * with GifLoader and then answering from cached state. setInput clears that state, and every frame
 * query calls loadBlocks first, which fills frameBlocks, imageCount, header and the per-frame
 * transparent indices. When the file holds several frames and no other blocks, or has transparency
 * and several frames, the reader switches to composite mode and returns ARGB canvases. Otherwise
 * each frame becomes an indexed image built from its local palette or the global one. Frames are
 * always drawn onto a canvas the size of the header and clipped to its bounds.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.gif;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.Imaging.ImageCropper;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHeader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.loaders.GifLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.drawing.utils.BufferedImageFactory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * GIF Reader
 *
 */
public class GifImageReader extends ImageReader
{
    /**
     * Current input, set only by setInput; loadBlocks fails if it is still null.
     */
    private Stream stream = null;
    /**
     * Makes loadBlocks parse the file once per input; setInput clears it.
     */
    private boolean loaded = false;
    private GifImage image = null;
    private GifHeader header;

    /**
     * Frames in file order; a frame's position here is its ImageReader image index.
     */
    private List<GifFrameBlock> frameBlocks = new List<GifFrameBlock>();
    private int imageCount = 0;

    /**
     * When true, read and getImageTypes produce ARGB canvases instead of indexed images.
     */
    private boolean compositeFrames = false;
    /**
     * Maps an image index to the palette index that a preceding control block marked transparent;
     * frames with no entry have no transparent color.
     */
    private Map<Integer, Integer> transparentColorIndices = new HashMap<Integer, Integer>();

    public GifImageReader(ImageReaderSpi originatingProvider)
    {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input)
    {
        // Dropping every cached result makes the next query parse the new input from scratch.
        this.loaded = false;
        this.image = null;
        this.header = null;
        this.frameBlocks = new List<GifFrameBlock>();
        this.imageCount = 0;
        this.compositeFrames = false;
        this.transparentColorIndices.clear();

        if (input instanceof Stream)
        {
            stream = (Stream) input;
        }
        else if (input instanceof ImageInputStream)
        {
            try
            {
                // A conversion failure leaves stream null, which is then reported as a wrong input
                // type.
                stream = ImageCropper.toStream((ImageInputStream) input);
            }
            catch (IOException e)
            {
                stream = null;
            }
        }

        if (stream == null)
        {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException
    {
        loadBlocks();
        return imageCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException
    {
        // Only negative indices are rejected here; an index past the last frame is not checked
        // before get_Item.
        checkImageIndex(imageIndex);
        loadBlocks();

        return frameBlocks.get_Item(imageIndex).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException
    {
        checkImageIndex(imageIndex);
        loadBlocks();

        return frameBlocks.get_Item(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException
    {
        checkImageIndex(imageIndex);
        loadBlocks();
        java.util.List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
        if (compositeFrames)
        {
            // Composite frames carry straight ARGB pixels, so no palette applies.
            list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        }
        else
        {
            PaletteData paletteData = createPaletteData(imageIndex);
            byte[] alphas = null;
            // Every entry is opaque except the recorded one; with index 3 transparent, entry 3
            // gets alpha 0 and the other 255 entries get 0xff.
            if (paletteData.transparentIndex >= 0)
            {
                alphas = new byte[paletteData.size];
                Arrays.fill(alphas, (byte) 0xff);
                alphas[paletteData.transparentIndex] = 0x0;
            }

            list.add(ImageTypeSpecifier.createIndexed(paletteData.red, paletteData.green, paletteData.blue, alphas, paletteData.bitDepth, DataBuffer.TYPE_BYTE));
        }

        return list.iterator();
    }

    private IndexColorModel createColorModel(int imageIndex) throws IOException
    {
        checkImageIndex(imageIndex);
        PaletteData paletteData = createPaletteData(imageIndex);
        // A transparentIndex of -1 lies outside the map, so IndexColorModel creates no transparent
        // pixel.
        IndexColorModel colorModel = new IndexColorModel(paletteData.bitDepth, paletteData.size, paletteData.red, paletteData.green, paletteData.blue, paletteData.transparentIndex);
        return colorModel;
    }

    private PaletteData createPaletteData(int imageIndex)
    {
        IColorPalette colorTable = null;
        // The frame's local palette comes first, the image's global palette is the fallback, and a
        // frame with neither is rejected.
        if (this.frameBlocks.get_Item(imageIndex).getPalette() != null)
        {
            colorTable = this.frameBlocks.get_Item(imageIndex).getPalette();
        }
        else
        {
            colorTable = this.image.getPalette();
        }

        if (colorTable == null)
        {
            throw new IllegalArgumentException("palette == null");
        }

        byte[] r, g, b;
        // The map is always 256 entries whatever the palette length, so the bit-depth branches
        // below always pick 8, and entries past the palette stay zero (black).
        int mapSize = 256;

        r = new byte[mapSize];
        g = new byte[mapSize];
        b = new byte[mapSize];

        for (int i = 0; i < colorTable.getEntriesCount(); i++)
        {
            // Each ARGB value is split into channels and its alpha dropped; 0xFF336699 gives
            // r=0x33, g=0x66, b=0x99.
            int color = colorTable.getArgb32Color(i);

            r[i] = (byte) ((color >> 16) & 0xff);
            g[i] = (byte) ((color >> 8) & 0xff);
            b[i] = (byte) ((color >> 0) & 0xff);
        }

        // calculate bit depth (palette size in bits)
        int bitDepth;
        if (mapSize == 2)
        {
            bitDepth = 1;
        }
        else if (mapSize == 4)
        {
            bitDepth = 2;
        }
        else if (mapSize == 8 || mapSize == 16)
        {
            bitDepth = 4;
        }
        else
        {
            bitDepth = 8;
        }

        int transparentIndex = 0;

        boolean hasTransparentColor = transparentColorIndices.containsKey(imageIndex);

        PaletteData result = new PaletteData();
        // -1 means no transparent color, as createColorModel and getImageTypes expect.
        result.transparentIndex = hasTransparentColor ? transparentColorIndices.get(imageIndex) : -1;
        result.red = r;
        result.green = g;
        result.blue = b;
        result.size = mapSize;
        result.bitDepth = bitDepth;

        return result;
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException
    {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException
    {
        checkImageIndex(imageIndex);
        loadBlocks();

        GifFrameBlock block = frameBlocks.get_Item(imageIndex);

        // Map.get gives null for a frame without transparency, and the metadata turns that into
        // -1.
        return new GifImageMetadata(transparentColorIndices.get(imageIndex), block, this.header, this.image);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
    {
        checkImageIndex(imageIndex);
        loadBlocks();

        if (param == null)
        {
            param = getDefaultReadParam();
        }

        // An index past the last frame returns null here instead of throwing.
        if (imageIndex >= frameBlocks.size())
        {
            return null;
        }

        GifFrameBlock block = frameBlocks.get_Item(imageIndex);
        // Pixels cover only the frame's own rectangle, row-major with the frame's width as stride.
        int[] result = block.loadPixels(block.getBounds());

        // The canvas is the header's logical screen size, not the frame's size, so the frame is
        // placed at its offset.
        BufferedImage image = null;
        if (compositeFrames)
        {
            image = BufferedImageFactory.create(header.getWidth(), header.getHeight(), 2498570);
        }
        else
        {
            IndexColorModel colorModel = createColorModel(imageIndex);
            image = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(header.getWidth(), header.getHeight()), false, null);
        }

        int top = block.getTop();
        int bottom = block.getHeight() + top;
        int left = block.getLeft();
        int right = block.getWidth() + left;

        // The frame rectangle is clipped to the canvas; left=-2 and width=10 on an 8-wide canvas
        // give columns 0..7, read from source columns 2..9.
        int startRow = Math.max(top, 0);
        int endRow = Math.min(bottom, image.getHeight());
        int startCol = Math.max(left, 0);
        int endCol = Math.min(right, image.getWidth());

        for (int i = startRow; i < endRow; i++)
        {
            for (int j = startCol; j < endCol; j++)
            {
                // setRGB goes through the image's color model, so in indexed mode each ARGB value
                // is stored as the palette index IndexColorModel picks for it.
                image.setRGB(j, i, result[j - left + (i - top) * block.getWidth()]);
            }
        }
        return image;
    }

    private void loadBlocks() throws IOException
    {
        if (!this.loaded)
        {
            if (this.stream == null)
            {
                throw new IllegalArgumentException("input object was not set");
            }

            StreamContainer sc = new StreamContainer(this.stream);
            GifLoader gifLoader = new GifLoader();
            // The whole file is parsed up front, and all frames and blocks are then held by
            // this.image.
            this.image = (GifImage) gifLoader.load(sc, null);
            this.header = this.image.getHeader();

            IGifBlock[] blocks = this.image.getBlocks();
            // A file of several frames with no other blocks is flattened into one full-canvas
            // frame after a new control block, so it reports a single image.
            if (allFrameBlocks(blocks) && blocks.length > 1)
            {
                this.image.clearBlocks();
                this.image.addBlock(new GifGraphicsControlBlock());
                this.image.addBlock(composeFrames(this.image, blocks));
                compositeFrames = true;
            }

            // Transparency is keyed by the current imageCount, which is the index of the next
            // frame, so it applies to the frame that follows the control block.
            for (IGifBlock block : this.image.getBlocks())
            {
                if (block instanceof GifFrameBlock)
                {
                    this.frameBlocks.addItem((GifFrameBlock) block);
                    this.imageCount++;
                }
                else if (block instanceof GifGraphicsControlBlock)
                {
                    if (((GifGraphicsControlBlock) block).hasTransparentColor())
                    {
                        // & 0xFF keeps the low 8 bits, so the stored index is in 0..255.
                        transparentColorIndices.put(this.imageCount, ((GifGraphicsControlBlock) block).getTransparentColorIndex() & 0xFF);
                    }
                }
            }

            // Transparency together with several frames also switches read to ARGB output.
            if (!transparentColorIndices.isEmpty() && this.frameBlocks.size() > 1)
            {
                compositeFrames = true;
            }

            this.loaded = true;
        }
    }

    /**
     * Also returns true for an empty array; the caller separately requires more than one block.
     */
    private boolean allFrameBlocks(IGifBlock[] blocks)
    {
        for (IGifBlock block : blocks)
        {
            if (!(block instanceof GifFrameBlock))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Frames are copied in order onto a zeroed canvas, so each later frame overwrites every pixel
     * it covers, transparent ones included. Pixels no frame covers stay 0 (transparent black).
     */
    private GifFrameBlock composeFrames(GifImage image, IGifBlock[] blocks)
    {
        GifFrameBlock composed = new GifFrameBlock(image.getWidth(), image.getHeight());
        int[] result = new int[image.getWidth() * image.getHeight()];

        for (IGifBlock block : blocks)
        {
            if (block instanceof GifFrameBlock)
            {
                GifFrameBlock fb = (GifFrameBlock) block;
                int[] other = fb.loadArgb32Pixels(fb.getBounds());

                int top = fb.getTop();
                int bottom = fb.getHeight() + top;
                int left = fb.getLeft();
                int right = fb.getWidth() + left;

                int width = composed.getWidth();
                int startRow = Math.max(top, 0);
                int endRow = Math.min(bottom, composed.getHeight());
                int startCol = Math.max(left, 0);
                int endCol = Math.min(right, width);
                // With no horizontal overlap there is nothing to copy; with no vertical overlap
                // the row loop simply does not run.
                if (startCol >= endCol)
                {
                    continue;
                }

                for (int i = startRow; i < endRow; i++)
                {
                    // With top=5, left=3 and width=4 on a 10-wide canvas, row 5 copies four pixels
                    // from source offset 0 to destination offset 53.
                    int srcOffset = (i - top) * fb.getWidth() + (startCol - left);
                    int dstOffset = i * width + startCol;
                    System.arraycopy(other, srcOffset, result, dstOffset, endCol - startCol);
                }
            }
        }

        composed.saveArgb32Pixels(composed.getBounds(), result);
        return composed;
    }

    /**
     * Only the lower bound is checked; the upper bound is not checked here.
     */
    private void checkImageIndex(int imageIndex)
    {
        if ((imageIndex < 0))
        {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    /**
     * Holds createPaletteData's result: 256-entry channel arrays, the map size, the bit depth, and
     * a transparent index that is -1 when there is none.
     */
    private static class PaletteData
    {
        private int transparentIndex = -1;
        private byte[] red, green, blue;
        private int size, bitDepth;
    }
}
