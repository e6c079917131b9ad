/*
 * Represents one TIFF frame as a processing image and encodes raster images into TIFF frame data.
 * A frame keeps its width, its height and a StreamHeader holding options, tags, palette and
 * metadata. It gets pixels from a DataLoader built over a stream, a file, a raster image or
 * another frame's loader. Most accessors go through the header and call notifyChanged. The static
 * writeFrame normalises a clone of the options, picks row and tag writers, and feeds pixels
 * through optional colour-key and alpha-blend processors into a FrameWriter. That writer's codec
 * passes encoded bytes to a StripWriter, which records strip offsets and sizes, and the directory
 * is then written into space reserved ahead of the pixel data.
 */
package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging.PixelProcessor64;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.imaging.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.records.TagResources;
import com.belvovio.comparison.internal.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.imaging.internal.util.TypeInfo;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging.internal.runtime.ProgressDispatcher;
import com.belvovio.comparison.internal.imaging.internal.runtime.ByteConverter;
import com.belvovio.comparison.internal.imaging.internal.sinks.RowSink;
import com.belvovio.comparison.internal.imaging.internal.math.IntMath;
import com.belvovio.comparison.internal.imaging.internal.adapters.ImageContainerAdapter;
import com.belvovio.comparison.internal.imaging.internal.output.TiffDataWriter;
import com.belvovio.comparison.internal.imaging.internal.rows.PixelRowWriter;
import com.belvovio.comparison.internal.imaging.internal.rows.ByteRowWriter;
import com.belvovio.comparison.internal.imaging.internal.rows.ShortRowWriter;
import com.belvovio.comparison.internal.imaging.internal.rows.DefaultRowWriter;
import com.belvovio.comparison.internal.imaging.internal.filters.ColorKeyLongProcessor;
import com.belvovio.comparison.internal.imaging.internal.blend.AlphaBlendLongProcessor;
import com.belvovio.comparison.internal.imaging.internal.blend.AlphaBlendIntProcessor;
import com.belvovio.comparison.internal.imaging.internal.effects.ColorKeyIntProcessor;
import com.belvovio.comparison.internal.imaging.effects.ImageCache;
import com.belvovio.comparison.internal.imaging.internal.effects.SourceDataLoader;
import com.belvovio.comparison.internal.imaging.effects.IntPixelBuffer;
import com.belvovio.comparison.internal.imaging.effects.LongPixelBuffer;
import com.belvovio.comparison.internal.imaging.internal.effects.FrameTileLoader;
import com.belvovio.comparison.internal.imaging.internal.effects.StyleNode;
import com.belvovio.comparison.internal.imaging.internal.tiling.PixelTileWriter;
import com.belvovio.comparison.internal.tiff.codecs.TiffDirectory;
import com.belvovio.comparison.internal.tiff.codecs.BufferSizing;
import com.belvovio.comparison.internal.imaging.internal.codecs.TiffFrameDataLoader;
import com.belvovio.comparison.internal.imaging.internal.codecs.TiffCodec;
import com.belvovio.comparison.internal.tiff.tags.TiffTagWriter;
import com.belvovio.comparison.internal.tiff.tags.TiffBitDepthTagWriter;
import com.belvovio.comparison.internal.tiff.tags.TiffPaletteTagWriter;
import com.belvovio.comparison.internal.tiff.tags.TiffRgbTagWriter;
import com.belvovio.comparison.internal.imaging.internal.tags.TiffDefaultTagWriter;
import com.belvovio.comparison.internal.tiff.tags.TagWriterBase;
import com.belvovio.comparison.internal.c.a.i.internal.tiffwriter.CompressedStripWriter;
import com.belvovio.comparison.internal.imaging.internal.tiffwriter.UncompressedCodec;
import com.belvovio.comparison.internal.imaging.internal.tiffwriter.CcittCodec;
import com.belvovio.comparison.internal.imaging.internal.tiffwriter.LzwCodec;
import com.belvovio.comparison.internal.imaging.internal.tiffwriter.JpegCodec;
import com.belvovio.comparison.internal.imaging.internal.tiffwriter.PackBitsCodec;
import com.belvovio.comparison.internal.imaging.tiff.frames.enums.TiffCompressionNames;
import com.belvovio.comparison.internal.imaging.tiff.frames.writers.TiffWriter;
import com.belvovio.comparison.internal.imaging.tiff.frames.writers.TiffWriterFactory;
import com.belvovio.comparison.internal.graphics.paths.PathResource;
import com.belvovio.comparison.internal.graphics.tiff.tags.TiffUShortArrayTag;

import java.io.InputStream;
import java.util.List;

public final class TiffFrame extends ProcessingImage {

    /**
     * Options and tags of this frame, also used as its metadata owner and palette fallback. It is
     * set by initFromLoader or the sized constructors and cleared to null when managed resources
     * are released.
     */
    private StreamHeader header;
    /**
     * Height held by the frame itself. getHeight returns it without asking the loader, and
     * updateDimensions keeps it current after geometry changes.
     */
    private int height;
    /**
     * Width held by the frame itself, maintained the same way as height.
     */
    private int width;

    /**
     * Path resources built from the header passed to the shared private constructor, which every
     * other constructor reaches.
     */
    private final TagResources resources;

    /**
     * Wraps the Java stream in a DataStream and uses a fresh StreamHeader(0) as options.
     */
    public TiffFrame(InputStream inputStream) {
        this(DataStream.fromJava(inputStream));
    }

    /**
     * Package-level entry that supplies default options for a DataStream source.
     */
    TiffFrame(DataStream dataStream) {
        this(dataStream, new StreamHeader(0));
    }

    /**
     * Factory equivalent of the package-level DataStream constructor.
     */
    public static TiffFrame create(DataStream dataStream) {
        return new TiffFrame(dataStream);
    }

    public TiffFrame(InputStream inputStream, StreamHeader options) {
        this(DataStream.fromJava(inputStream), options);
    }

    /**
     * The shared private constructor runs before the null check, so container and resources are
     * already set up when a null options argument is rejected.
     */
    TiffFrame(DataStream dataStream, StreamHeader options) {
        this(options);

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Binds the stream as the data loader and copies dimensions, palette and any TIFF metadata
        // from the decoded source image.
        initFromLoader(new SourceDataLoader(dataStream), options);
    }

    /**
     * Loads from a file path with default options.
     */
    public TiffFrame(String filePath) {
        this(filePath, new StreamHeader(0));
    }

    /**
     * Same order as the stream constructor: base setup, null check, then loading through a
     * SourceDataLoader over the path.
     */
    public TiffFrame(String filePath, StreamHeader options) {
        this(options);

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        initFromLoader(new SourceDataLoader(filePath), options);
    }

    /**
     * Takes pixels from an existing raster image with default options.
     */
    public TiffFrame(RasterImage image) {
        this(image, new StreamHeader(0));
    }

    /**
     * The raster image becomes the loader source, so width, height and palette are taken from it
     * rather than from the options.
     */
    public TiffFrame(RasterImage image, StreamHeader options) {
        this(options);

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        initFromLoader(new SourceDataLoader(image), options);
    }

    /**
     * Creates an empty frame of a given size with no data loader. Pixels must be supplied later,
     * for example through FrameTileLoader as the copy helpers do.
     */
    public TiffFrame(StreamHeader header, int width, int height) {
        this(header);

        if (header == null) {
            throw new ArgumentNullException("options");
        }

        this.header = header;
        this.width = width;
        this.height = height;
    }

    /**
     * Like the public sized constructor, but attaches the loader when one is given. createFrame
     * uses it.
     */
    private TiffFrame(StreamHeader header, int width, int height, DataLoader loader) {
        this(header);

        if (header == null) {
            throw new ArgumentNullException("options");
        }

        this.header = header;
        this.width = width;
        this.height = height;

        if (loader != null) {
            setDataLoader(loader);
        }
    }

    /**
     * Common setup for every constructor: raw data use is switched off, the frame is wrapped in
     * its own container adapter, and the final resources field is built from the header.
     */
    private TiffFrame(StreamHeader header) {
        setUseRawData(false);
        setContainer(new ImageContainerAdapter(this));
        resources = new TagResources(header);
    }

    @Override
    public ArgbColor getBackgroundColor() {
        // The change notification happens before the header read.
        notifyChanged(ProgressDispatcher.current());
        return getHeader().getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(final ArgbColor value) {
        getHeader().setBackgroundColor(value);
        notifyChanged(ProgressDispatcher.current());
    }

    @Override
    public boolean hasAlpha() {
        notifyChanged(ProgressDispatcher.current());
        StreamHeader header = getHeader();
        // True only when the header marks alpha as present and the alpha type is non-zero. Alpha
        // type 1 therefore counts both here and in hasTransparentColor.
        return (header.isAlphaPresent()) && (header.getAlphaType() != 0);
    }

    @Override
    public boolean hasTransparentColor() {
        notifyChanged(ProgressDispatcher.current());
        StreamHeader header = getHeader();
        // Narrower than hasAlpha: alpha must be present and the alpha type exactly 1. Alpha type
        // 2, for example, reports alpha but no transparent colour.
        return (header.isAlphaPresent()) && (header.getAlphaType() == 1);
    }

    @Override
    public void setTransparentColor(boolean value) {
        notifyChanged(ProgressDispatcher.current());
    }

    @Override
    public int getBitsPerPixel() {
        // Fails on a disposed frame before the header is consulted; getHeader repeats the same
        // check.
        verifyNotDisposed();
        notifyChanged(ProgressDispatcher.current());
        return getHeader().getBitsPerPixel();
    }

    /**
     * Every header access through here runs the disposal check and a change notification. Internal
     * code that must work after release reads the field directly instead.
     */
    public StreamHeader getHeader() {
        verifyNotDisposed();
        notifyChanged(ProgressDispatcher.current());
        return header;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Reads the field rather than getHeader, so it skips the disposal check and still works once
     * the header is null. The change notification only happens on the fallback path.
     */
    @Override
    public double getHorizontalResolution() {
        LongFraction dpi = null;
        if (header != null) {
            dpi = header.getXResolution();
        }
        if (dpi != null) {
            return (double) dpi.getValueD();
        }
        notifyChanged(ProgressDispatcher.current());
        return super.getHorizontalResolution();
    }

    @Override
    public void setHorizontalResolution(double value) {
        if (header != null) {
            // Stores the value as a fraction approximated by
            // LongFraction.fromDoubleWithDefaultTolerance, so reading it back returns the
            // fraction's value rather than the exact double.
            header.setXResolution(LongFraction.fromDoubleWithDefaultTolerance(value));
        } else {
            super.setHorizontalResolution(value);
        }
        notifyChanged(ProgressDispatcher.current());
    }

    @Override
    public double getVerticalResolution() {
        LongFraction dpi = null;
        if (header != null) {
            dpi = header.getYResolution();
        }
        if (dpi != null) {
            return (double) dpi.getValueD();
        }
        notifyChanged(ProgressDispatcher.current());
        return super.getVerticalResolution();
    }

    @Override
    public void setVerticalResolution(double value) {
        if (header != null) {
            header.setYResolution(LongFraction.fromDoubleWithDefaultTolerance(value));
        } else {
            super.setVerticalResolution(value);
        }
        notifyChanged(ProgressDispatcher.current());
    }

    /**
     * Java-list view built from getPathResources. Each call converts again.
     */
    public List<PathResource> getPathResourceList() {
        return ObjectList.toJava(getPathResources());
    }

    public ObjectList<PathResource> getPathResources() {
        notifyChanged(ProgressDispatcher.current());
        return resources.getResources();
    }

    /**
     * Converts the Java list and routes it through setPathResources, which notifies before
     * storing.
     */
    public void setPathResourceList(List<PathResource> value) {
        setPathResources(ObjectList.fromJava(value));
    }

    public void setPathResources(ObjectList<PathResource> value) {
        notifyChanged(ProgressDispatcher.current());
        resources.setResources(value);
    }

    @Override
    public BufferSizeHint getBufferSizeHint() {
        // Prefers the container's hint. Every constructor installs a container, so the base hint
        // is only used if the container is later cleared.
        return getContainer() != null ? getContainer().getBufferSizeHint() : super.getBufferSizeHint();
    }

    @Override
    public MetadataOwner getMetadataOwner() {
        // Metadata reads and writes therefore land in the frame's StreamHeader.
        return getHeader();
    }

    @Override
    public void removeMetadata() {
        // EXIF data is cleared before the base removal runs.
        setExifData(null);
        super.removeMetadata();
    }

    @Override
    public ImageOptionsBase getOriginalOptions() {
        // Callers get a deep clone, so editing the result does not alter this frame's header.
        return getHeader().deepClone();
    }

    /**
     * Makes horizontal and vertical resolution equal by stretching the image along the axis with
     * the lower value. Resolution is not reduced and pixels are not dropped.
     */
    public void adjustResolution() {
        // Nothing happens unless both tags are present; only the first fraction of each is
        // compared.
        TiffTag xr = getHeader().getTag(282);
        TiffTag yr = getHeader().getTag(283);
        if (xr != null && yr != null) {
            LongFraction[] tx = TypeCaster.cast(xr.getValue(), LongFraction[].class);
            LongFraction[] ty = TypeCaster.cast(yr.getValue(), LongFraction[].class);

            LongFraction xv = tx[0];
            LongFraction yv = ty[0];

            // Compares numerator and denominator as unsigned 32-bit values, so 600/2 against 300/1
            // counts as different even though the values match. Equal values then take the else
            // branch with scale 1.0, and only the fraction is rewritten.
            if ((xv.getNominator() & 0xFFFFFFFFL) != (yv.getNominator() & 0xFFFFFFFFL)
                    || (xv.getDenominator() & 0xFFFFFFFFL) != (yv.getDenominator() & 0xFFFFFFFFL)) {
                // Example: x = 300/1 and y = 150/1 give scaleY = 2, so a 100-pixel-high frame is
                // resized to 200 high and y becomes 300/1.
                if (xv.getValue() > yv.getValue()) {
                    double scaleY = xv.getValueD() / yv.getValueD();
                    int newHeight = TypeCaster.roundToInt(getHeight() * scaleY);
                    resize(getWidth(), newHeight, 6);
                    ty[0] = new LongFraction(xv.getNominator(), xv.getDenominator());
                } else {
                    double scaleX = yv.getValueD() / xv.getValueD();
                    int newWidth = TypeCaster.roundToInt(getWidth() * scaleX);
                    resize(newWidth, getHeight(), 6);
                    tx[0] = new LongFraction(yv.getNominator(), yv.getDenominator());
                }

                // Runs only when a resize took place.
                saveBuffered(true);
            }
        }
        notifyChanged(ProgressDispatcher.current());
    }

    /**
     * Duplicates a frame. The header is deep-cloned, the pixel cache is shared, and pixels are
     * reused lazily through a cloned TiffFrameDataLoader or else copied eagerly.
     */
    public static TiffFrame copyFrame(TiffFrame tiffFrame) {
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }

        StreamHeader header = TypeCaster.tryCast(
                tiffFrame.getHeader().deepClone(),
                StreamHeader.class);

        // Prefers the header's buffer hint and falls back to the frame's. Either way a copy is
        // stored, so the two frames never share a hint object.
        BufferSizeHint sizeHint = tiffFrame.getHeader().getBufferSizeHint();
        if (sizeHint == null) {
            sizeHint = tiffFrame.getBufferSizeHint();
        }
        sizeHint = BufferSizeHint.copyOf(sizeHint);
        header.setBufferSizeHint(sizeHint);

        TiffFrame frame = new TiffFrame(header, tiffFrame.width, tiffFrame.height);
        // Uses the private path because the public setBufferSize rejects frames that have a
        // container.
        frame.applyBufferSize(sizeHint);
        frame.setCache(tiffFrame.pixelCache);

        DataLoader ld = tiffFrame.getDataLoader();
        // A TIFF loader is cloned and attached to the new frame, so pixels are still decoded on
        // demand from the original source.
        if (ld instanceof TiffFrameDataLoader) {
            TiffFrameDataLoader loader = ((TiffFrameDataLoader) ld).cloneLoader();
            loader.attachFrame(frame);
            frame.setDataLoader(loader);
        } else {
            // Any other loader is drained now: the whole source area is read as 32-bit ARGB and
            // written into the new frame through FrameTileLoader.
            tiffFrame.loadPartialArgb32Pixels(tiffFrame.getBounds(), new FrameTileLoader(frame));
        }

        // XMP is deep-cloned so edits to one frame's XMP do not reach the other.
        XmpMetadata metadata = tiffFrame.getXmpData();
        if (metadata != null) {
            frame.setXmpData(metadata.deepClone());
        }

        tiffFrame.notifyChanged(ProgressDispatcher.current());
        // Runs last so the copy ends on the source's current pixel cache, even if the load step
        // replaced the cache object.
        frame.syncPixelCache(tiffFrame);
        return frame;
    }

    /**
     * Copies pixels into a frame that uses the caller's options object directly as its header.
     * Later changes to that object affect the new frame.
     */
    public static TiffFrame copyFrameWithOptions(TiffFrame tiffFrame, StreamHeader options) {
        if (tiffFrame == null) {
            throw new ArgumentNullException("tiffFrame");
        }

        if (options == null) {
            throw new ArgumentNullException("options");
        }


        // Unlike copyFrame, the hint found on the options is used as is; only the fallback taken
        // from the source frame is copied.
        BufferSizeHint sizeHint = options.getBufferSizeHint();
        if (sizeHint == null) {
            sizeHint = BufferSizeHint.copyOf(tiffFrame.getBufferSizeHint());
        }

        TiffFrame frame = new TiffFrame(options, tiffFrame.width, tiffFrame.height);
        frame.applyBufferSize(sizeHint);

        frame.setCache(tiffFrame.pixelCache);


        // Always an eager copy, whatever loader the source has. XMP data is not carried over here.
        tiffFrame.loadPartialArgb32Pixels(tiffFrame.getBounds(), new FrameTileLoader(frame));

        tiffFrame.notifyChanged(ProgressDispatcher.current());
        frame.syncPixelCache(tiffFrame);
        return frame;
    }

    /**
     * Pushes a clone of the current header into a TIFF loader, so later decoding uses the frame's
     * present options. It does nothing for other loaders.
     */
    public void syncLoaderOptions()
    {
        DataLoader ld = getDataLoader();
        if (ld instanceof TiffFrameDataLoader) {
            ((TiffFrameDataLoader) ld).attachOptions(
                    TypeCaster.tryCast(getHeader().deepClone(), StreamHeader.class));
        }
    }

    /**
     * Factory over the private constructor. The loader may be null.
     */
    public static TiffFrame createFrame(StreamHeader options, int width, int height, DataLoader dataLoader) {
        return new TiffFrame(options, width, height, dataLoader);
    }

    /**
     * Encodes the given rectangle of an image as one TIFF frame at the writer's current position.
     * Directory space is reserved first, pixels are encoded after it, and then the directory is
     * written back with the real strip or tile offsets.
     */
    public static void writeFrame(RasterImage image, TiffWriter writer, boolean endianAdjust,
                                  StreamHeader options, Rectangle2 sourceRectangle) {
        // All normalising below edits this clone. The caller's options stay untouched, and the
        // clone is closed in the finally block.
        StreamHeader frameOptions = (StreamHeader) options.deepClone();

        try {

            frameOptions.validate();
            // An empty rectangle means the whole image.
            if (sourceRectangle.isEmpty()) {
                sourceRectangle = image.getBounds();
            }

            long fr = sourceRectangle.getWidth();
            frameOptions.setImageWidth(fr);
            long sr = sourceRectangle.getHeight();
            frameOptions.setImageHeight(sr);

            boolean tiled = frameOptions.isTiled();
            // Tile sizes of zero, read as unsigned, fall back to the full rectangle size, giving a
            // single tile. Offset and count arrays start as one-element placeholders until
            // encoding fills them.
            if (tiled) {
                long tw = frameOptions.getTileWidth();
                frameOptions.setTileWidth((tw & 0xFFFFFFFFL) > 0
                        ? tw : fr);
                long th = frameOptions.getTileHeight();
                frameOptions.setTileHeight((th & 0xFFFFFFFFL) > 0
                        ? th : sr);
                frameOptions.setTileOffsets(new long[]{0});
                frameOptions.setTileByteCounts(new long[]{0});
            } else {
                // Rows per strip is kept only when it lies between 1 and the height; otherwise the
                // whole height forms one strip. Example with height 480: 0 gives 480, 16 stays 16,
                // and 1000 gives 480.
                long rs = frameOptions.getRowsPerStrip();
                frameOptions.setRowsPerStrip((rs & 0xFFFFFFFFL) > 0
                        && (rs & 0xFFFFFFFFL) <= (sr & 0xFFFFFFFFL) ? rs : sr);
                frameOptions.setStripByteCounts(new long[]{0});
                frameOptions.setStripOffsets(new long[]{0});
            }

            int photometric = frameOptions.getPhotometric();
            int compression = frameOptions.getCompression();
            // These two compression values select JpegCodec in FrameWriter. When
            // StyleNode.requiresRowPadding reports true, the frame is forced into one tile or one
            // strip covering the whole rectangle.
            if (compression == 7 || compression == 6) {
                if (StyleNode.requiresRowPadding(image)) {
                    if (tiled) {
                        frameOptions.setTileWidth(fr);
                        frameOptions.setTileHeight(sr);
                    } else {
                        frameOptions.setRowsPerStrip(sr);
                    }
                }

                // An existing tag 530 is respected. Otherwise subsampling becomes 2x2 for
                // photometric 6 and 1x1 for any other value.
                if (!frameOptions.hasTag(530)) {
                    frameOptions.setYCbCrSubSampling(photometric == 6
                            ? new int[]{2, 2}
                            : new int[]{1, 1} );
                }
            }

            // Photometric 6 without tag 530 also gets 2x2 subsampling under the other
            // compressions.
            if (photometric == 6
                    && !frameOptions.hasTag(530)) {
                frameOptions.setYCbCrSubSampling(new int[]{2, 2});
            }

            PixelRowWriter pixelWriter;

            if (frameOptions == null) {
                throw new ArgumentNullException("options");
            }
            // Colour mode 0 writes byte rows and mode 1 writes short rows, both told whether the
            // layout is tiled; any other mode uses the default row writer.
            switch (frameOptions.getColorMode()) {
                case 0:
                    pixelWriter = new ByteRowWriter(frameOptions.isTiled());
                    break;
                case 1:
                    pixelWriter = new ShortRowWriter(frameOptions.isTiled());
                    break;
                default:
                    pixelWriter = new DefaultRowWriter();
                    break;
            }

            if (frameOptions == null) {
                throw new ArgumentNullException("options");
            }
            // General-purpose tag writer, kept unless colour mode 0 matches one of the specialised
            // layouts below.
            TagWriterBase writer_ = new TiffDefaultTagWriter(image, frameOptions, sourceRectangle);
            if (frameOptions.getColorMode() == 0) {
                if (frameOptions == null) {
                    throw new ArgumentNullException("options");
                }
                // Picks a specialised tag writer for the common uncompressed/simple layouts
                int caseSwitchValue;
                if (frameOptions.getColorMode() == 0) {
                    int tagPhotometric = frameOptions.getPhotometric();
                    int tagCompression = frameOptions.getCompression();
                    int[] bitsPerSample = frameOptions.getBitsPerSample();
                    // Case 1: photometric 0 or 1 with one 1-bit sample, using compression 1, 32773
                    // or 2 (uncompressed, PackBits or CCITT in FrameWriter). Case 2: the same
                    // photometrics with one 4- or 8-bit sample, uncompressed or PackBits only.
                    // Case 3: photometric 3 with the same depths and compressions. Case 4:
                    // photometric 2 with at least three 8-bit samples, three or more samples per
                    // pixel and no colour map. Bits are masked with 0xFFFF to read them as
                    // unsigned 16-bit.
                    if ((tagPhotometric == 0 || tagPhotometric == 1)
                            && (tagCompression == 1 || tagCompression == 32773 || tagCompression == 2)
                            && bitsPerSample.length == 1 && (bitsPerSample[0] & 0xFFFF) == 1) {
                        caseSwitchValue = 1;
                    } else if ((tagPhotometric == 0 || tagPhotometric == 1)
                            && (tagCompression == 1 || tagCompression == 32773)
                            && bitsPerSample.length == 1
                            && ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
                        caseSwitchValue = 2;
                    } else if (tagPhotometric == 3 && (tagCompression == 1 || tagCompression == 32773)
                            && bitsPerSample.length == 1
                            && ((bitsPerSample[0] & 0xFFFF) == 4 || (bitsPerSample[0] & 0xFFFF) == 8)) {
                        caseSwitchValue = 3;
                    } else if (tagPhotometric == 2 && (tagCompression == 1 || tagCompression == 32773)
                            && bitsPerSample.length >= 3
                            && (bitsPerSample[0] & 0xFFFF) == 8 && (bitsPerSample[1] & 0xFFFF) == 8
                            && (bitsPerSample[2] & 0xFFFF) == 8
                            && (frameOptions.getSamplesPerPixel() & 0xFFFF) >= 3
                            && frameOptions.getColorMap() == null) {
                        caseSwitchValue = 4;
                    } else {
                        caseSwitchValue = 0;
                    }
                } else {
                    caseSwitchValue = 0;
                }

                switch (caseSwitchValue) {
                    case 1:
                        writer_ = new TiffTagWriter(image, frameOptions, sourceRectangle);
                        break;
                    case 2:
                        writer_ = new TiffBitDepthTagWriter(image, frameOptions, sourceRectangle);
                        break;
                    case 3:
                        writer_ = new TiffPaletteTagWriter(image, frameOptions, sourceRectangle);
                        break;
                    case 4:
                        writer_ = new TiffRgbTagWriter(image, frameOptions, sourceRectangle);
                        break;
                    default:
                        break;
                }
            }

            // The tag writer and row writer fill frameOptions with tag values; the merged tags
            // from the tag writer are then stored back on the options.
            TiffDataWriter dataWriter = new TiffDataWriter(writer_, pixelWriter, true);
            dataWriter.write(frameOptions);
            frameOptions.setMergedTags(writer_.mergeTags(false));

            ImageMetadata metadata = ImageMetadata.forSource(image, frameOptions);
            TiffDirectory directory = new TiffDirectory(frameOptions.getTagTable(), metadata,
                    frameOptions.getFormatFlag(), true);

            // The directory's length is measured but not written yet. Pixel data starts right
            // after it, at (position + length) masked to unsigned 32-bit, since + binds tighter
            // than &.
            long position = writer.getPosition();
            long directoryLength = directory.computeOffset(writer);

            try (FrameWriter frameWriter = new FrameWriter(frameOptions,
                    position + directoryLength & 0xFFFFFFFFL, writer, sourceRectangle.getWidth(),
                    sourceRectangle.getHeight(), image.getBufferSizeHint(), image.pixelCache)) {

                // The FrameWriter is sized by the requested rectangle, but pixels are only read
                // from its overlap with the image bounds.
                Rectangle2 sourceRect = Rectangle2.intersect(sourceRectangle, image.getBounds());

                // The 64-bit pixel path is used only when both the source and the target have at
                // least 48 bits per pixel. A 48-bit source written as 24-bit goes through the
                // 32-bit path.
                boolean longImage = image.getBitsPerPixel() >= 48 && frameOptions.getBitsPerPixel() >= 48;
                try (PixelTileWriter pixelTileWriter = longImage
                        ? new LongPixelBuffer(image, sourceRectangle, frameWriter, frameOptions, true)
                        : new IntPixelBuffer(image, sourceRectangle, frameWriter, frameOptions, true)) {

                    // When the overlap is empty, no pixels are read, but the buffer is still
                    // flushed and the strip data recorded below.
                    if (sourceRect.getWidth() > 0 && sourceRect.getHeight() > 0) {

                        // Raw bytes are used only when the image offers raw data, allows its use,
                        // is RGB or BGR, and the target photometric is 5.
                        boolean rawDataLoad = image.isRawDataAvailable()
                                && image.getUseRawData()
                                && photometric == 5
                                && image.getRawDataFormat() != null
                                && (PixelFormat.isSameFormat(image.getRawDataFormat(), PixelFormat.rgbFormat())
                                || PixelFormat.isSameFormat(image.getRawDataFormat(), PixelFormat.bgrFormat()));

                        if (rawDataLoad) {
                            RawDataSettings rawOptions = new RawDataSettings();
                            rawOptions.setPixelDataFormat(PixelFormat.rgbFormat());
                            // Requests RGB output with one line of channels times the full image
                            // width, and loads the full image bounds rather than the clipped
                            // rectangle. Bytes go straight to FrameWriter.processRaw, skipping the
                            // pixel buffer.
                            rawOptions.setLineSize(rawOptions.getPixelDataFormat().getChannelsCount() * image.getWidth());
                            RawDataAdapter adapter = new RawDataAdapter(frameWriter, rawOptions);
                            image.loadRawData(image.getBounds(), rawOptions, adapter);
                        } else {
                            // The pixel buffer is the innermost processor. The wrappers added
                            // below are chained around it, alpha blending outermost when both
                            // apply.
                            PixelProcessor processor = (PixelProcessor) pixelTileWriter;

                            // The colour-key wrapper gets the source image's transparent colour
                            // and background colour.
                            if (image.hasTransparentColor()) {
                                processor = longImage
                                        ? new ColorKeyLongProcessor(
                                        image.getTransparentColor().toArgb(),
                                        image.getBackgroundColor().toArgb(),
                                        processor)
                                        : new ColorKeyIntProcessor(
                                        image.getTransparentColor().toArgb(),
                                        image.getBackgroundColor().toArgb(),
                                        processor);
                            }

                            // Blending applies only when the source has alpha and the target keeps
                            // none (alpha type 0). It uses the target options' background colour,
                            // not the image's.
                            if (image.hasAlpha() && frameOptions.getAlphaType() == 0 ) {
                                processor = longImage
                                        ? new AlphaBlendLongProcessor(
                                        frameOptions.getBackgroundColor().toArgb(),
                                        processor)
                                        : new AlphaBlendIntProcessor(
                                        frameOptions.getBackgroundColor().toArgb(),
                                        processor);
                            }

                            // The 64-bit loader needs a PixelProcessor64; the processor is cast to
                            // that type before loading.
                            if (longImage) {
                                image.loadPartialArgb64Pixels(
                                        sourceRect,
                                        TypeCaster.tryCast(processor, PixelProcessor64.class));
                            } else {
                                image.loadPartialPixelsFiltered(sourceRect, processor);
                            }
                        }
                    }

                    // Pushes rows still buffered into the FrameWriter, so the strip arrays read
                    // below are complete.
                    pixelTileWriter.flush();
                }

                // The directory was measured with placeholder offsets. The real values are set on
                // the options, and the tags carrying them are collected for merging.
                ObjectList<TiffTag> mergedTags = new ObjectList<TiffTag>();

                if (tiled) {
                    frameOptions.setTileByteCounts(frameWriter.getStripByteCounts());
                    frameOptions.setTileOffsets(frameWriter.getStripOffsets());
                    mergedTags.addItem(frameOptions.getTag(322));
                    mergedTags.addItem(frameOptions.getTag(323));
                    mergedTags.addItem(frameOptions.getTag(325));
                    mergedTags.addItem(frameOptions.getTag(324));
                } else {
                    frameOptions.setStripByteCounts(frameWriter.getStripByteCounts());
                    frameOptions.setStripOffsets(frameWriter.getStripOffsets());
                    // Rows per strip comes back from the strip writer, which may have replaced a
                    // zero value.
                    frameOptions.setRowsPerStrip(frameWriter.getStripWriter().getRowsPerStrip());
                    mergedTags.addItem(frameOptions.getTag(278));
                    mergedTags.addItem(frameOptions.getTag(279));
                    mergedTags.addItem(frameOptions.getTag(273));
                }

                if (photometric == 5
                        && frameOptions.hasTag(317)) {
                    TiffUShortArrayTag extra = TypeCaster.tryCast(
                            frameOptions.getTag(317),
                            TiffUShortArrayTag.class);

                    // With photometric 5, the first value of tag 317 is forced to 1 and the tag is
                    // merged into the directory.
                    extra.getValues()[0] = 1;
                    mergedTags.addItem(extra);
                }

                // Value 6 only served to pick the codec and subsampling above. The written options
                // record 7.
                if (compression == 6) {
                    frameOptions.setCompression(7);
                }

                directory.mergeTags(mergedTags);

                // The end of the pixel data marks where the frame's bytes stop, and is passed to
                // the directory writer.
                long endTiffPosition = frameWriter.getStripWriter().getPosition();

                // Seeking back and writing happen under the writer's lock, so other writers
                // sharing the stream cannot move its position in between.
                synchronized (writer.getSyncRoot())
                {
                    writer.setPosition(position);
                    directory.writeTo(writer, endTiffPosition, endianAdjust);
                }
            }
        } finally {
            frameOptions.close();
        }
    }

    /**
     * Every constructor installs a container, so this rejects the change unless the container has
     * been cleared. Internal code uses applyBufferSize instead.
     */
    @Override
    public void setBufferSize(BufferSizeHint bufferSizeHint, boolean autoApply) {
        if (getContainer() != null) {
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }
        super.setBufferSize(bufferSizeHint, autoApply);
    }

    /**
     * Sets the hint through the base class without the container check or auto-apply.
     */
    private void applyBufferSize(BufferSizeHint bufferSizeHint) {
        super.setBufferSize(bufferSizeHint, false);
    }

    /**
     * The base palette wins. The header's palette is returned only when the base reports none.
     */
    @Override
    public Palette getPaletteIfPresent() {
        StreamHeader h = getHeader();
        Palette result = super.getPaletteIfPresent();
        if (result == null) {
            if (h != null) {
                result = h.getPalette();
                return result;
            }
        }
        return result;
    }

    /**
     * If the base does not replace the palette, the header's palette is replaced, but only when
     * the header already has one. The result tells whether either place was updated.
     */
    @Override
    public boolean replacePaletteIfPresent(Palette value) {
        boolean result = super.replacePaletteIfPresent(value);
        if (!result) {
            StreamHeader h = getHeader();
            result = h.getPalette() != null;
            if (result) {
                h.setPalette(value);
            }
        }
        return result;
    }

    /**
     * Only a TIFF frame loader is closed here; other loaders are left to the base class.
     */
    private void closeDataLoader() {
        TiffFrameDataLoader loader = TypeCaster.tryCast(getDataLoader(), TiffFrameDataLoader.class);
        if (loader != null) {
            loader.close();
        }
    }

    @Override
    protected void releaseReferences() {
        closeDataLoader();
        super.releaseReferences();
    }

    /**
     * The header is cleared after the base release. Getters that read the field then use their
     * base fallbacks, while getHeader-based calls go through the disposal check.
     */
    @Override
    protected void releaseManagedResources() {
        closeDataLoader();
        super.releaseManagedResources();
        header = null;
    }

    @Override
    protected void saveData(DataStream stream) {
        verifyNotDisposed();
        TiffImage container = TypeCaster.tryCast(getContainer(), TiffImage.class);
        // The byte order comes from a TiffImage container when there is one; otherwise 0x4949 is
        // used.
        int endian = container == null ? 0x4949 : container.getByteOrder2();
        TypeInfo containerType = container == null ? TypeCaster.typeOf(TiffImage.class)
                : ObjectComparer.typeOf(container);
        OffsetStream dataStart = new OffsetStream(stream);

        try {
            TiffWriter writer = TiffWriterFactory
                    .create(dataStart, endian, containerType != TypeCaster.typeOf(TiffImage.class));
            // Writes this frame's own header, not a copy, over its full bounds. writeFrame clones
            // it internally.
            writeFrame(this, writer, true, header, getBounds());
        } finally {
            dataStart.dispose();
        }
    }

    /**
     * Changes size under the image lock. A pixel cache performs the resize itself; without one the
     * frame resizes directly and notifies.
     */
    @Override
    public void resize(final int newWidth, final int newHeight, final int interpolationMode) {
        try {
            synchronized (syncRoot)
            {
                try {
                    ImageCache pixelCache = getCache();
                    if (pixelCache != null) {
                        pixelCache.resize(newWidth, newHeight, interpolationMode);
                    } else {
                        resizeInternal(newWidth, newHeight, interpolationMode);
                        notifyChanged(ProgressDispatcher.current());
                    }

                    saveBuffered(true);
                } finally {
                    saveBuffered(true);
                }
            }

        } finally {
            // Runs even when resizing throws, so the exclusive operation always ends.
            exitExclusiveOperation(true);
        }
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        // After the base transform, the EXIF orientation, when present, is copied into the header
        // so saved output matches it.
        super.rotateFlip(rotateFlipType);
        ExifData exif = getExifData();
        if (exif != null) {
            getHeader().setOrientation(exif.getOrientation());
        }
    }

    /**
     * Delegates to the pixel cache when there is one; otherwise rotateCore is called with a false
     * final flag.
     */
    @Override
    public void rotate(float rotation, boolean resizeMode, ArgbColor background) {
        ImageCache pixelCache = getCache();
        if (pixelCache != null) {
            pixelCache.rotate(rotation, resizeMode, background);
        } else {
            rotateCore(rotation, resizeMode, background, false);
        }
    }

    /**
     * A pixel cache performs the crop; without one, only the rectangle is checked here.
     */
    @Override
    public void crop(Rectangle2 rectangle) {
        if (getCache() != null) {
            getCache().crop(rectangle);
        } else {
            validateRectangleSize(rectangle);
        }
    }

    /**
     * Called when geometry changes, so getWidth and getHeight report the new size. Buffered data
     * is saved afterwards.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        saveBuffered(true);
    }

    /**
     * The loader is set before the header, and dimensions and palette are read from the loader's
     * image. When that image is a TiffImage, its EXIF, XMP and pixel cache are also taken over.
     */
    private void initFromLoader(SourceDataLoader loader, StreamHeader options) {
        setDataLoader(loader);
        header = options;
        width = loader.getImage().getWidth();
        height = loader.getImage().getHeight();
        setPalette(loader.getImage().getPalette());

        TiffImage srcTiff = TypeCaster.tryCast(loader.getImage(), TiffImage.class);
        if (srcTiff != null) {
            setExifData(srcTiff.getExifData());
            xmpData = srcTiff.getXmpData();
            setCache(srcTiff.pixelCache);
        }
    }

    /**
     * Adopts the source's cache whenever ByteConverter.isSame reports the two differ.
     */
    private void syncPixelCache(TiffFrame source) {
        if (!ByteConverter.isSame(pixelCache, source.pixelCache)) {
            pixelCache = source.pixelCache;
        }
    }

    /**
     * Forwards raw byte tiles from loadRawData to the FrameWriter's codec. It accepts only RGB or
     * BGR settings and throws NotSupportedException for any other format.
     */
    private static class RawDataAdapter implements RawDataCallback {
        private final FrameWriter frameWriter;
        private final RawDataSettings settings;

        public RawDataAdapter(FrameWriter frameWriter, RawDataSettings settings) {
            this.frameWriter = frameWriter;
            this.settings = settings;
        }

        @Override
        public void process(Rectangle2 sourceRectangle, byte[] tile, Point2 stride, Point2 offset) {
            // The four-argument form delegates with null load options; the settings object decides
            // the handling.
            this.process(sourceRectangle, tile, stride, offset, null);
        }

        @Override
        public void process(Rectangle2 sourceRectangle, byte[] tile, Point2 stride, Point2 offset,
                            LoadOptions2 loadOptions) {
            PixelFormat pixelFormat = settings.getPixelDataFormat();
            if (PixelFormat.isSameFormat(pixelFormat, PixelFormat.rgbFormat())
                    || PixelFormat.isSameFormat(pixelFormat, PixelFormat.bgrFormat())) {
                frameWriter.processRaw(sourceRectangle, tile, settings);
            } else {
                throw new NotSupportedException(StringFormatter.format(
                        "PixelDataFormat {0} does not support raw data loading.",
                        new Object[]{settings.getPixelDataFormat()}));
            }
        }
    }

    /**
     * Chooses the codec from the compression value and connects it to a StripWriter that receives
     * the encoded bytes. Each process method converts an OutOfMemoryError into an
     * InvalidOperationWrapper.
     */
    private static class FrameWriter extends ResourceOwner implements PixelProcessor64 {
        private final StripWriter stripWriter;
        private TiffCodec encoder;

        public FrameWriter(StreamHeader options, long position, TiffWriter writer, int width, int height,
                           BufferSizeHint bufferSizeHint, ByteConverter converter) {
            // Values 2 to 4 share CcittCodec, 6 and 7 share JpegCodec, and 8 and 32946 share
            // CompressedStripWriter. Any other value throws ArgumentOutOfRangeException naming the
            // compression.
            switch (options.getCompression()) {
                case 1:
                    encoder = new UncompressedCodec(options, width, height);
                    break;
                case 2:
                case 3:
                case 4:
                    encoder = new CcittCodec(options, width, height);
                    break;
                case 5:
                    // LZW gets the predictor, samples per pixel, the first bits-per-sample entry,
                    // a bit depth of 8, and a row length of width times samples. Example: width
                    // 100 with 3 samples gives 300.
                    encoder = new LzwCodec(options, width, height);
                    ((LzwCodec) encoder).setPredictor(options.getPredictor());
                    ((LzwCodec) encoder).setSamplesPerPixel(options.getSamplesPerPixel() & 0xFFFF);
                    ((LzwCodec) encoder).setBitsPerSample(options.getBitsPerSample()[0] & 0xFFFF);
                    ((LzwCodec) encoder).setRowBytes(width * (options.getSamplesPerPixel() & 0xFFFF));
                    ((LzwCodec) encoder)
                            .setBitDepth(8);
                    break;
                case 6:
                case 7:
                    encoder = new JpegCodec(options, width, height);
                    break;
                case 8:
                case 32946:
                    // Receives values derived from the options: samples per pixel, the first
                    // bits-per-sample entry, and width times samples.
                    encoder = new CompressedStripWriter(options, width, height, true);
                    ((CompressedStripWriter) encoder).setStripIndex(options.getSamplesPerPixel() & 0xFFFF);
                    ((CompressedStripWriter) encoder).setQuality(options.getBitsPerSample()[0] & 0xFFFF);
                    ((CompressedStripWriter) encoder)
                            .setRowCount(width * (options.getSamplesPerPixel() & 0xFFFF));
                    break;
                case 32773:
                    encoder = new PackBitsCodec(options, width, height);
                    break;
                default:
                    throw new ArgumentOutOfRangeException(StringFormatter.concat(new String[]{"Compression codec is not supported: ",
                            TiffCompressionNames.toString(TiffCompressionNames.class, options.getCompression())}));
            }

            // The buffer hint and converter must be set before the strip writer is created, which
            // reads the codec's row stride.
            encoder.setBufferSizeHint(bufferSizeHint);
            encoder.setConverter(converter);

            long rps = options.getRowsPerStrip();
            // The predictor is applied to written bytes only when the codec header reports
            // predictor type 2.
            stripWriter = new StripWriter(options, writer, position, encoder.getRowStride() & 0xFFFFFFFFL,
                    rps, encoder.getHeader().getPredictorType() == 2);
        }

        public long[] getStripOffsets() {
            return ((StripWriter) stripWriter).getStripOffsets();
        }

        public long[] getStripByteCounts() {
            return ((StripWriter) stripWriter).getStripByteCounts();
        }

        public StripWriter getStripWriter() {
            return ((StripWriter) stripWriter);
        }

        /**
         * Integer pixel tiles are encoded by the codec, which pushes its output into the strip
         * writer.
         */
        @Override
        public void process(Rectangle2 sourceRectangle, int[] tile, Point2 stride, Point2 offset) {
            try {
                encoder.encodeInts(tile, sourceRectangle, this.stripWriter);
            } catch (OutOfMemoryError error) {
                throw new InvalidOperationWrapper("Fatal error", error);
            }
        }

        @Override
        public final void process64(Rectangle2 sourceRectangle, long[] tile, Point2 stride, Point2 offset) {
            try {
                encoder.encodeLongs(tile, sourceRectangle, this.stripWriter);
            } catch (OutOfMemoryError error) {
                throw new InvalidOperationWrapper("Fatal error", error);
            }
        }

        public void processRaw(Rectangle2 sourceRectangle, byte[] tile, RawDataSettings settings) {
            try {
                encoder.encodeBytes(tile, sourceRectangle, this.stripWriter, settings);
            } catch (OutOfMemoryError error) {
                throw new InvalidOperationWrapper("Fatal error", error);
            }
        }

        /**
         * Disposes the codec once and clears it, so a repeated release does nothing.
         */
        @Override
        protected void releaseManagedResources() {
            if (encoder != null) {
                encoder.dispose();
                encoder = null;
            }
            super.releaseManagedResources();
        }
    }

    /**
     * Receives encoded bytes from a codec and writes each chunk at its own tracked position. It
     * counts rows and bytes so that every completed strip or tile row gets a byte count and the
     * next one gets a start offset.
     */
    private static class StripWriter implements RowSink {
        private final TiffWriter writer;
        /**
         * Holds the tile height when tiled, otherwise the given rows per strip, or the row stride
         * when that is zero.
         */
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        /**
         * Second row count at which a strip is closed, in addition to rowsPerStrip.
         */
        private final long secondaryRowInterval;
        private final boolean needsPredictor;

        private long position;
        private long rowCount;
        private long stripIndex;
        /**
         * Bytes written since the last strip was closed.
         */
        private long stripBytes;

        public StripWriter(StreamHeader options, TiffWriter writer, long position, long strideBytes, long rps,
                           boolean needsPredictor) {
            this.needsPredictor = needsPredictor;
            this.writer = writer;
            this.position = position;

            long stripsPerPlane;
            // Tiled count is tiles across times tiles down, each rounded up. Example: 1000x600
            // with 256x256 tiles gives 4 x 3 = 12.
            if (options.isTiled()) {
                rowsPerStrip = options.getTileHeight();
                long tilesAcrossPerPlane = IntMath.ceilDivide(
                        options.getImageWidth() & 0xFFFFFFFFL,
                        options.getTileWidth() & 0xFFFFFFFFL);
                long tilesDownPerPlane = IntMath.ceilDivide(
                        options.getImageHeight() & 0xFFFFFFFFL,
                        options.getTileHeight() & 0xFFFFFFFFL);
                stripsPerPlane = (tilesAcrossPerPlane
                        * tilesDownPerPlane) & 0xFFFFFFFFL;
            } else {
                // Without tiles, the count is strideBytes divided by rowsPerStrip, rounded up.
                // Example: 300 and 16 give 18 remainder 12, so 19.
                rowsPerStrip = (rps & 0xFFFFFFFFL) == 0 ? strideBytes : rps;
                stripsPerPlane = (strideBytes & 0xFFFFFFFFL)
                        / (rowsPerStrip & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                if (((strideBytes & 0xFFFFFFFFL) % (rowsPerStrip
                        & 0xFFFFFFFFL) & 0xFFFFFFFFL) != 0) {
                    ++stripsPerPlane;
                }
            }

            // Planar configuration 1 keeps the per-plane count; any other value multiplies it by
            // samples per pixel.
            long totalStrips = options.getPlanarConfig() == 1
                    ? stripsPerPlane
                    : (stripsPerPlane & 0xFFFFFFFFL) *
                    (options.getSamplesPerPixel() & 0xFFFF) & 0xFFFFFFFFL;

            stripOffsets = new long[(int) (totalStrips & 0xFFFFFFFFL)];
            stripByteCounts = new long[(int) (totalStrips & 0xFFFFFFFFL)];
            // The first strip starts at the position handed in, which writeFrame sets just past
            // the reserved directory.
            getStripOffsets()[0] = TypeCaster.toLongRadix(Long.valueOf(position), 10);

            // When tiled, this is the stride rounded up to a multiple of the tile height, for
            // example 300 with tiles 256 high gives 512; otherwise it is the stride itself.
            secondaryRowInterval = options.isTiled()
                    ? IntMath
                    .roundUpToMultiple(strideBytes & 0xFFFFFFFFL,
                            options.getTileHeight() & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL
                    : strideBytes;
        }

        public long[] getStripOffsets() {
            return stripOffsets;
        }

        public long[] getStripByteCounts() {
            return stripByteCounts;
        }

        public long getRowsPerStrip() {
            return rowsPerStrip;
        }

        public long getPosition() {
            return position;
        }

        @Override
        public final void processBuffer(byte[] buffer, int count) {
            // The predictor changes the caller's buffer in place before it is written.
            if (needsPredictor) {
                BufferSizing.applyPredictor(buffer, 0, count);
            }

            synchronized (writer.getSyncRoot()) {
                // Seeks before every write, because the writer may be shared and moved elsewhere
                // between calls.
                writer.setPosition(position);
                writer.write(buffer, 0, count);
            }

            // Position and strip size are kept as unsigned 32-bit values.
            position = (position + count) & 0xFFFFFFFFL;
            stripBytes = (stripBytes & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;
        }

        @Override
        public void writeStream(MemoryStream buffer) {
            int count = (int) buffer.getLength();

            // With a predictor, the stream is copied into a new array so the predictor runs on the
            // copy. Otherwise the stream is written as it is.
            if (needsPredictor) {
                byte[] data = new byte[count];
                buffer.read(data, 0, count);

                BufferSizing.applyPredictor(data, 0, count);

                synchronized (writer.getSyncRoot()) {
                    writer.setPosition(position);
                    writer.write(data, 0, count);
                }
            } else {
                synchronized (writer.getSyncRoot()) {
                    writer.setPosition(position);
                    writer.writeStream(buffer);
                }
            }

            position += count;
            stripBytes = (stripBytes & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;
        }

        /**
         * Single-row form of finishRows.
         */
        @Override
        public void finishRow() {
            finishRows(1);
        }

        @Override
        public void finishRows(int count) {
            // The strip is checked only after adding the whole batch, so the test sees the new
            // total row count.
            rowCount = (rowCount & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;

            // A strip (or tile row) is complete; record its size and where the next one starts
            if (((rowCount & 0xFFFFFFFFL) % (rowsPerStrip & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0
                    || ((rowCount & 0xFFFFFFFFL) % (secondaryRowInterval & 0xFFFFFFFFL) & 0xFFFFFFFFL) == 0) {
                // Records the finished strip's size and advances the index. The next offset is
                // stored only while the arrays have room, so closing the last strip writes no
                // offset past the end.
                stripByteCounts[(int) stripIndex++] = stripBytes;
                if ((stripIndex & 0xFFFFFFFFL) < stripOffsets.length) {
                    stripOffsets[(int) stripIndex] = position;
                }

                stripBytes = 0;
            }
        }
    }
}
