/*
 * Turns a pixel transform into a RasterCanvas that becomes its storage, and holds private buffer
 * writers that place incoming pixel frames into a destination buffer for transposes, quarter and
 * half turns, flips and free rotation. rasterizeRegion builds a canvas sized to the transform,
 * fills it from caller pixels or by running processRegion through a TransformWriter, then hands it
 * to commitBuffer, which swaps it in as storage, updates dimensions and runs the finishTransform
 * hook. Each TransformBuffer writer targets whichever backing is present, checked in the order int
 * array, byte array, then PixelStream, with four bytes per pixel in the latter two. RegionCopier
 * reads a rectangle back out of those same backings into a canvas, subject to the static maxPixels
 * limit.
 */
package com.belvovio.comparison.internal.imaging.transform2;

import com.belvovio.comparison.internal.core.engine.platform.base.errors.ImagingException;
import com.belvovio.comparison.internal.core.engine.platform.base.io.MemoryStream;
import com.belvovio.comparison.internal.core.engine.platform.base.lang.Operators;
import com.belvovio.comparison.internal.core.engine.platform.base.pixels.PixelConsumer;
import com.belvovio.comparison.internal.core.engine.platform.base.pixels.PixelLoader;
import com.belvovio.comparison.internal.core.engine.platform.base.pixels.PixelReceiver;
import com.belvovio.comparison.internal.core.engine.platform.base.pixels.PixelSource;
import com.belvovio.comparison.internal.core.engine.platform.base.pixels.RasterBounds;
import com.belvovio.comparison.internal.core.engine.platform.base.raster.RasterCanvas;
import com.belvovio.comparison.internal.core.engine.platform.base.util.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.platform.base.util.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.platform.base.util.ByteUtil;
import com.belvovio.comparison.internal.core.engine.platform.base.util.EnumBase;
import com.belvovio.comparison.internal.core.engine.platform.base.util.MathUtil;
import com.belvovio.comparison.internal.core.engine.platform.system.exceptions.OutOfMemoryException;

/**
 * Subclasses must supply setDimensions and may override finishTransform; the rasterization entry
 * points are final, so storage only becomes a canvas through rasterizeRegion and commitBuffer.
 */
public abstract class PixelTransform extends PixelTransformBase
{
    // Largest region (in pixels) that may be loaded at once; 0 or less disables the check.
    private static int maxPixels;

    protected PixelTransform()
    {
    }

    protected PixelTransform(RasterBounds bounds)
    {
        super(bounds);
    }

    public static int getMaxPixels()
    {
        return maxPixels;
    }

    @Override
    public final boolean isRasterized()
    {
        // True once rasterizeRegion has committed a canvas as storage; before that, storage is
        // some other PixelSource.
        return Operators.isInstance(this.getStorage(), RasterCanvas.class);
    }

    @Override
    public final void ensureRasterized()
    {
        // An empty frame with null pixels means rasterizeRegion builds and commits a canvas if
        // none exists but saves no caller pixels; if storage is already a canvas, the call does
        // nothing because pixels is null.
        this.rasterizeRegion(ImageFrame.getEmpty().copy(), (int[])null);
    }

    /**
     * Called by commitBuffer with the committed canvas width and height, after storage has already
     * been replaced.
     */
    protected abstract void setDimensions(int width, int height);

    /**
     * Hook with an empty default; commitBuffer runs it last, after storage and dimensions are both
     * updated.
     */
    protected void finishTransform()
    {
    }

    @Override
    protected final void rasterizeRegion(ImageFrame imageFrame, int[] pixels)
    {
        // A canvas is built only when storage is not one yet; otherwise the else-if branch below
        // writes into the existing canvas and nothing is rebuilt.
        if (!Operators.isInstance(this.getStorage(), RasterCanvas.class))
        {
            RasterCanvas canvas = null;
            try
            {
                canvas = new RasterCanvas(this.getWidth(), this.getHeight());
                // The new canvas takes the current bounds; later bound changes reach it through
                // onBoundsChanged.
                canvas.setBounds(this.getBounds());
                // Shortcut: when the requested frame equals the whole transform frame and pixels
                // are given, those pixels are the full content, so processRegion is skipped. For a
                // 100x50 transform, frame (0,0,100,50) with 5000 pixels is saved straight into the
                // canvas.
                if (ImageFrame.areEqual(imageFrame, this.getFrame()) && pixels != null)
                {
                    canvas.savePixels(imageFrame.copy(), pixels);
                }
                else
                {
                    // Otherwise the whole frame is produced into the canvas through the writer,
                    // and any caller pixels are then written over their region, so they take
                    // precedence over the generated ones.
                    TransformWriter writer = new TransformWriter(canvas);
                    this.processRegion(this.getFrame().copy(), writer);
                    if (pixels != null)
                    {
                        canvas.savePixels(imageFrame.copy(), pixels);
                    }
                }
            }
            catch (RuntimeException exception)
            {
                // Canvas is still null if its constructor threw. A partly filled canvas is
                // disposed and the exception rethrown, so storage keeps its old value and nothing
                // is committed.
                if (canvas != null)
                {
                    canvas.dispose();
                }

                throw exception;
            }

            // Reached only after the canvas is fully built, so commitBuffer never sees a
            // half-filled canvas.
            this.commitBuffer(canvas);
        }
        else if (pixels != null)
        {
            // Already rasterized: caller pixels go straight into the existing canvas for the given
            // frame.
            Operators.cast(this.getStorage(), RasterCanvas.class).savePixels(imageFrame.copy(), pixels);
        }
    }

    @Override
    protected void onBoundsChanged(RasterBounds oldBounds, RasterBounds newBounds)
    {
        // The canvas bounds are updated before the base class reacts, so anything it triggers sees
        // a canvas that already matches newBounds.
        if (Operators.isInstance(this.getStorage(), RasterCanvas.class))
        {
            Operators.cast(this.getStorage(), RasterCanvas.class).setBounds(newBounds);
        }

        super.onBoundsChanged(oldBounds, newBounds);
    }

    /**
     * Order matters: storage is replaced first, then dimensions are read from the canvas, then
     * finishTransform runs. A null canvas clears storage and skips setDimensions but still runs
     * finishTransform.
     */
    protected void commitBuffer(RasterCanvas canvas)
    {
        this.setStorage((PixelSource) canvas);
        if (canvas != null)
        {
            this.setDimensions(canvas.getWidth(), canvas.getHeight());
        }

        finishTransform();
    }

    /**
     * Enum-like type whose constants are registered with EnumBase on an Integer base, with values
     * 0, 1 and 2; the private constructor keeps it from being created directly.
     */
    public static final class CacheMode extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.Definition(CacheMode.class, Integer.class)
            {
                {
                    addConstant("RegularMode", 0L);
                    addConstant("ByteArrayMode", 1L);
                    addConstant("StreamMode", 2L);
                }
            });
        }

        private CacheMode()
        {
        }
    }

    /**
     * Destination buffer of width by height pixels held in one of three forms. Each subclass
     * writer checks pixels first, then bytes, then falls back to the stream, where pixel index i
     * lives at byte offset i * 4.
     */
    private abstract static class TransformBuffer extends TransformOperation implements PixelConsumer
    {
        private PixelStream stream;
        private int[] pixels;
        private byte[] bytes;
        private int width;
        private int height;

        public int[] getPixels()
        {
            return this.pixels;
        }

        public byte[] getBytes()
        {
            return this.bytes;
        }

        public PixelStream getStream()
        {
            return this.stream;
        }

        public int getWidth()
        {
            return this.width;
        }

        public int getHeight()
        {
            return this.height;
        }

        @Override
        protected void releaseResources()
        {
            // Only the stream needs explicit disposal here; the arrays have no resources to
            // release.
            if (this.stream != null)
            {
                this.stream.dispose();
            }

            super.releaseResources();
        }
    }

    /**
     * Forwards each received frame into the target canvas and disposes that canvas on release, so
     * the writer owns the canvas it fills.
     */
    private static class BufferWriter extends TransformOperation implements PixelReceiver
    {
        private RasterCanvas target;

        @Override
        public void receivePixels(int[] pixels, ImageFrame imageFrame, TransformContext context, TransformContext targetContext)
        {
            this.target.savePixels(imageFrame.copy(), pixels);
        }

        @Override
        protected void releaseResources()
        {
            if (this.target != null)
            {
                this.target.dispose();
            }

            super.releaseResources();
        }
    }

    /**
     * Copies one rectangular frame from a TransformBuffer into the target canvas, treating the
     * target canvas width as the source row stride, so source and target must share a width.
     */
    private static class RegionCopier implements PixelLoader
    {
        private TransformBuffer source;
        private RasterCanvas target;

        @Override
        public void loadRegion(ImageFrame imageFrame)
        {
            // The product of the frame sides is compared with the limit before any allocation;
            // with a limit of 1,000,000, a 2000x600 frame (1,200,000 pixels) throws
            // OutOfMemoryException.
            if (PixelTransform.getMaxPixels() > 0 && imageFrame.getWidth() * imageFrame.getHeight() > PixelTransform.getMaxPixels())
            {
                throw new OutOfMemoryException();
            }
            else
            {
                int frameWidth = imageFrame.getWidth();
                int frameHeight = imageFrame.getHeight();
                int left = imageFrame.getX();
                int top = imageFrame.getY();
                // canvasWidth is the source row stride in all three branches; canvasHeight is used
                // only to spot a frame that covers the whole canvas.
                int canvasWidth = this.target.getWidth();
                int canvasHeight = this.target.getHeight();
                int[] region;
                if (this.source.getPixels() != null)
                {
                    // A frame covering the whole canvas at origin (0,0) passes the source array
                    // straight through with no per-pixel copy.
                    if (left == 0 && top == 0 && frameWidth == canvasWidth && frameHeight == canvasHeight)
                    {
                        this.target.savePixels(imageFrame.copy(), this.source.getPixels());
                    }
                    else
                    {
                        region = new int[frameWidth * frameHeight];
                        int[] sourcePixels = this.source.getPixels();

                        for (int row = 0; row < frameHeight; ++row)
                        {
                            // Worked example: frame at x=2, y=1, width 3, on a canvas 10 wide
                            // gives sourceOffset 10 for row 0, so source indices 12..14 fill
                            // region 0..2.
                            int regionOffset = row * frameWidth;
                            int sourceOffset = (row + top) * canvasWidth;

                            for (int column = 0; column < frameWidth; ++column)
                            {
                                region[column + regionOffset] = sourcePixels[column + left + sourceOffset];
                            }
                        }

                        this.target.savePixels(imageFrame.copy(), region);
                    }
                }
                else if (this.source.getBytes() != null)
                {
                    region = new int[frameWidth * frameHeight];
                    byte[] sourceBytes = this.source.getBytes();

                    for (int row = 0; row < frameHeight; ++row)
                    {
                        int regionOffset = row * frameWidth;
                        int sourceOffset = (row + top) * canvasWidth;

                        for (int column = 0; column < frameWidth; ++column)
                        {
                            // Pixel index times 4 gives the byte offset; source pixel 12 is read
                            // from bytes 48..51.
                            region[column + regionOffset] = ByteConverter.readInt(sourceBytes, (column + left + sourceOffset) * 4);
                        }
                    }

                    this.target.savePixels(imageFrame.copy(), region);
                }
                else
                {
                    byte[] buffer = new byte[4];
                    region = new int[frameWidth * frameHeight];
                    // Reads through a fresh MemoryStream over the source stream contents, so the
                    // source stream's own position is left untouched.
                    PixelStream reader = new PixelStream(new MemoryStream(this.source.getStream().toArray()));

                    try
                    {
                        for (int row = 0; row < frameHeight; ++row)
                        {
                            int regionOffset = row * frameWidth;
                            int sourceOffset = (row + top) * canvasWidth;

                            for (int column = 0; column < frameWidth; ++column)
                            {
                                int position = (column + left + sourceOffset) * 4;
                                int index = column + regionOffset;
                                // Seeks for every pixel because each frame row is a separate span
                                // of the source; position is the pixel index times 4.
                                reader.seek(position, 0);
                                // A short read means the stream ends before this pixel, which is
                                // reported as an ImagingException rather than leaving zeros in the
                                // region.
                                if (reader.read(buffer) != buffer.length)
                                {
                                    throw new ImagingException("Cannot read color data. Unable to continue execution.");
                                }

                                region[index] = ByteUtil.toInt(buffer, 0);
                            }
                        }
                    }
                    finally
                    {
                        // The reader is disposed in the finally block, so it is released whether
                        // or not a short read throws.
                        if (reader != null)
                        {
                            reader.dispose();
                        }
                    }

                    this.target.savePixels(imageFrame.copy(), region);
                }
            }
        }
    }

    /**
     * Transposes: source pixel (column + left, row + top) lands at target x = row + top, y =
     * column + left. With width 4, source (1,2) goes to index 2 + 1 * 4 = 6, which is (2,1).
     * sourceIndex walks the incoming frame row by row.
     */
    private static class TransposeTransform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    // Each source row becomes one target column, so the row fixes targetColumn and
                    // the column index picks the target row.
                    int targetColumn = row + top;

                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[targetColumn + (column + left) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    int targetColumn = row + top;

                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (targetColumn + (column + left) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    int targetColumn = row + top;

                    for (int column = 0; column < frameWidth; ++column)
                    {
                        // The same index as the array branch, scaled by 4 to a byte offset, with a
                        // seek and a four-byte write per pixel.
                        this.getStream().seek((targetColumn + (column + left) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Source (x, y) goes to target (width - 1 - y, x): the top source row becomes the rightmost
     * target column. With width 4, source (1,0) lands at x 3, y 1, index 3 + 1 * 4 = 7.
     */
    private static class Rotate90Transform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[width - (row + top) - 1 + (column + left) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (width - (row + top) - 1 + (column + left) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((width - (row + top) - 1 + (column + left) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Source (x, y) goes to target (width - 1 - y, height - 1 - x), reflecting across the other
     * diagonal. With width 4 and height 5, source (1,0) lands at x 3, y 3, index 15.
     */
    private static class AntiTransposeTransform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int height = this.getHeight();
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[width - (row + top) - 1 + (height - (column + left) - 1) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (width - (row + top) - 1 + (height - (column + left) - 1) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((width - (row + top) - 1 + (height - (column + left) - 1) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Mirrors each row: source (x, y) goes to (width - 1 - x, y). With width 4, source (0,2) lands
     * at index 3 + 2 * 4 = 11.
     */
    private static class FlipHorizontalTransform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            this.getHeight();
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[width - (column + left) - 1 + (row + top) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (width - (column + left) - 1 + (row + top) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((width - (column + left) - 1 + (row + top) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Mirrors rows top to bottom: source (x, y) goes to (x, height - 1 - y). With width 4 and
     * height 5, source (1,0) lands at index 1 + 4 * 4 = 17.
     */
    private static class FlipVerticalTransform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int height = this.getHeight();
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[column + left + (height - (row + top) - 1) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (column + left + (height - (row + top) - 1) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((column + left + (height - (row + top) - 1) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Source (x, y) goes to (y, height - 1 - x): the left source column becomes the bottom target
     * row. With width 4 and height 5, source (0,0) lands at index 0 + 4 * 4 = 16.
     */
    private static class Rotate270Transform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int height = this.getHeight();
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[row + top + (height - (column + left) - 1) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (row + top + (height - (column + left) - 1) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((row + top + (height - (column + left) - 1) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Source (x, y) goes to (width - 1 - x, height - 1 - y). With width 4 and height 5, source
     * (0,0) lands at index 3 + 4 * 4 = 19, the last pixel.
     */
    private static class Rotate180Transform extends TransformBuffer
    {
        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int height = this.getHeight();
            int width = this.getWidth();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int sourceIndex = 0;
            int top = imageFrame.getY();
            int left = imageFrame.getX();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            if (targetPixels != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        targetPixels[width - (column + left) - 1 + (height - (row + top) - 1) * width] = pixels[sourceIndex++];
                    }
                }
            }
            else if (targetBytes != null)
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        ByteConverter.writeInt(pixels[sourceIndex++], targetBytes, (width - (column + left) - 1 + (height - (row + top) - 1) * width) * 4);
                    }
                }
            }
            else
            {
                for (int row = 0; row < frameHeight; ++row)
                {
                    for (int column = 0; column < frameWidth; ++column)
                    {
                        this.getStream().seek((width - (column + left) - 1 + (height - (row + top) - 1) * width) * 4, 0);
                        this.getStream().write(ByteUtil.getBytes(pixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Rotation by inverse mapping: each destination pixel is traced back to the nearest source
     * pixel, so every destination pixel gets exactly one value and no gaps appear.
     */
    private static class RotateTransform extends TransformBuffer
    {
        /**
         * Rotation angle, negated before use so the mapping runs from destination back to source.
         */
        private float angle;
        /**
         * Colour written wherever the traced source point falls outside the frame.
         */
        private int fillColor;

        @Override
        public void writePixels(ImageFrame imageFrame, int[] pixels, TransformContext context, TransformContext target)
        {
            int width = this.getWidth();
            int height = this.getHeight();
            int frameWidth = imageFrame.getWidth();
            int frameHeight = imageFrame.getHeight();
            int[] targetPixels = this.getPixels();
            byte[] targetBytes = this.getBytes();
            // Start index of each frame row, so a source pixel is found as rowOffsets[sourceY] +
            // sourceX without a multiply per pixel.
            int[] rowOffsets = buildRowOffsets(imageFrame.getWidth(), imageFrame.getHeight());
            // Integer division sets the centres, so a 5-wide buffer has centre 2. The destination
            // centre is taken from the buffer size and the source centre from the frame size.
            int centerX = width / 2;
            int centerY = height / 2;
            int frameCenterX = frameWidth / 2;
            int frameCenterY = frameHeight / 2;
            double sin = MathUtil.sin(-this.angle);
            double cos = MathUtil.cos(-this.angle);
            if (targetPixels != null)
            {
                // Destination pixels are written in order from index 0 over the full width by
                // height, not at frame-relative positions.
                int index = 0;

                for (int y = 0; y < height; ++y)
                {
                    int dy = y - centerY;

                    for (int x = 0; x < width; ++x)
                    {
                        int dx = x - centerX;
                        // Worked example: with angle 0, sin is 0 and cos is 1, so sourceX = dx +
                        // frameCenterX; for a 10-wide buffer and frame, both centres are 5 and
                        // sourceX equals x.
                        int sourceX = Operators.toInt(MathUtil.round(cos * dx - sin * dy + frameCenterX), 14);
                        int sourceY = Operators.toInt(MathUtil.round(sin * dx + cos * dy + frameCenterY), 14);
                        // Points that round to outside the frame get the fill colour, which covers
                        // the corners exposed by the rotation.
                        if (sourceX >= 0 && sourceX < frameWidth && sourceY >= 0 && sourceY < frameHeight)
                        {
                            targetPixels[index++] = pixels[rowOffsets[sourceY] + sourceX];
                        }
                        else
                        {
                            targetPixels[index++] = this.fillColor;
                        }
                    }
                }
            }
            else if (targetBytes != null)
            {
                int index = 0;
                // The fill colour is turned into bytes once, outside the loops, and copied four
                // bytes at a time into each uncovered slot.
                byte[] fillBytes = ByteConverter.toBytes(this.fillColor);

                for (int y = 0; y < height; ++y)
                {
                    int dy = y - centerY;

                    for (int x = 0; x < width; ++x)
                    {
                        int dx = x - centerX;
                        int sourceX = Operators.toInt(MathUtil.round(cos * dx - sin * dy + frameCenterX), 14);
                        int sourceY = Operators.toInt(MathUtil.round(sin * dx + cos * dy + frameCenterY), 14);
                        if (sourceX >= 0 && sourceX < frameWidth && sourceY >= 0 && sourceY < frameHeight)
                        {
                            // index << 2 is index * 4, the byte offset of this pixel.
                            ByteConverter.writeInt(pixels[rowOffsets[sourceY] + sourceX], targetBytes, index << 2);
                        }
                        else
                        {
                            ArrayHelper.copy(ArrayUtils.asArray(fillBytes), 0, ArrayUtils.asArray(targetBytes), index << 2, 4);
                        }

                        // index moves forward once per destination pixel in both cases, keeping it
                        // in step with x and y.
                        ++index;
                    }
                }
            }
            else
            {
                int index = 0;
                // Fill bytes are built once; each destination pixel then takes either these or the
                // sampled colour.
                byte[] fillBytes = ByteUtil.getBytes(this.fillColor);

                for (int y = 0; y < height; ++y)
                {
                    int dy = y - centerY;

                    for (int x = 0; x < width; ++x)
                    {
                        int dx = x - centerX;
                        int sourceX = Operators.toInt(MathUtil.round(cos * dx - sin * dy + frameCenterX), 14);
                        int sourceY = Operators.toInt(MathUtil.round(sin * dx + cos * dy + frameCenterY), 14);
                        byte[] colorBytes;
                        if (sourceX >= 0 && sourceX < frameWidth && sourceY >= 0 && sourceY < frameHeight)
                        {
                            colorBytes = ByteUtil.getBytes(pixels[rowOffsets[sourceY] + sourceX]);
                        }
                        else
                        {
                            colorBytes = fillBytes;
                        }

                        // Each destination pixel is written at byte offset index * 4, so the
                        // stream is filled in order from the start.
                        this.getStream().seek(index << 2, 0);
                        this.getStream().write(colorBytes, 0, 4);
                        ++index;
                    }
                }
            }
        }

        // Start index of every row in a row-major buffer of the given size.
        private static int[] buildRowOffsets(int rowLength, int rowCount)
        {
            // Offsets grow by rowLength: 3 rows of length 4 give {0, 4, 8}; a rowCount of 0 gives
            // an empty array.
            int[] offsets = new int[rowCount];
            int offset = 0;

            for (int row = 0; row < offsets.length; ++row)
            {
                offsets[row] = offset;
                offset += rowLength;
            }

            return offsets;
        }
    }
}
