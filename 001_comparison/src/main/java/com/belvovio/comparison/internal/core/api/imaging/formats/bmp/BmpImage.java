/*
 * Holds a BMP image as a ProcessingImage whose size, bit depth, compression and resolution live in
 * a BmpHeader, and writes it back out as header, palette and pixel rows. Public constructors
 * either load pixels from a path, stream or RasterImage through an ImageLoadSource that becomes
 * the data loader, or start from bare dimensions; both routes end in initialize, which builds the
 * header and sets the palette. Saving goes through saveData, which fixes the color count and data
 * offset in the header, and then writeImage, which picks a RowDecoder by bit depth and drives the
 * nested RasterLoader over the image bounds. RasterLoader passes pixels to the decoder either as
 * raw bytes or as ARGB ints, depending on what the source and the decoder allow.
 */
package com.belvovio.comparison.internal.core.api.imaging.formats.bmp;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.core.api.imaging.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.effects.PixelSource;
import com.belvovio.comparison.internal.core.api.imaging.internal.effects.ImageLoadSource;
import com.belvovio.comparison.internal.core.api.imaging.internal.effects.LinkableDataLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.effects.RegionProcessor;
import com.belvovio.comparison.internal.imaging.effects.IntPixelBuffer;
import com.belvovio.comparison.internal.imaging.effects.BytePixelBuffer;
import com.belvovio.comparison.internal.core.api.imaging.internal.effects.TransparentPixelProcessor;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.core.api.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.core.api.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.compression.CompressionSupport;
import com.belvovio.comparison.internal.core.api.imaging.internal.math.RoundingHelper;
import com.belvovio.comparison.internal.core.api.imaging.internal.conversion.PixelCopier;
import com.belvovio.comparison.internal.core.api.imaging.internal.bitmaps.ArgbBitmap;
import com.belvovio.comparison.internal.core.api.imaging.internal.alpha.AlphaMask;
import com.belvovio.comparison.internal.imaging.bmp2.BmpHeader;
import com.belvovio.comparison.internal.core.api.imaging.internal.bmp.BmpDataLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.bmp.RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit1RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit4RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit8RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit16RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit24RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.internal.decoders.Bit32RowDecoder;
import com.belvovio.comparison.internal.core.api.imaging.errors.image.ImageArgumentException;
import com.belvovio.comparison.internal.c.a.i.holder.BmpOptions;

import java.io.InputStream;

/// <summary> 
/// BMP raster image.
/// </summary>
public final class BmpImage extends ProcessingImage {
    /**
     * Source of width, height, bit depth, compression, line size and resolution for the getters
     * below; initialize replaces it, the setters change it in place, and saveData hands it to
     * writeImage.
     */
    private BmpHeader header;


    /**
     * Optional mask; while it is set, hasAlpha reports true whatever the compression, and onCached
     * uses it to decide whether to clear a linkable loader's target.
     */
    private AlphaMask alphaMask;
	
              
        /**
         * Defaults to 32 bits per pixel, compression 0 and zero resolution in both directions.
         */
        public BmpImage(String path)        {
            this(path, 32, 0, 0, 0);
        }
                 
        /**
         * If the decoded image is itself a BmpImage, its DIB header is passed on so initialize can
         * copy its core or extended fields into the new header.
         */
        public BmpImage(String path, int bitsPerPixel, long compression, double horizontalResolution, double verticalResolution)        {
            if (path == null)
                throw new ArgumentNullException("path");

            ImageLoadSource source = new ImageLoadSource(path);
            if (source.getImage() instanceof BmpImage) {
                load2(source, bitsPerPixel, compression, horizontalResolution, verticalResolution, ((BmpImage) source.getImage()).header.getDibHeader());
            } else {
                load2(source, bitsPerPixel, compression, horizontalResolution, verticalResolution, null);
            }
        }
                 
        /**
         * Wraps the Java stream in a DataStream and uses the same defaults as the path
         * constructor.
         */
        public BmpImage(InputStream stream)        {
            this(DataStream.fromJava(stream));
        }
                 
        BmpImage(DataStream stream)        {
            this(stream, 32, 0, 0, 0);
        }

                 
        public BmpImage(InputStream stream, int bitsPerPixel, long compression, double horizontalResolution, double verticalResolution)        {
            this(DataStream.fromJava(stream), bitsPerPixel, compression, horizontalResolution, verticalResolution);
        }

         
        /**
         * Null is rejected before load2 so the error names the stream argument; no DIB header is
         * reused on this route.
         */
        BmpImage(DataStream stream, int bitsPerPixel, long compression, double horizontalResolution, double verticalResolution)        {
            if (stream == null)
                throw new ArgumentNullException("stream");
            load2(new ImageLoadSource(stream), bitsPerPixel, compression, horizontalResolution, verticalResolution, null);
        }

        public BmpImage(RasterImage rasterImage)        {
            this(rasterImage, 32, 0, 0, 0);
        }

                 
        /**
         * Size and palette come from the given image; with 8 or fewer bits per pixel that image
         * must have a palette, because initialize rejects a null one.
         */
        public BmpImage(RasterImage rasterImage, int bitsPerPixel, long compression, double horizontalResolution, double verticalResolution)        {
            if (rasterImage == null)
                throw new ArgumentNullException("rasterImage");

            load2(new ImageLoadSource(rasterImage), bitsPerPixel, compression, horizontalResolution, verticalResolution, null);
        }

                 
        /**
         * Creates a 32-bit image with no palette; lower bit depths need the overload that takes a
         * palette.
         */
        public BmpImage(int width, int height)        {
            this(width, height, 32, null, 0, 0, 0);
        }

                 
        public BmpImage(int width, int height, int bitsPerPixel, Palette palette)        {
            this(width, height, bitsPerPixel, palette, 0, 0, 0);
        }

                 
        /**
         * Unlike the loading constructors, this route never calls setDataLoader, so the image
         * starts with only a header and a palette.
         */
        public BmpImage(int width, int height, int bitsPerPixel, Palette palette, long compression, double horizontalResolution, double verticalResolution)        {
            initialize(width, height, bitsPerPixel, palette, compression, horizontalResolution, verticalResolution, null);
        }


        /**
         * Skips initialize: the header is used as given, so none of its height, palette or
         * resolution handling runs, and a null loader leaves setDataLoader uncalled.
         */
        private BmpImage(BmpHeader header, Palette palette, BmpDataLoader dataLoader)        {
            super(palette);
            this.header = header;
            if (dataLoader != null) {
                setDataLoader(dataLoader);
            }
        }

        /**
         * Static entry to the private constructor for callers that already hold a parsed header
         * and, optionally, a loader.
         */
        public static BmpImage create3(BmpHeader header, Palette palette, BmpDataLoader dataLoader)
        {
            return new BmpImage(header, palette, dataLoader);
        }

        /**
         * Serialises any RasterImage as BMP: header, then palette, then pixel rows limited to
         * rect; the order matters because each part is written directly after the previous one on
         * the same stream.
         */
        public static void writeImage(final RasterImage image, final OffsetStream stream, BmpHeader header, Palette palette, Rectangle2 rect)
        {
            header.writeHeader(stream);
            writePalette(header, palette, stream);

            RowDecoder decoder;
            
            // A compression is rejected only when all four tests hold: non-zero, size set, not 3,
            // and unknown to CompressionSupport; e.g. compression 0 or 3 always passes, and any
            // value passes while the size is unset.
            if (header.getCompression()!=0 &&
                !header.isSizeUnset() &&
                header.getCompression()!=3 &&
                !CompressionSupport.isSupported(header.getCompression()))
            {
                throw new NotSupportedException("Compression other than RGB, RLE4, Bitfields, RLE8 and DXT1 currently is not supported at the moment.");
            }
            else
            {
                // Indexed depths 1, 4 and 8 get the palette; 16, 24 and 32 decode without one, and
                // any other depth is refused.
                switch (header.getBitsPerPixel())
                {
                    case 1: decoder = new Bit1RowDecoder(header, stream, palette); break;
                    case 4: decoder = new Bit4RowDecoder(header, stream, palette); break;
                    case 8: decoder = new Bit8RowDecoder(header, stream, palette); break;
                    case 16: decoder = new Bit16RowDecoder(header, stream); break;
                    case 24: decoder = new Bit24RowDecoder(header, stream); break;
                    case 32: decoder = new Bit32RowDecoder(header, stream); break;
                    default:
                        throw new NotSupportedException(StringFormatter.format("The requested {0} bits count is not supported.", new Object[]{header.getBitsPerPixel()}));
                }
            }

            // Settings describe the output layout from the header and carry the source image's
            // color converters and fallback index, so the raw-copy path uses the source's own
            // conversion settings.
            RawDataSettings settings = new RawDataSettings(); 
            settings.setPixelDataFormat(header.getPixelFormat());
            settings.setColorPalette(palette);

            settings.setCustomColorConverter(image.getRawCustomColorConverter());
            settings.setFallbackIndex(image.getRawFallbackIndex());
            settings.setIndexedColorConverter(image.getRawIndexedColorConverter());
            settings.setLineSize(header.getLineSize());
        
            // RegionProcessor is given the full image bounds; RasterLoader intersects each
            // requested rectangle with rect, so only that part is written.
            RasterLoader buffer = new RasterLoader(image, decoder, settings, rect);
            RegionProcessor.process(image.getBounds(), buffer, image);

            // With a set size and a compression CompressionSupport does not report, the stream is
            // cut to the header's data size read as unsigned 32-bit; e.g. a stored -1 becomes
            // 4294967295.
            if (!header.isSizeUnset() && !CompressionSupport.isSupported(header.getCompression())) {
                stream.setLength(header.getDataSize() & 0xffffffffL);
            }
        }

        /**
         * A LinkableDataLoader's target is cleared only while an alpha mask passes the instance
         * check; with no mask, the loader is left as it is.
         */
        @Override
        protected void onCached()
        {
            if (TypeCaster.isInstance(alphaMask, AlphaMask.class))
            {
                if (TypeCaster.isInstance(super.getDataLoader(), LinkableDataLoader.class))
                {
                    TypeCaster.cast(super.getDataLoader(), LinkableDataLoader.class).setTarget(null);
                }
            }
        }


        /**
         * Writes one 4-byte entry per palette color in blue, green, red order with the fourth byte
         * forced to 0xff; e.g. ARGB 0x00336699 is written as 99 66 33 FF, so palette alpha is not
         * kept.
         */
        private static void writePalette(BmpHeader header, Palette palette, OffsetStream stream)
        {
            // Indexed depths cannot be written without a palette; for other depths a palette is
            // optional and is written when present.
            if ((header.getBitsPerPixel() == 1 || header.getBitsPerPixel() == 4 || header.getBitsPerPixel() == 8) && palette == null) {
                throw new ArgumentNullException("palette", "The palette must present for 1,4 and 8 bits per pixel.");
            }

            if (palette != null) {
                byte[] rgba = new byte[4];
                final int entriesCount = palette.getEntriesCount();
                for (int i = 0; i < entriesCount; i++) {
                    rgba[3] = (byte)0xff;
                    final int color = palette.getArgb32Color(i);
                    final byte r = (byte)((color >> 16) & 0xff);
                    final byte g = (byte)((color >> 8) & 0xff);
                    final byte b = (byte)(color & 0xff);
                    rgba[2] = r;
                    rgba[1] = g;
                    rgba[0] = b;
                    stream.write(rgba);
                }
            } 
        }


        /**
         * Reports progress, then returns the DIB header that the BmpHeader holds.
         */
        public DibHeaderBase getFrameInfo()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            return header.getDibHeader();
        }

     
        @Override
        public long getFileFormat()
        {
            // Fixed format code for this image type, not read from the header.
            return 2L;
        }


        /**
         * Like the other header getters, this reports progress to the current dispatcher before
         * reading the header.
         */
        @Override
        public PixelFormat getRawDataFormat()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            return header.getPixelFormat();
        }
                 
        /// <summary>
        /// Gets line size in bytes.
        /// </summary>
        /// <value>
        /// Line size in bytes.
        /// </value>
        @Override
        public int getRawLineSize()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            return header.getLineSize();
        }


                 
        /// <summary>
        /// Gets the compression.
        /// </summary>
        /// <value>
        /// The compression.
        /// </value>
        public long getCompression()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            return header.getCompression();
        }

       
        @Override
        public int getWidth()
        {
            return header.getWidth();
        }

         
        /**
         * BMP headers may store a negative height for top-down row order; the absolute value is
         * returned, so a stored -100 reads as 100 rows.
         */
        @Override
        public int getHeight()
        {
            return MathUtils.absolute(header.getHeight());
        }

        
        @Override
        public int getBitsPerPixel()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            // Masked to 16 bits so the depth reads as unsigned; e.g. a stored -1 would read as
            // 65535.
            return header.getBitsPerPixel() & 0xffff;
        }

                 
        /// <summary>
        /// Gets the horizontal resolution of the image in dots per inch.
        /// </summary>
        /// <value>
        /// The horizontal resolution, in pixels per inch, of the image.
        /// </value>
        @Override
        public double getHorizontalResolution()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            // The header stores pixels per meter; multiplying by 0.0254 gives dots per inch, e.g.
            // 3780 becomes 96.012.
            return header.getXResolution() * 0.0254;
        }

        @Override
        public void setHorizontalResolution(double value)
        {
            // The current vertical value is read back from the header first, so setResolution
            // replaces only the horizontal one and the vertical keeps its rounded stored value.
            setResolution(value, getVerticalResolution());
            notifyProgress(ProgressDispatcher.getCurrent());
        }

        
        @Override
        public double getVerticalResolution()
        {
            notifyProgress(ProgressDispatcher.getCurrent());
            return header.getYResolution() * 0.0254;
        }

         
        @Override
        public void setVerticalResolution(double value)
        {
            // Keeps the current horizontal value, read back from the header, and replaces only the
            // vertical one.
            setResolution(getHorizontalResolution(), value);
            notifyProgress(ProgressDispatcher.getCurrent());
        }


                 @Override
                 public boolean hasAlpha()
        {
            long compression = getCompression();
            // Alpha is reported for compression 3 or 6, or when an alpha mask is attached; any
            // other compression without a mask reports none.
            return compression == 3 || compression == 6 || alphaMask != null;
        }

        public AlphaMask getAlphaMask() {
            return alphaMask;
        }

        /**
         * Setting null makes hasAlpha depend on compression alone and stops onCached from clearing
         * the loader's target.
         */
        public void setAlphaMask(AlphaMask value) {
            alphaMask = value;
        }


        /**
         * Both values are stored as whole pixels per meter, so a round trip can drift: 96 dpi
         * gives 3779.53 before RoundingHelper turns it into an int, and reading it back multiplies
         * that int by 0.0254.
         */
        @Override
        public void setResolution(double horizontalResolution, double verticalResolution)
        {
            // The header keeps resolution in pixels per meter.
            header.setXResolution(RoundingHelper.toIntRounded(horizontalResolution / 0.0254));
            header.setYResolution(RoundingHelper.toIntRounded(verticalResolution / 0.0254));
            notifyProgress(ProgressDispatcher.getCurrent());
        }

        
                 
        /// <summary>
        /// Gets the default options.
        /// </summary>
        /// <param name="args">The arguments.</param>
        /// <returns>
        /// The options object that describes save options for current type of image.
        /// </returns>
        @Override
        public ImageOptionsBase getDefaultOptions(Object[] args)
        {
            // Returns new BMP options on every call; args are not used.
            return new BmpOptions();
        }

        @Override
        public ArgbBitmap toArgb32Image()
        {
            int rawDataFormat;
            // The bitmap's format code depends on bit depth; 32 bits, and any depth other than 1,
            // 4, 8, 16 or 24, share the default code.
            switch (getBitsPerPixel()) {
                case 1:
                    rawDataFormat = 196865;
                    break;
                case 4:
                    rawDataFormat = 197634;
                    break;
                case 8:
                    rawDataFormat = 198659;
                    break;
                case 16:
                    rawDataFormat = 135173;
                    break;
                case 24:
                    rawDataFormat = 137224;
                    break;
                default:
                    rawDataFormat = 2498570;
                    break;
            }
            ArgbBitmap bitmap = new ArgbBitmap(getWidth(), getHeight(), rawDataFormat);
            // Pixels are decoded as ARGB for the full bounds and then handed to PixelCopier
            // together with the image palette.
            int[] pixels = loadArgb32Pixels(getBounds());
            PixelCopier.copyPixels(bitmap, pixels, getBounds(), getPalette());
            notifyProgress(ProgressDispatcher.getCurrent());
            return bitmap;
        }
                 

        /**
         * Operations 2 and 3 are always accepted here; every other code is left to the base class.
         */
        @Override
        protected boolean supportsOperation(int operation)
        {
            if (operation == 3 || operation == 2) {
                return true;
            } else {
                return super.supportsOperation(operation);
            }
        }
   
                 
        /// <summary>
        /// Saves the overrided data.
        /// </summary>
        /// <param name="stream">The stream to save.</param>
        @Override
        protected void saveData(DataStream stream)
        {
            // The palette sets the color count and the start of the pixel data; without a palette,
            // the header's existing values are written unchanged.
            Palette palette = getPalette();
            if (palette != null) {
                BmpHeader header = this.header;
                if (palette.isCompactPalette()) {
                    header.setColorsUsed(palette.getEntriesCount() & 0xffffffffL);
                } else {
                    // A full palette is counted as 2 to the power of the bit depth, e.g. 256 at 8
                    // bits, however many entries it really has; at 32 bits the shift gives 2^32,
                    // which the 32-bit mask turns into 0.
                    header.setColorsUsed((1L << getBitsPerPixel()) & 0xffffffffL);
                }
                final long size = (header.getColorsUsed() & 0xffffffffL) * 4L & 0xffffffffL;
                // The offset is the 14-byte file header plus the DIB header size plus 4 bytes per
                // color, kept within unsigned 32 bits; e.g. a 40-byte DIB header with 256 colors
                // gives 14 + 40 + 1024 = 1078.
                header.setDataOffset((14L + (header.getDibHeader().getHeaderSize() & 0xffffffffL) & 0xffffffffL) + (size & 0xffffffffL) & 0xffffffffL);
            }
            
            // The OffsetStream wrapper is closed when writing ends, even if writeImage throws.
            try (OffsetStream offsetStream = new OffsetStream(stream))
            {
                writeImage(this, offsetStream, this.header, palette, this.getBounds());
            }
        }

        /**
         * Only the header holds the size, so getWidth and getHeight return the new values at once.
         */
        @Override
        protected void updateDimensions(int width, int height)
        {
            header.setWidth(width);
            header.setHeight(height);
            notifyProgress(ProgressDispatcher.getCurrent());
        }


        @Override
        protected void onPaletteChanging(final Palette oldPalette, final Palette newPalette)
        {
            final int bitsPerPixel = getBitsPerPixel();
            // The depth comes from the current header, so the check applies to the existing bit
            // depth; indexed depths need a non-null palette with at least one entry, while other
            // depths pass any palette, null included, to the base class.
            if (bitsPerPixel == 1 || bitsPerPixel == 4 || bitsPerPixel == 8) {
                if (newPalette == null) {
                    throw new ArgumentNullException("newPalette", "The palette must present for 1, 4 and 8 bits per pixel BMP image.");
                }
                if (newPalette.getEntriesCount() == 0) {
                    throw new ArgumentOutOfRangeException("newPalette", "The palette entries count must be more than 0 for 1, 4 and 8 bits per pixel BMP image.");
                }
            } 
            super.onPaletteChanging(oldPalette, newPalette);
        }

        
        private void load2(final ImageLoadSource source, int bitsPerPixel, long compression, double horizontalResolution, double verticalResolution, final DibHeaderBase dibHeader)        {
            // release stays true until initialize returns, so the finally block disposes the
            // source only when setDataLoader or initialize throws; on success the source remains
            // as the image's loader.
            boolean release = true;
            try {
                setDataLoader(source);
                initialize(source.getImage().getWidth(), source.getImage().getHeight(), bitsPerPixel, source.getImage().getPalette(), compression, horizontalResolution, verticalResolution, dibHeader);
                release = false;
            } finally {
                if (release) {
                    source.dispose();
                }
            }
        }

        private void initialize(int width, int height, int bitsPerPixel, Palette palette, long compression, double horizontalResolution, double verticalResolution, final DibHeaderBase dibHeader)        {
            // A negative height is refused here, although BMP headers can store one; zero is
            // allowed.
            if (height < 0) {
                throw new ImageArgumentException("The height should be positive.");
            }

            // A depth of 8 or less needs a palette; e.g. 24 bits with a null palette is accepted.
            if (bitsPerPixel <= 8 && palette == null) {
                throw new ArgumentException("Palette should be specified for images with 8 bits per pixel or less.", "palette");
            }

            // initializeDefaults runs before the explicit setters, so the width, height, depth and
            // compression passed in take the place of any default.
            BmpHeader header = new BmpHeader(dibHeader, compression, bitsPerPixel & 0xffff);
            header.initializeDefaults();
            header.setHeight(height);
            header.setWidth(width);
            header.setBitsPerPixel(bitsPerPixel);
            header.setCompression(compression);
            // When a DIB header came from a source BMP, its fields are copied after the explicit
            // setters; the two type checks are independent, so both copies can run.
            if (dibHeader != null) {
                if (dibHeader instanceof CoreHeader) {
                    CoreHeader.copyFrom((CoreHeader) dibHeader, (CoreHeader) header.getDibHeader());
                }
                if (dibHeader instanceof ExtendedHeader) {
                    ExtendedHeader.copyFrom((ExtendedHeader) dibHeader, (ExtendedHeader) header.getDibHeader());
                }
            }
            // Resolution is written after any header copy, so the requested values are the ones
            // left in these two fields; most constructors pass 0.
            header.setXResolution(RoundingHelper.toIntRounded(horizontalResolution / 0.0254));
            header.setYResolution(RoundingHelper.toIntRounded(verticalResolution / 0.0254));
            this.header = header;
            setPalette(palette);
        }

        /**
         * Adapts a source image to the region pipeline: it sizes buffers from the decoder's row
         * layout and, in loadPixels, pulls the requested pixels from the source and hands them to
         * the decoder, which writes them to the output stream.
         */
        private static class RasterLoader implements PixelSource, ImageBufferSettable {
            private final RasterImage source;
            private final RowDecoder decoder;
            private final RawDataSettings settings;
            /**
             * Own copy of the target rectangle, so later changes to the caller's rect do not
             * affect which pixels are written.
             */
            private final Rectangle2 region = new Rectangle2();

            public RasterLoader(final RasterImage source, RowDecoder decoder, RawDataSettings settings, Rectangle2 rect) {
                this.source = source;
                this.decoder = decoder;
                this.settings = settings;
                rect.copyTo(this.region);
            }


            @Override
            public final BufferSizeHint getPixelSource() {
                return this.source.getBufferSizeHint();
            }


            /**
             * The format cannot be changed; every call throws.
             */
            @Override
            public final void setFormat(BufferSizeHint value) {
                throw new NotSupportedException();
            }


            @Override
            public void loadPixels(Rectangle2 rect) {

                Rectangle2 actualRect = Rectangle2.intersect(rect, this.region);
                // Requests outside the target region are clipped, and an empty intersection writes
                // nothing.
                if (actualRect.getWidth() > 0 && actualRect.getHeight() > 0) {
                    DecoderPixelProcessor processor = new DecoderPixelProcessor(this.decoder);
                    // Raw bytes are used only when all four conditions hold: the decoder applies
                    // no transform, the source has raw data and is set to use it, and the decoder
                    // can copy raw rows; otherwise pixels go through ARGB ints.
                    if (!this.decoder.isTransformed() && this.source.isRawDataAvailable() && this.source.getUseRawData() && this.decoder.supportsRawCopy()) {
                        try (BytePixelBuffer pixelBuffer = new BytePixelBuffer(this.source, this.settings, this.region, processor)) {
                            this.source.loadRawData(actualRect, this.region, this.settings, pixelBuffer);
                        }
                    } else {
                        
                        // The options give the int buffer the target bit depth and palette taken
                        // from the settings.
                        final BmpOptions options = new BmpOptions();
                        options.setBitsPerPixel(this.settings.getPixelDataFormat().getBitsPerPixel());
                        options.setPalette(this.settings.getColorPalette());
                        
                        try (IntPixelBuffer pixelBuffer2 = new IntPixelBuffer(this.source, this.region, processor, options)) {
                            // With a transparent color, pixels pass through
                            // TransparentPixelProcessor, which is given the transparent and
                            // background colors as ARGB, before they reach the buffer.
                            if (this.source.hasTransparentColor()) {
                                TransparentPixelProcessor transparentProcessor = new TransparentPixelProcessor(this.source.getTransparentColor().toArgb(), this.source.getBackgroundColor().toArgb(), pixelBuffer2);
                                this.source.loadPartialPixelsFiltered(actualRect, transparentProcessor);
                            } else {
                                this.source.loadPartialPixelsFiltered(actualRect, pixelBuffer2);
                            }
                        }
                    }
                }
            }


            @Override
            public long getBufferSize(Rectangle2 rect) {

                // Row size from the decoder layout times the row count, computed as long; e.g.
                // 12-byte rows over 10 rows give 120 bytes.
                return (long) this.decoder.getLayout(rect).getSize() * rect.getHeight();
            }


            @Override
            public long getRowSize(Rectangle2 rect) {
                return (long) this.decoder.getLayout(rect).getSize();
            }


            @Override
            public long getHeaderSize() {

                // Fixed size, not derived from the header or the region.
                return 32L + 24L;
            }


            /**
             * Routes each buffer type to the decoder: int data as ARGB pixels and byte data as raw
             * rows starting at offset 0; the overload that takes load options is not supported and
             * throws.
             */
            private static class DecoderPixelProcessor implements PixelProcessor, RawDataCallback {
                private final RowDecoder decoder;

                public DecoderPixelProcessor(RowDecoder decoder) {
                    this.decoder = decoder;
                }


                @Override
                public void process(Rectangle2 rect, int[] data, Point2 recordingPoint, Point2 pixelCoordinatePoint) {
                    this.decoder.writeArgb32Pixels(rect, data);
                }

                @Override
                public void process(Rectangle2 rect, byte[] data, Point2 recordingPoint, Point2 pixelCoordinatePoint) {
                    this.decoder.writeRawRows(rect, data, 0);
                }


                @Override
                public void process(Rectangle2 rect, byte[] data, Point2 recordingPoint, Point2 pixelCoordinatePoint, LoadOptions2 loadOptions) {

                    throw new NotImplementedException();
                }
            }

        }
    }
