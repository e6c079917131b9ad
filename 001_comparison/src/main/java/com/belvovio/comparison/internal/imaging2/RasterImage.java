/*
 * Provides the shared base for raster images, turning pixel reads, writes and raw-data requests
 * into calls on a lazily created raw data loader and a swappable pixel writer. Reads build a
 * target buffer or processor, clip the rectangle to the image with getFitRectangle, and let the
 * loader fill it; writes go through writeArgb32PixelsInternal, which locks syncRoot and hands the
 * pixels to the current PixelWriter. The loader holder, the pixel writer and the map of loader
 * snapshots are shared state that the release registry, filter-setting snapshots and disposal all
 * work on. Constructors must run initializeState before any loader or writer is used, and most
 * public operations end by passing a fresh ProgressDispatcher container to updateContainer.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.system.io.FileInfo;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpDataHolder;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpHeader;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMeta;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpSchema;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpTrailer;
import com.belvovio.comparison.internal.imaging2.xmp.schemas.basic.XmpPropertySchema;
import com.belvovio.comparison.internal.imaging2.exceptions.ImageSizeException;
import com.belvovio.comparison.internal.imaging2.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.imaging2.filters.options.FilterContext;
import com.belvovio.comparison.internal.core.graphics.imaging.palette.PaletteQuantizer;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.OverflowException;
import com.belvovio.comparison.internal.imaging2.internal.effects.LoaderRegistry;
import com.belvovio.comparison.internal.imaging2.internal.effects.PixelWriter;
import com.belvovio.comparison.internal.imaging2.internal.effects.RasterCacheUtils;
import com.belvovio.comparison.internal.imaging2.internal.effects.LoaderSnapshot;
import com.belvovio.comparison.internal.imaging2.internal.effects.Argb32Buffer;
import com.belvovio.comparison.internal.imaging2.internal.effects.Argb64Buffer;
import com.belvovio.comparison.internal.imaging2.internal.effects.DataLoaderHolder;
import com.belvovio.comparison.internal.imaging2.internal.effects.RawDataLoader;
import com.belvovio.comparison.internal.imaging.effects.PixelDataLoader;
import com.belvovio.comparison.internal.imaging2.internal.effects.RegionProcessor;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;
import com.belvovio.comparison.internal.imaging2.internal.effects.PremultiplyingProcessor;
import com.belvovio.comparison.internal.imaging2.internal.effects.ColorReplacer;
import com.belvovio.comparison.internal.imaging.effects.OpaqueRowImage;
import com.belvovio.comparison.internal.imaging2.internal.effects.DataLoaderProvider;
import com.belvovio.comparison.internal.imaging2.internal.effects.PixelScanner;
import com.belvovio.comparison.internal.imaging2.internal.effects.FilterPipeline;
import com.belvovio.comparison.internal.imaging2.internal.effects.RawWritePolicy;
import com.belvovio.comparison.internal.imaging2.internal.dispatch.ProgressDispatcher;
import com.belvovio.comparison.internal.imaging2.internal.dispatch.MetadataContainer;
import com.belvovio.comparison.internal.imaging2.internal.disposal.ReleaseAction;
import com.belvovio.comparison.internal.imaging2.internal.disposal.ReleaseRegistry;
import com.belvovio.comparison.internal.imaging2.internal.core.FilterSettings;
import com.belvovio.comparison.internal.imaging2.internal.core.DocumentDates;
import com.belvovio.comparison.internal.imaging2.internal.core.StringExtensions;
import com.belvovio.comparison.internal.imaging2.internal.runtime.Operators;
import com.belvovio.comparison.internal.imaging2.internal.loaders.DefaultDataLoader;
import com.belvovio.comparison.internal.imaging2.internal.loaders.RawPixelScanner;
import com.belvovio.comparison.internal.imaging2.internal.loaders.RawDataScanner;
import com.belvovio.comparison.internal.imaging2.internal.opacity.OpacityCalculator;
import com.belvovio.comparison.internal.imaging2.internal.cache.CacheModeDetector;
import com.belvovio.comparison.internal.imaging2.internal.cache.RawWriterRegistry;
import com.belvovio.comparison.internal.imaging2.internal.metadata.XmpKeys;
import com.belvovio.comparison.internal.imaging2.internal.logging.Logger2;
import com.belvovio.comparison.internal.imaging2.internal.bitmaps.ArgbBitmap;
import com.belvovio.comparison.internal.imaging2.internal.fill.BitmapFiller;
import com.belvovio.comparison.internal.imaging2.internal.orientation.OrientationHelper;
import com.belvovio.comparison.internal.imaging2.internal.reporting.ProgressReporter;
import com.belvovio.comparison.internal.imaging2.internal.filtering.ConvolutionFilter;
import com.belvovio.comparison.internal.imaging2.internal.rendering.RenderEngine;
import com.belvovio.comparison.internal.imaging2.internal.drawing.Canvas2;
import com.belvovio.comparison.internal.c.a.i.internal.skew.SkewDetector;
import com.belvovio.comparison.internal.c.a.i.internal.indexedimage.RasterCache;
import com.belvovio.comparison.internal.imaging2.conversion.BitmapConverter;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public abstract class RasterImage extends Image implements XmpDataHolder, DataLoader, PixelDataLoader {
    /**
     * Private colour instance that setTransparentColor(ArgbColor) copies into; getTransparentColor
     * does not read it.
     */
    private final ArgbColor noColor = ArgbColor.empty();
    /**
     * Holds the ResourceReleaser for the current loader holder, writer and snapshot map;
     * setUserData replaces its entry and releaseRasterResources clears it.
     */
    private final ReleaseRegistry invalidator = new ReleaseRegistry();
    protected XmpMetadata xmpData;
    /**
     * Created once in initializeState and never reassigned, so methods reached after construction
     * can read its raw loader without a null check on the holder itself.
     */
    private DataLoaderHolder dataLoaderHolder;
    private IndexedColorConverter rawIndexedColorConverter;
    private CustomColorConverter rawCustomColorConverter;
    private int rawFallbackIndex;
    private boolean updateXmpData = false;
    /**
     * When true, the 32-bit load paths wrap their target in a PremultiplyingProcessor; the 64-bit
     * load paths ignore this flag.
     */
    private boolean premultiplyComponents = false;
    private boolean useRawData = true;
    /**
     * Chosen in initializeState and replaced by setUserData, assignCache and resetPixelWriter;
     * every ConvertingRawWriter created in this class is attached to this image through
     * RawWriterRegistry before use.
     */
    private PixelWriter pixelWriter;
    /**
     * Maps each token handed out by getFilterSettings to the loader and size current at that
     * moment, so setFilterSettings can restore them; each entry is removed when it is used.
     */
    private final HashMap<FilterSettings, LoaderSnapshot> pendingSnapshots = new HashMap<FilterSettings, LoaderSnapshot>();


    protected RasterImage() {
        initializeState();
        bindContainer(RasterImage.class, ProgressDispatcher.createContainer());
    }

    protected RasterImage(Palette palette) {
        super(palette);
        initializeState();
        bindContainer(RasterImage.class, ProgressDispatcher.createContainer());
    }

    /**
     * Rejects a rectangle whose pixel count cannot index a Java array; the product is taken in
     * long so it cannot wrap, e.g. 50000 x 50000 = 2,500,000,000 exceeds Integer.MAX_VALUE
     * (2,147,483,647) and throws.
     */
    private static void validateRectangleSize(Rectangle2 rect) {
        if ((long)rect.getWidth() * rect.getHeight() > java.lang.Integer.MAX_VALUE)
            throw new ImageSizeException("Too large rectangle! So large array does not support by Java!");
    }

    public boolean getPremultiplyComponents() {
        return premultiplyComponents;
    }

    public void setPremultiplyComponents(boolean premultiplyComponents) {
        this.premultiplyComponents = premultiplyComponents;
    }

    public boolean getUseRawData() {
        return useRawData;
    }

    public void setUseRawData(boolean useRawData) {
        this.useRawData = useRawData;
    }

    public boolean getUpdateXmpData() {
        return updateXmpData;
    }

    public void setUpdateXmpData(boolean updateXmpData) {
        this.updateXmpData = updateXmpData;
    }

    public IndexedColorConverter getRawIndexedColorConverter() {
        return rawIndexedColorConverter;
    }

    public void setRawIndexedColorConverter(IndexedColorConverter rawIndexedColorConverter) {
        this.rawIndexedColorConverter = rawIndexedColorConverter;
    }

    public CustomColorConverter getRawCustomColorConverter() {
        return rawCustomColorConverter;
    }

    public void setRawCustomColorConverter(CustomColorConverter rawCustomColorConverter) {
        this.rawCustomColorConverter = rawCustomColorConverter;
    }

    public int getRawFallbackIndex() {
        return rawFallbackIndex;
    }

    public void setRawFallbackIndex(int rawFallbackIndex) {
        this.rawFallbackIndex = rawFallbackIndex;
    }

    /**
     * Builds settings from the raw loader's defaults and overlays the three raw converter fields,
     * so those setters only affect settings created after they are called.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        RawDataSettings settings = getOrCreateRawDataLoader().createRawDataSettings();
        settings.setIndexedColorConverter(rawIndexedColorConverter);
        settings.setFallbackIndex(rawFallbackIndex);
        settings.setCustomColorConverter(rawCustomColorConverter);
        updateContainer(ProgressDispatcher.createContainer());
        return settings;
    }

    /**
     * Decided by the raw pixel format rather than by whether a palette object exists, so an image
     * with a palette but a non-indexed format reports false.
     */
    @Override
    public boolean isUsePalette() {
        return getRawDataFormat().isIndexed();
    }


    /**
     * Returns null both when the format is not indexed and when no palette is set.
     */
    public final Palette getUsablePalette() {
        return isUsePalette() ? getPaletteIfPresent() : null;
    }

    /**
     * True when no loader has been created yet or the active loader is the built-in
     * DefaultDataLoader; the holder is checked for null even though the constructors always create
     * it.
     */
    public final boolean isDataLoaderNullOrNative() {
        DataLoader dataLoader = null;
        if (dataLoaderHolder != null) {
            RawDataLoader rawDataLoader = dataLoaderHolder.getRawLoader();
            if (rawDataLoader != null) {
                dataLoader = rawDataLoader.getLoader();
            }
        }
        return dataLoader == null || Operators.isInstance(dataLoader, DefaultDataLoader.class);
    }


    public PixelFormat getRawDataFormat() {
        return PixelFormat.defaultFormat();
    }

    public int getRawLineSize() {
        return 0;
    }

    /**
     * Calling this creates the default loader as a side effect if none exists yet.
     */
    @Override
    public boolean isRawDataAvailable() {
        verifyNotDisposed();
        return getOrCreateRawDataLoader().hasRawData();
    }

    public double getHorizontalResolution() {
        return 96f;
    }

    public void setHorizontalResolution(double value) {

    }

    public double getVerticalResolution() {
        return 96f;
    }

    public void setVerticalResolution(double value) {

    }


    public boolean hasTransparentColor() {
        return false;
    }


    public boolean hasAlpha() {
        return false;
    }


    public ArgbColor getTransparentColor() {
        return ArgbColor.empty();
    }


    public void setTransparentColor(boolean value) {

    }


    /**
     * Copies the components into noColor rather than keeping the caller's reference; a null color
     * fails here.
     */
    public void setTransparentColor(ArgbColor color) {
        color.copyTo(noColor);
    }


    /**
     * Visits every pixel of the image bounds through RegionProcessor and returns whatever the
     * calculator accumulated.
     */
    public float getImageOpacity() {
        OpacityCalculator calculator = new OpacityCalculator(this);
        RegionProcessor.process(getBounds(), calculator, this);
        return calculator.getOpacity();
    }

    /**
     * Goes through getOrCreateRawDataLoader, so asking for the loader installs a DefaultDataLoader
     * when none is set.
     */
    protected DataLoader getDataLoader() {
        updateContainer(ProgressDispatcher.createContainer());
        RawDataLoader rawDataLoader = getOrCreateRawDataLoader();
        return rawDataLoader == null ? null : rawDataLoader.getLoader();
    }


    protected void setDataLoader(DataLoader value) {
        if (value == null)
            throw new ArgumentNullException("value");
        updateContainer(ProgressDispatcher.createContainer());
        replaceDataLoader(value);
    }


    /**
     * A LoadOptions2 value is unwrapped to its custom data before being stored, so the stored user
     * data and the cache-mode detection both see the inner object.
     */
    @Override
    public void setUserData(Object value) {
        if (Operators.isInstance(value, LoadOptions2.class)) {
            value = ((LoadOptions2)value).getCustomData();
        }

        super.setUserData(value);
        // Mode 0 (null data or an undetected mode) keeps the current writer; mode 2 switches to
        // the direct writer and mode 1 to the converting writer, releasing the previous writer
        // first.
        int state = 0;
        if (value != null) {
            state = CacheModeDetector.detectMode(value);
        }

        if (state == 2) {
            RawWriterRegistry.release(pixelWriter);
            pixelWriter = new DirectRawWriter();
        } else if (state == 1) {
            RawWriterRegistry.release(pixelWriter);
            pixelWriter = new ConvertingRawWriter();
            RawWriterRegistry.attach(pixelWriter, this);
        }

        // The releaser captures the holder, writer and snapshot map by reference at creation, so
        // it is rebuilt here to point at the writer just chosen.
        invalidator.clear();
        invalidator.add(new ResourceReleaser(dataLoaderHolder, pixelWriter, pendingSnapshots));
    }

    /**
     * Only when the base class accepts the container is the writer switched; here cache mode 1
     * selects the direct writer and mode 2 the converting writer, and any other mode keeps the
     * current one.
     */
    @Override
    public boolean assignCache(MetadataContainer container) {
        if (!super.assignCache(container)) {
            return false;
        }
        if (getCacheMode() == 1) {
            RawWriterRegistry.release(pixelWriter);
            pixelWriter = new DirectRawWriter();
        } else if (getCacheMode() == 2) {
            RawWriterRegistry.release(pixelWriter);
            pixelWriter = new ConvertingRawWriter();
            RawWriterRegistry.attach(pixelWriter, this);
        }
        return true;
    }

    public Palette getPaletteIfPresent() {
        if (getPalette() != null)
            return getPalette();
        return null;
    }

    /**
     * Replaces the palette only when one is already set and reports whether it did; a null
     * argument still replaces an existing palette.
     */
    public boolean replacePaletteIfPresent(Palette palette) {
        boolean result = getPalette() != null;
        if (result) {
            setPalette(palette);
        }

        return result;
    }

    /**
     * Lazily installs a DefaultDataLoader bound to this image the first time a raw loader is
     * needed; later calls return the same loader until it is replaced.
     */
    public RawDataLoader getOrCreateRawDataLoader() {
        if (dataLoaderHolder.getRawLoader() == null) {
            replaceDataLoader(new DefaultDataLoader(this));
        }

        return dataLoaderHolder.getRawLoader();
    }

    protected abstract void updateDimensions(int width, int height);

    /**
     * All loader changes go through LoaderRegistry with the snapshot map, so the registry can see
     * loaders still referenced by pending snapshots.
     */
    private void replaceDataLoader(DataLoader dataLoader) {
        LoaderRegistry.register(dataLoaderHolder, dataLoader, pendingSnapshots);
    }


    /**
     * Restores the loader and size saved by getFilterSettings; an unknown or already used token
     * does nothing because remove returns null.
     */
    @Override
    public void setFilterSettings(FilterSettings filterSettings) {
        LoaderSnapshot snapshot = pendingSnapshots.remove(filterSettings);
        if (snapshot != null) {
            // Returns early when the saved loader is still the current one, so dimensions are not
            // touched.
            if (snapshot.getLoader() == getDataLoader())
                return;
            // The null is registered first so the current loader is unset through the registry
            // before the saved one is installed, then the saved width and height are reapplied.
            setDataLoaderSource(null);
            setDataLoaderSource(snapshot.getLoader());
            updateDimensions(snapshot.getWidth(), snapshot.getHeight());
        }
    }


    /**
     * Each call creates a new token and stores a snapshot of the current loader and size under it;
     * the entry stays in the map until setFilterSettings consumes it.
     */
    @Override
    public FilterSettings getFilterSettings() {
        FilterSettings filterSettings = FilterSettings.create();
        LoaderSnapshot snapshot = new LoaderSnapshot();
        snapshot.setLoader(getDataLoader());
        snapshot.setWidth(getWidth());
        snapshot.setHeight(getHeight());
        pendingSnapshots.put(filterSettings, snapshot);
        return filterSettings;
    }

    protected boolean checkRollbackDataLoader(DataLoader newDataLoader) {
        return LoaderRegistry.canRollback(newDataLoader, pendingSnapshots);
    }


    /**
     * XMP is cleared here before the base class removes its own metadata.
     */
    @Override
    public void removeMetadata() {
        setXmpData(null);
        super.removeMetadata();
    }


    /**
     * Supplies a resolution only when the options carry none and both axes are positive; with the
     * defaults in this class that is 96 x 96.
     */
    @Override
    public void exportTo(DataStream stream, ImageOptionsBase imageOptions, Rectangle2 rectangle2) {
        verifyNotDisposed();
        if (imageOptions == null)
            throw new ArgumentNullException("optionsBase");

        if (imageOptions.getResolutionSettings() == null) {
            double horizontalResolution = getHorizontalResolution();
            double verticalResolution = getVerticalResolution();
            if (horizontalResolution > 0 && verticalResolution > 0)
                imageOptions.setResolutionSettings(new ImageResolution(horizontalResolution, verticalResolution));
        }

        super.exportTo(stream, imageOptions, rectangle2);
    }

    /**
     * Converts the result of getDocumentDates, so it throws the same exceptions when no date can
     * be found.
     */
    public Date getModifyDate(boolean useExifDateOnly) {
        return DocumentDates.toDate(getDocumentDates(useExifDateOnly));
    }

    /**
     * Tries the source file's last write time first, then XMP, then falls back to the file time;
     * it throws when neither gives a value.
     */
    public DocumentDates getDocumentDates(boolean useExifDateOnly) {
        String fileTime = StringExtensions.EMPTY;
        boolean result = false;
        try {
            try {
                String rasterImagePath = getSourcePath();
                if (!StringExtensions.isNullOrEmpty(rasterImagePath) && FileStreamFactory.exists(rasterImagePath)) {
                    FileInfo fileInfo = new FileInfo(rasterImagePath);
                    fileInfo.refresh();
                    fileTime = fileInfo.getLastWriteTime().format("G");
                    result = true;
                }
            } catch (RuntimeException e) {
                Logger2.error(StringExtensions.concat(new String[] { "Exception on RasterImage.GetModifyDate: ", e.toString() }));
            }

            // With useExifDateOnly set and a readable source file, the file time is returned at
            // once and XMP is never consulted.
            if (useExifDateOnly && result) {
                return DocumentDates.fromString(fileTime);
            }

            updateContainer(ProgressDispatcher.createContainer());
            XmpMetadata xmpData = getXmpData();
            if (xmpData != null) {
                XmpSchema[] schemas = xmpData.getSchemas();
                // Only the first property schema holding the date key is used; its value is
                // resolved as a DocumentDates, or parsed as text when that cast fails.
                for (XmpSchema schema : schemas) {
                    XmpPropertySchema propertiesSchema = Operators.tryCast(schema, XmpPropertySchema.class);
                    if (propertiesSchema != null && propertiesSchema.containsKey(XmpKeys.DATE_KEY)) {
                        try {
                            return Operators.cast(propertiesSchema.get_Item(XmpKeys.DATE_KEY), DocumentDates.class).resolve();
                        } catch (ClassCastException ex) {
                            return DocumentDates.fromString((String)propertiesSchema.get_Item(XmpKeys.DATE_KEY));
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new InvalidOperationWrapper("Couldn't get the last modified date for the image", e);
        }

        // Reached when XMP is absent or has no date key; a file time read earlier is still used
        // here.
        if (!StringExtensions.isNullOrEmpty(fileTime)) {
            return DocumentDates.fromString(fileTime);
        }

        throw new InvalidOperationWrapper("Couldn't get the last modified date for the image");
    }

    public void dither(int type, int z) {
        dither(type, z, null);
    }

    public abstract void dither(int type, int z, Palette palette);


    /**
     * Scans the rectangle through RawPixelScanner, which reads from this image and passes pixels
     * to the given processor.
     */
    public void getDefaultPixels(Rectangle2 rectangle, PixelProcessor pixelProcessor) {

        RegionProcessor.process(rectangle, new RawPixelScanner(this, pixelProcessor), this);
        updateContainer(ProgressDispatcher.createContainer());
    }


    public void getDefaultRawData(Rectangle2 rectangle, RawDataCallback rawDataCallback, RawDataSettings rawDataSettings) {
        RegionProcessor.process(rectangle, new RawDataScanner(this, rawDataCallback, rawDataSettings), this);
        updateContainer(ProgressDispatcher.createContainer());
    }


    /**
     * Produces a blank buffer of the rectangle's size filled with palette entry 0 when a palette
     * exists, or with the empty colour's ARGB value otherwise.
     */
    public int[] getDefaultArgb32Pixels(Rectangle2 rectangle) {
        int defaultColor = ArgbColor.empty().toArgb();
        Palette palette = getPalette();
        if (palette != null) {
            defaultColor = palette.getArgb32Color(0);
        }

        int[] pixels;
        try {
            pixels = new int[(int)((long)rectangle.getWidth() * rectangle.getHeight())];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }

        // A new int array already holds zeros, so the fill is skipped when the default colour is
        // 0.
        if (defaultColor != 0) { 
            Arrays.fill(pixels, defaultColor);
        }

        updateContainer(ProgressDispatcher.createContainer());
        return pixels;
    }


    /**
     * Allocates a zeroed byte buffer sized for the rectangle in the settings' pixel format; it
     * does not read any pixels.
     */
    public byte[] getDefaultRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings) {
        if (rawDataSettings == null)
            throw new ArgumentNullException("rawDataSettings");

        int fromX = rectangle.getLeft();
        int toX = rectangle.getRight();

        long lineSize;
        // A full-width rectangle uses the settings' own line size, which may include padding.
        if (fromX == 0 && toX == getWidth()) {
            lineSize = rawDataSettings.getLineSize();
        } else {
            // For a partial width the row spans from the byte holding fromX to the byte holding
            // the last bit before toX; e.g. 4 bits per pixel, fromX 3 and toX 10 give offset 12/8
            // = 1 and (40+7)/8 = 5, so 4 bytes per row.
            int bitsPerPixel = rawDataSettings.getPixelDataFormat().getBitsPerPixel();
            int backPixelOffset = bitsPerPixel * fromX / 8;
            lineSize = (long)((bitsPerPixel * toX + 7) / 8) - backPixelOffset;
        }

        long maxSize = lineSize * rectangle.getHeight();
        byte[] result;
        try {
            result = new byte[(int)maxSize];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }

        updateContainer(ProgressDispatcher.createContainer());
        return result;
    }


    /**
     * Loads a 1 x 1 rectangle through the normal clipped load path and returns its single value.
     */
    public int getArgb32Pixel(int x, int y) {
        verifyNotDisposed();
        Rectangle2 bounds = new Rectangle2(x, y, 1, 1);
        Argb32Buffer pixelBuffer = new Argb32Buffer(bounds);
        loadFittedPixels(bounds, pixelBuffer);
        int[] pixels = pixelBuffer.getPixels();
        // A null or empty buffer after loading is reported as an InvalidOperationWrapper instead
        // of an index error.
        if (pixels == null || pixels.length == 0) {
            throw new InvalidOperationWrapper("Cannot get pixel in evaluation mode. Please set license first.");
        }
        updateContainer(ProgressDispatcher.createContainer());
        return pixels[0];
    }


    public ArgbColor getPixel(int x, int y) {
        return ArgbColor.fromArgb(getArgb32Pixel(x, y));
    }

    public void setArgb32Pixel(int x, int y, int color) {
        Rectangle2 rectangle = new Rectangle2(x, y, 1, 1);
        writeArgb32PixelsInternal(rectangle, new int[] { color });
        updateContainer(ProgressDispatcher.createContainer());
    }

    public void setPixel(int x, int y, ArgbColor color) {
        Rectangle2 rectangle = new Rectangle2(x, y, 1, 1);
        writeArgb32PixelsInternal(rectangle, new int[] { color.toArgb() });
        updateContainer(ProgressDispatcher.createContainer());
    }

    public ArgbColor[] readScanLine(int lineNumber) {
        return PixelUtils.toColors(readArgb32ScanLine(lineNumber));
    }

    /**
     * The row spans the full image width; the line number is not range-checked here and is passed
     * to getFitRectangle with the rest of the rectangle.
     */
    public int[] readArgb32ScanLine(int lineNumber) {
        verifyNotDisposed();
        Rectangle2 bounds = new Rectangle2(0, lineNumber, getWidth(), 1);
        Argb32Buffer pixelBuffer = new Argb32Buffer(bounds);
        loadFittedPixels(bounds, pixelBuffer);
        updateContainer(ProgressDispatcher.createContainer());
        return pixelBuffer.getPixels();
    }

    public void writeScanLine(int lineNumber, ArgbColor[] pixels) {
        writeArgb32ScanLine(lineNumber, PixelUtils.toArgb(pixels));
    }

    /**
     * Writes a full-width one-row rectangle through the locked write path; the array is expected
     * to hold getWidth() values.
     */
    public void writeArgb32ScanLine(int lineNumber, int[] pixels) {
        verifyNotDisposed();
        Rectangle2 bounds = new Rectangle2(0, lineNumber, getWidth(), 1);
        writeArgb32PixelsInternal(bounds, pixels);
        updateContainer(ProgressDispatcher.createContainer());
    }


    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, PixelProcessor pixelProcessor) {
        loadPartialPixelsFiltered(rectangle, pixelProcessor);
        updateContainer(ProgressDispatcher.createContainer());
    }

    /**
     * Shared by loadPartialArgb32Pixels; the premultiplying wrapper sits in front of the caller's
     * processor so it sees the adjusted values.
     */
    public final void loadPartialPixelsFiltered(Rectangle2 rectangle, PixelProcessor pixelProcessor) {
        verifyNotDisposed();
        loadFittedPixels(rectangle, getPremultiplyComponents() ? new PremultiplyingProcessor(pixelProcessor) : pixelProcessor);
    }

    /**
     * The adapter converts each delivered chunk of ARGB ints to ArgbColor objects before the row
     * processor sees it.
     */
    public void loadPartialPixels(Rectangle2 rectangle, RowProcessor rowProcessor) {
        verifyNotDisposed();
        RowProcessorAdapter adapter = new RowProcessorAdapter(rowProcessor);
        loadFittedPixels(rectangle, getPremultiplyComponents() ? new PremultiplyingProcessor(adapter) : adapter);
        updateContainer(ProgressDispatcher.createContainer());
    }

    /**
     * Unlike loadArgb32PixelsInternal, this updates the container before loading.
     */
    public int[] loadArgb32Pixels(Rectangle2 rectangle) {
        updateContainer(ProgressDispatcher.createContainer());
        return loadArgb32PixelsInternal(rectangle);
    }

    /**
     * Checks the size before allocating the buffer, so an oversized rectangle fails with
     * ImageSizeException instead of an allocation error.
     */
    public final int[] loadArgb32PixelsInternal(Rectangle2 rectangle) {
        verifyNotDisposed();
        validateRectangleSize(rectangle);
        Argb32Buffer pixelBuffer = createArgb32Buffer(rectangle);
        loadFittedPixels(rectangle, getPremultiplyComponents() ? new PremultiplyingProcessor(pixelBuffer) : pixelBuffer);
        return pixelBuffer.getPixels();
    }

    /**
     * No premultiplying wrapper is applied on this 64-bit path, whatever getPremultiplyComponents
     * returns.
     */
    public long[] loadArgb64Pixels(Rectangle2 rectangle) {
        verifyNotDisposed();
        validateRectangleSize(rectangle);
        Argb64Buffer argb64Buffer = new Argb64Buffer(rectangle);
        loadFittedPixels(rectangle, argb64Buffer);
        updateContainer(ProgressDispatcher.createContainer());
        return argb64Buffer.getPixels();
    }

    /**
     * Loads the whole rectangle into one buffer, then calls the processor once with the
     * rectangle's origin as start and its right-bottom corner as end.
     */
    public final void loadPartialArgb64Pixels(Rectangle2 rectangle, Argb64Processor argb64Processor) {
        verifyNotDisposed();
        Argb64Buffer argb64Buffer = new Argb64Buffer(rectangle);
        loadFittedPixels(rectangle, argb64Buffer);
        argb64Processor.process64(rectangle, argb64Buffer.getPixels(), rectangle.getOrigin(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        updateContainer(ProgressDispatcher.createContainer());
    }

    /**
     * loadArgb32Pixels does its own validation and disposal check; this only converts the ints to
     * ArgbColor objects.
     */
    public ArgbColor[] loadPixels(Rectangle2 rectangle) {
        validateRectangleSize(rectangle);
        updateContainer(ProgressDispatcher.createContainer());
        return PixelUtils.toColors(loadArgb32Pixels(rectangle));
    }

    /**
     * Returns null rather than an empty array when the buffer produced no pixels.
     */
    @Deprecated
    public CmykColor[] loadCmykPixels(Rectangle2 rectangle) {
        verifyNotDisposed();
        validateRectangleSize(rectangle);
        Argb32Buffer pixelBuffer = new Argb32Buffer(rectangle);
        loadFittedPixels(rectangle, getPremultiplyComponents() ? new PremultiplyingProcessor(pixelBuffer) : pixelBuffer);

        int[] pixels = pixelBuffer.getPixels();
        CmykColor[] colors = null;
        if (pixels != null) {
            colors = CmykColor.fromRgbArray(pixels);
        }
        updateContainer(ProgressDispatcher.createContainer());
        return colors;
    }

    /**
     * The black separation is applied in place on the loaded ARGB array, so the returned array is
     * that same buffer.
     */
    public int[] loadCmyk32Pixels(Rectangle2 rectangle) {
        verifyNotDisposed();
        Argb32Buffer pixelBuffer = new Argb32Buffer(rectangle);
        loadFittedPixels(rectangle, getPremultiplyComponents() ? new PremultiplyingProcessor(pixelBuffer) : pixelBuffer);
        int[] pixels = pixelBuffer.getPixels();
        CmykConverter.separateBlack(pixels);
        return pixels;
    }


    /**
     * Rejects zero or negative width or height before the size check, then lets the raw loader
     * stream the area to the callback.
     */
    @Override
    public void loadRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings, RawDataCallback callback) {
        verifyNotDisposed();
        if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0)
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        validateRectangleSize(rectangle);
        getOrCreateRawDataLoader().loadRaw(rectangle, rawDataSettings, callback);
    }


    /**
     * Only the intersection of the two rectangles is loaded; e.g. bounds (0,0,100,50) and clip
     * (90,40,20,20) give (90,40,10,10), while disjoint rectangles throw.
     */
    public void loadRawData(Rectangle2 boundsRectangle, Rectangle2 clipRectangle, RawDataSettings rawDataSettings, RawDataCallback callback) {
        verifyNotDisposed();
        Rectangle2 realRectangle = Rectangle2.intersect(boundsRectangle, clipRectangle);
        if (realRectangle.getWidth() <= 0 || realRectangle.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }

        validateRectangleSize(realRectangle);
        getOrCreateRawDataLoader().loadRaw(realRectangle, rawDataSettings, callback);
    }


    public void saveRawData(byte[] bytes, int rowSize, Rectangle2 rect, RawDataSettings rawDataSettings) {
        throw new NotImplementedException();
    }


    @Override
    public void saveArgb32Pixels(Rectangle2 rectangle, int[] pixels) {
        writeArgb32PixelsInternal(rectangle, pixels);
        updateContainer(ProgressDispatcher.createContainer());
    }


    public void savePixels(Rectangle2 rectangle, ArgbColor[] pixels) {
        writeArgb32PixelsInternal(rectangle, PixelUtils.toArgb(pixels));
        updateContainer(ProgressDispatcher.createContainer());
    }

    /**
     * Conversion to a BufferedImage is done entirely by BitmapConverter.
     */
    public BufferedImage toBitmap() {
        BufferedImage result = BitmapConverter.toBufferedImage(this);
        updateContainer(ProgressDispatcher.createContainer());
        return result;
    }

    /**
     * Fills a bitmap of the image size from a full-bounds ARGB load, passing the palette along to
     * the filler.
     */
    public ArgbBitmap toArgbBitmap() {
        ArgbBitmap bitmap = new ArgbBitmap(getWidth(), getHeight());
        BitmapFiller.fill(bitmap, loadArgb32Pixels(getBounds()), getBounds(), getPalette());
        updateContainer(ProgressDispatcher.createContainer());
        return bitmap;
    }

    @Deprecated
    public void saveCmykPixels(Rectangle2 rectangle, CmykColor[] pixels) {
        saveArgb32Pixels(rectangle, CmykColor.toRgbArray(pixels));
        updateContainer(ProgressDispatcher.createContainer());
    }


    /**
     * The CMYK values are converted by CmykConverter before going through the normal ARGB save
     * path.
     */
    public void saveCmyk32Pixels(Rectangle2 rectangle, int[] pixels) {
        saveArgb32Pixels(rectangle, CmykConverter.darkenPixels(pixels, true));
        updateContainer(ProgressDispatcher.createContainer());
    }

    public void setResolution(double dpiX, double dpiY) {

    }

    /**
     * With cachePaletteEntries set, all pixels are read as ARGB under the old palette and written
     * back after the swap, so they are stored again against the new palette; the lock and
     * exclusive section keep other operations out between the read and the write.
     */
    @Override
    public void setPalette(Palette palette, boolean cachePaletteEntries) {
        if (cachePaletteEntries) {
            synchronized (syncRoot) {
                try {
                    enterExclusiveOperation(true);
                    Rectangle2 r = getBounds();
                    int[] argbs = loadArgb32Pixels(r);
                    setPalette(palette);
                    saveArgb32Pixels(r, argbs);
                } finally {
                    exitExclusiveOperation(true);
                }
            }
        } else {
            setPalette(palette);
        }

        updateContainer(ProgressDispatcher.createContainer());
    }


    /**
     * Does nothing without EXIF data; otherwise the orientation tag is read into a rotation before
     * it is reset, then that rotation is applied.
     */
    public final void autoRotate() {
        ExifData data = getExifData();
        if (data != null) {
            int backRotation = OrientationHelper.mapOrientationToRotation(data.getOrientation());
            OrientationHelper.resetOrientation(this);
            rotateFlip(backRotation);
            updateContainer(ProgressDispatcher.createContainer());
        }
    }


    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {
        throw new NotImplementedException();
    }

    public void rotate(float angle, boolean resizeProportionally, ArgbColor backgroundColor) {
        throw new NotImplementedException();
    }

    /**
     * Uses proportional resizing and an empty background colour.
     */
    @Override
    public void rotate(float angle) {
        rotate(angle, true, ArgbColor.empty());
    }

    public void binarizeFixed(byte threshold) {
        throw new NotImplementedException();
    }


    public void binarizeOtsu() {
        throw new NotImplementedException();
    }


    public void binarizeBradley(double brightness) {
        binarizeBradley(brightness, -1);
    }


    public void binarizeBradley(double brightness, int windowSize) {
        throw new NotImplementedException();
    }

    /**
     * Blends the given bounds of the other image at full opacity (alpha 0xff).
     */
    public final void blend(Point2 position, RasterImage image, Rectangle2 bounds) {
        blend(position, image, bounds, (byte)0xff);
    }


    public void blend(Point2 position, RasterImage image, Rectangle2 bounds, byte alpha) {
        throw new NotImplementedException();
    }

    public final void blend(Point2 position, RasterImage image) {
        blend(position, image, (byte)0xff);
    }

    /**
     * Blends the whole of the other image, using its own bounds as the source area.
     */
    public final void blend(Point2 position, RasterImage image, byte alpha) {
        blend(position, image, image.getBounds(), alpha);
    }


    public void grayscale() {
        throw new NotImplementedException();
    }

    public void normalizeHistogram() {
        throw new NotImplementedException();
    }

    public void autoBrightnessContrast() {
        throw new NotImplementedException();
    }

    public void adjustBrightness(int percentage) {
        throw new NotImplementedException();
    }

    public void adjustContrast(float percentage) {
        throw new NotImplementedException();
    }


    public void embedDigitalSignature(String secretKey) {
        throw new NotImplementedException();
    }

    public int analyzePercentageDigitalSignature(String key) {
        throw new NotImplementedException();
    }

    public boolean isDigitalSigned(String secretKey) {
        return isDigitalSigned(secretKey, -1);
    }

    public boolean isDigitalSigned(String secretKey, int percentage) {
        throw new NotImplementedException();
    }


    public void adjustGamma(float red, float green, float blue) {
        throw new NotImplementedException();
    }

    public void adjustGamma(float value) {
        throw new NotImplementedException();
    }


    /**
     * Runs a full skew scan of the image each time it is called; the result is not cached.
     */
    public final float getSkewAngle() {
        float result = measureSkewAngle();
        updateContainer(ProgressDispatcher.createContainer());
        return result;
    }

    public final void normalizeAngle() {
        normalizeAngle(true, ArgbColor.empty());
    }

    /**
     * Rotates by the negated skew angle, so a measured skew of 2.5 degrees becomes a rotation of
     * -2.5 degrees.
     */
    public void normalizeAngle(boolean resizeProportionally, ArgbColor backgroundColor) {
        rotate(-getSkewAngle(), resizeProportionally, backgroundColor);
    }


    /**
     * Runs the convolution filter over the part of the rectangle that lies inside the image, under
     * syncRoot and, when operation 4 is supported (always true in this class), an exclusive
     * section.
     */
    public void filter(Rectangle2 rectangle2, FilterContext filterContext) {
        synchronized (syncRoot) {
            boolean exclusive = supportsOperation(4);
            try {
                enterExclusiveOperation(exclusive);
                ProgressReporter.report(this, 3);
                ProgressReporter.report(this, ProgressStage.Initialization);
                Rectangle2 realBounds = Rectangle2.intersect(rectangle2, getBounds());
                ConvolutionFilter convolutionFilter = new ConvolutionFilter(this, realBounds, filterContext);
                // The filter is disposed in the inner finally even if the pipeline throws, before
                // the exclusive section is left in the outer finally.
                try {
                    final FilterPipeline pipelineOper = new FilterPipeline(this, convolutionFilter);
                    Rectangle2 rect = Rectangle2.intersect(realBounds, getBounds());
                    ProgressReporter.report(this, ProgressStage.Processing);
                    pipelineOper.run(rect);
                } finally {
                    convolutionFilter.dispose();
                }

                ProgressReporter.report(this, ProgressStage.Finalization);
                // A paletted image is requantized after filtering to the same number of entries,
                // since filtering can produce colours outside the old palette; a null result keeps
                // the existing palette.
                if (getPalette() != null) {
                    Palette newPal = PaletteQuantizer.quantizeImage(this, getPalette().getEntriesCount());
                    if (newPal != null)
                        setPalette(newPal);
                }

            } finally {
                exitExclusiveOperation(exclusive);
            }

            updateContainer(ProgressDispatcher.createContainer());
        }
    }


    public void replaceColor(ArgbColor colorToReplace, byte delta, ArgbColor newColor) {
        replaceColor(colorToReplace.toArgb(), delta, newColor.toArgb());
    }


    /**
     * Visits the whole image with a ColorReplacer; delta is handed to the replacer as the
     * tolerance around colorToReplace.
     */
    public void replaceColor(int colorToReplace, byte delta, int newColor) {
        verifyNotDisposed();
        ColorReplacer replacer = new ColorReplacer(colorToReplace, delta, newColor, this, false);
        RegionProcessor.process(getBounds(), replacer, this);
        updateContainer(ProgressDispatcher.createContainer());
    }


    public void replaceNonTransparentColors(ArgbColor colorToReplace) {
        replaceNonTransparentColors(colorToReplace.toArgb());
    }


    /**
     * With full-frame rendering on an animation frame, the frame's data image is rendered instead
     * and closed afterwards because it is a separate image, not this one.
     */
    @Override
    public Canvas2 renderPages(ImageOptionsBase imageOptions, int page, Rectangle2 pageBoundsInPixels) {
        RasterImage image;
        if (imageOptions.getFullFrame() && Operators.isInstance(this, AnimationFrame.class)) {
            image = ((AnimationFrame)this).getFrameData();
        } else {
            image = this;
        }

        Canvas2 canvas = RenderEngine.render(image, page, Size2.of(pageBoundsInPixels.getSize()));
        if (image != this) {
            image.close();
        }

        return canvas;
    }


    /**
     * Visits every pixel of the image with an OpaqueRowImage that carries the replacement colour.
     */
    public void replaceNonTransparentColors(int colorToReplace) {
        verifyNotDisposed();
        OpaqueRowImage opaqueRowImage = new OpaqueRowImage(colorToReplace, this, false);
        RegionProcessor.process(getBounds(), opaqueRowImage, this);
        updateContainer(ProgressDispatcher.createContainer());
    }


    public void setDataLoaderSource(DataLoader value) {
        setDataLoaderWithOptions(value, null);
    }

    /**
     * A DataLoaderProvider is first resolved against this image, and the resolved loader is what
     * gets registered; a null loader is passed on to the registry unchanged.
     */
    public void setDataLoaderWithOptions(DataLoader loader, Size2 imageSize) {
        if (((loader instanceof DataLoaderProvider)))
            loader = ((DataLoaderProvider)loader).resolve(this);
        replaceDataLoader(loader);
    }

    public <T extends java.lang.Number> void acceptNumber(T number) {
    }


    /**
     * Operation 4 is always reported as supported here, which makes filter run exclusively; other
     * codes are decided by the base class.
     */
    @Override
    protected boolean supportsOperation(int operation) {
        if (operation == 4) {
            return true;
        }

        return super.supportsOperation(operation);
    }


    /**
     * Runs only when updateXmpData is set; it creates an XMP packet if none exists, finds the
     * first property schema or adds one, and stamps it with the current date.
     */
    protected void updateMetadata() {
        if (updateXmpData) {
            try {
                XmpMetadata xmpData = getXmpData();
                if (xmpData == null) {
                    XmpHeader header = new XmpHeader(FilterSettings.create().toString());
                    XmpTrailer trailer = new XmpTrailer(true);
                    XmpMeta xmpMeta = new XmpMeta();
                    xmpData = new XmpMetadata(header, trailer, xmpMeta);
                }

                XmpPropertySchema schema = null;
                XmpSchema[] schemas = xmpData.getSchemas();
                for (XmpSchema xmpSchema : schemas) {
                    schema = Operators.tryCast(xmpSchema, XmpPropertySchema.class);
                    if (schema != null) {
                        break;
                    }
                }

                if (schema == null) {
                    schema = new XmpPropertySchema();
                    xmpData.addSchema(schema);
                }

                schema.setValue(DocumentDates.now());
                setXmpData(xmpData);
                updateContainer(ProgressDispatcher.createContainer());
            } catch (RuntimeException e) {
                Logger2.error(StringExtensions.concat(new String[] { "Exception on RasterImage.UpdateMetadata: ", e.toString() }));
            }
        }
    }


    protected void writePixelBlock(Rectangle2 bounds, int[] pixels) {
        throw new NotImplementedException();
    }

    /**
     * Releases the raster cache and pixel writer, unregisters any active loader by registering
     * null, clears the releaser list, then lets the base class release its managed resources.
     */
    final void releaseRasterResources() {
        RasterCacheUtils.release(this);
        RawWriterRegistry.release(this.pixelWriter);
        if ((this.dataLoaderHolder != null ? this.dataLoaderHolder.getRawLoader() : null) != null) {
            LoaderRegistry.register(dataLoaderHolder, null, pendingSnapshots);
        }
        invalidator.clear();
        super.releaseManagedResources();
    }

    /**
     * Both disposal paths below run the same raster cleanup before their base-class counterpart.
     */
    @Override
    protected void releaseReferences() {
        releaseRasterResources();
        super.releaseReferences();
    }

    @Override
    protected void releaseManagedResources() {
        releaseRasterResources();
        super.releaseManagedResources();
    }

    /**
     * The single place where read buffers are made for loadArgb32PixelsInternal, so a subclass can
     * supply its own buffer there.
     */
    public Argb32Buffer createArgb32Buffer(Rectangle2 rectangle) {
        return new Argb32Buffer(rectangle);
    }

    /**
     * The detector is closed by try-with-resources even if the scan throws; the scanner key is the
     * scanner's hash XOR this image's hash.
     */
    private float measureSkewAngle() {
        try (SkewDetector skewDetector = new SkewDetector(this)) {
            PixelScanner scanner = PixelScanner.instance();
            scanner.setKey(this, scanner.hashCode() ^ hashCode());
            scanner.scan(this, getBounds(), skewDetector);
            return (float)skewDetector.getSkewAngle();
        }
    }

    /**
     * Must run from every constructor: it creates the loader holder, chooses the writer from
     * RawWritePolicy, attaches a converting writer to this image, and registers a releaser for
     * that state.
     */
    private void initializeState() {
        dataLoaderHolder = new DataLoaderHolder(this);
        useRawData = true;
        if (RawWritePolicy.isConverting(this)) {
            pixelWriter = new ConvertingRawWriter();
            RawWriterRegistry.attach(pixelWriter, this);
        } else {
            pixelWriter = new DirectRawWriter();
        }
        invalidator.add(new ResourceReleaser(dataLoaderHolder, pixelWriter, pendingSnapshots));
    }

    /**
     * Re-evaluates RawWritePolicy and replaces the writer, releasing the old one first; the
     * registered releaser still refers to the writer that was current when it was made.
     */
    public void resetPixelWriter() {
        if (!RawWritePolicy.isConverting(this)) {
            RawWriterRegistry.release(this.pixelWriter);
            pixelWriter = new DirectRawWriter();
        } else {
            RawWriterRegistry.release(this.pixelWriter);
            pixelWriter = new ConvertingRawWriter();
            RawWriterRegistry.attach(this.pixelWriter, this);
        }
    }

    private void clearDataLoader() {
        LoaderRegistry.register(dataLoaderHolder, null, pendingSnapshots);
    }

    /**
     * All pixel reads pass through here: the rectangle is fitted to the image by getFitRectangle
     * and loaded by the raw loader, which is created on demand.
     */
    private void loadFittedPixels(Rectangle2 rectangle, PixelProcessor pixelProcessor) {
        verifyNotDisposed();
        Rectangle2 toFitRectangle = getFitRectangle(rectangle);
        getOrCreateRawDataLoader().loadPixelsInto(toFitRectangle, pixelProcessor);
    }


    /**
     * The disposal check runs inside the lock and exclusive section, and saveBuffered(true) runs
     * before the writer is called.
     */
    private void writeArgb32PixelsInternal(Rectangle2 rectangle, int[] pixels) {
        synchronized (syncRoot) {
            boolean exclusive = supportsOperation(6);
            try {
                enterExclusiveOperation(exclusive);
                verifyNotDisposed();
                saveBuffered(true);
                pixelWriter.write(this, rectangle, pixels);
            } finally {
                exitExclusiveOperation(exclusive);
            }
        }
    }

    /**
     * Captures the holder, writer and snapshot map at construction; release() unregisters the
     * loader through the registry and releases that captured writer.
     */
    private static final class ResourceReleaser implements ReleaseAction {
        private final DataLoaderHolder dataLoaderHolder;
        private final PixelWriter pixelWriter;
        private final HashMap<FilterSettings, LoaderSnapshot> snapshots;

        public ResourceReleaser(DataLoaderHolder dataLoaderHolder, PixelWriter pixelWriter, HashMap<FilterSettings, LoaderSnapshot> snapshots) {
            this.dataLoaderHolder = dataLoaderHolder;
            this.pixelWriter = pixelWriter;
            this.snapshots = snapshots;
        }

        @Override
        public void release() {
            LoaderRegistry.register(this.dataLoaderHolder, null, this.snapshots);
            RawWriterRegistry.release(this.pixelWriter);
        }
    }

    /**
     * Hands the pixels straight to the image's writePixelBlock with no conversion.
     */
    private static class DirectRawWriter extends PixelWriter {

        @Override
        public void write(RasterImage image, Rectangle2 rectangle, int[] pixels) {
            image.writePixelBlock(rectangle, pixels);
        }
    }

    /**
     * Builds a raster cache keyed by the image hash XOR the cache key's hash, lets the converter
     * attached to this writer process the pixels with the chosen palette, then stores them through
     * writePixelBlock.
     */
    private static class ConvertingRawWriter extends PixelWriter {

        @Override
        public void write(RasterImage image, Rectangle2 rectangle, int[] pixels) {
            RasterCache cache = RasterCacheUtils.createCache(image, rectangle, pixels, image.hashCode() ^ RasterCacheUtils.KEY.hashCode());
            RawWriterRegistry.converterFor(this).write(image, rectangle, pixels, Operators.choose(image.getUsablePalette(), image.getPaletteIfPresent()), cache);
            image.writePixelBlock(rectangle, pixels);
        }
    }

    /**
     * Bridges the int-based PixelProcessor callback to a RowProcessor by converting each pixel
     * array to ArgbColor objects, keeping the rectangle and start and end points unchanged.
     */
    private static class RowProcessorAdapter implements PixelProcessor {
        private final RowProcessor rowReader;

        RowProcessorAdapter(RowProcessor rowReader) {
            this.rowReader = rowReader;
        }

        @Override
        public void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
            rowReader.process(rect, PixelUtils.toColors(pixels), start, end);
        }
    }
}
