/*
 * Abstract base for loaded drawings that ties together loading, format detection, export and
 * disposal. The static load overloads all end in createFromStream, which asks LoaderRegistry for a
 * reader, builds the drawing, attaches the options and source stream, installs custom font folders
 * and records the source size in memoryUsage. Saving goes through exportWithOptions, which
 * resolves a writer from ExporterRegistry and runs it inside an ExportRunner task; accountMemory
 * then compares written sizes with memoryUsage and reports to EvaluationMeter. Disposal reverts
 * the load-time font folder changes using previousFontFolders, so each load should be paired with
 * a dispose.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.imaging.cad.exceptions.DrawingLoadException;
import com.belvovio.comparison.internal.core.imaging.cad.exceptions.GraphicsException;
import com.belvovio.comparison.internal.core.imaging.cad.exceptions.OdfFormatException;
import com.belvovio.comparison.internal.core.imaging.cad.exceptions.OdfParseException;
import com.belvovio.comparison.internal.core.imaging.cad.guard.GuardStatus;
import com.belvovio.comparison.internal.core.imaging.cad.guard.WatermarkGuard;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.codec.contracts.ContentHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.services.ServiceRegistry;
import com.belvovio.comparison.internal.core.imaging.cad.framework.content.ContentRegistry;
import com.belvovio.comparison.internal.core.imaging.cad.framework.content.ContentSource;
import com.belvovio.comparison.internal.core.imaging.cad.framework.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.imaging.cad.framework.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.imaging.cad.framework.errors.CadFormatException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.validation.ExporterErrors;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.FontGlyph;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.FontGlyphCollection;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.FontSettings;
import com.belvovio.comparison.internal.core.imaging.cad.framework.formats.FormatKind;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.core.imaging.cad.framework.formats.ValueWrapper;
import com.belvovio.comparison.internal.core.imaging.cad.framework.io.StreamWrapper;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation.EvaluationMeter;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation.TrialStreamLimiter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LoaderRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ReaderResolver;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.core.imaging.cad.framework.runtime.ServiceHost;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.tasks.ExportRunner;
import com.belvovio.comparison.internal.core.imaging.cad.framework.tasks.ExportTask;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.watermark.encoding.ServiceFactory;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.imaging.cad.lang.io.FileSource;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

/// <summary>
/// Represents drawing entity.
/// </summary>
public abstract class Drawing extends DisposableObject implements IBounded {
    /**
     * Protected, so it can be assigned outside this class; nothing in this class changes it, and
     * getUnitType returns it as is.
     */
    protected UnitType unitType = UnitType.Inch;

    /**
     * Created by getAnnotationService on its first call and reused afterwards.
     */
    private ContentHandler annotationService;
    /**
     * Created by getWatermarkGuardService on first use; exportWithOptions checks its status before
     * each write.
     */
    private WatermarkProcessor watermarkGuardService;

    /**
     * Assigned by createFromStream after reading; while it is null, releaseManagedResources treats
     * the drawing as unload-on-dispose.
     */
    protected LoadOptions2 loadOptions;

    // Font folders that were active before the load options installed custom ones; restored on dispose.
    protected String[] previousFontFolders;

    /**
     * Face lookup used by findFont and findFontForText, which both return null while it is null;
     * dispose releases it and sets it to null.
     */
    protected FontGlyphCollection textSearcher;
    /**
     * When set, the drawing is nested and the parameterless save() refuses to run.
     */
    private Drawing container;
    private Palette palette;
    /**
     * createFromStream stores the source BinaryStream here, so it stays reachable from the drawing
     * unless a caller replaces the tag.
     */
    private Object tag;

    /**
     * Only the parameterless constructor assigns this; a drawing built with a palette keeps it
     * null.
     */
    private TrialStreamLimiter streamHandle;
    /**
     * Source size in megabytes measured at load; accountMemory lowers or resets it after saves,
     * always while synchronized on this.
     */
    private double memoryUsage;

    /**
     * Binds a new stream limiter to this drawing; the palette stays null.
     */
    protected Drawing() {
        setStreamHandle(new TrialStreamLimiter(this));
    }

    /**
     * Assigns the palette directly, so neither palette callback runs, and streamHandle stays null.
     */
    protected Drawing(Palette palette) {
        this.palette = palette;
    }

    @Override
    public final Rect2 getBounds() {
        verifyNotDisposed();
        // The rectangle always starts at the origin, so a 640x480 drawing reports (0,0,640,480).
        return new Rect2(Point2.getEmpty().copy(), getSize().copy());
    }

    /**
     * Container for nested drawings
     */
    public final Drawing getContainer() {
        return container;
    }

    /**
     * Gets the height of the drawing in pixels.
     */
    public abstract int getHeight();

    /**
     * Gets the depth of the drawing in bits per pixel.
     */
    public int getDepth() {
        return 0;
    }

    /**
     * Gets the palette drawing.
     */
    public final Palette getPalette() {
        return palette;
    }

    /**
     * Sets the palette of image.
     */
    public final void setPalette(Palette value) {
        // Reference comparison: reassigning the same object skips both hooks. The changing hook
        // runs while the old palette is still in place and the changed hook after the swap.
        if (palette != value) {
            Palette oldPalette = palette;
            onPaletteChanging(oldPalette, value);
            palette = value;
            onPaletteChanged(oldPalette, value);
        }
    }

    /**
     * Gets the size of the drawing.
     */
    public final Size2 getSize() {
        verifyNotDisposed();
        return new Size2(getWidth(), getHeight());
    }

    /**
     * Gets the width of the image in pixels.
     */
    public abstract int getWidth();

    /**
     * Gets custom properties assigned to the image.
     */
    public Map<String, String> getCustomProperties() {
        // The base version always throws; only overriding subclasses return properties.
        throw new CadFormatException();
    }

    /**
     * Gets the image stream handle.
     */
    public final TrialStreamLimiter getStreamHandle() {

        return streamHandle;
    }

    private void setStreamHandle(TrialStreamLimiter value) {

        streamHandle = value;
    }

    /**
     * Gets whether the drawing is composed of other drawings; false by default.
     */
    public boolean isCompound() {
        return false;
    }

    /**
     * Specifies unit type of the drawing. Default value is UnitType.Inch.
     */
    public UnitType getUnitType() {
        return unitType;
    }

    /**
     * Gets default UnitType for drawings without unit.
     */
    public UnitType getUnitlessDefaultUnitType() {
        return UnitType.Inch;
    }

    /**
     * Gets whether the drawing needs {@link #prepareForSave()} before export; false by default.
     */
    public boolean isRasterized() {
        return false;
    }

    /**
     * Does nothing by default; exportWithOptions calls it only when isRasterized returns true.
     */
    public void prepareForSave() {
    }

    /**
     * Gets the font folders that were active before loading.
     */
    protected final String[] getPreviousFontFolders() {

        return previousFontFolders;
    }

    /**
     * Sets the font folders that were active before loading.
     */
    protected final void setPreviousFontFolders(String[] value) {

        previousFontFolders = value;
    }

    /**
     * Allows annotating and marking the image.
     * Returns an instance of a service.
     */
    public ContentHandler getAnnotationService() {
        // Resolved on the first call from the current ServiceHost's ServiceRegistry, bound to this
        // drawing, and cached in the field.
        if (annotationService == null) {
            annotationService = ((ServiceRegistry) ServiceHost.current()
                    .resolve(TypeUtils.typeOf(ServiceRegistry.class))).createService(this);
        }
        return annotationService;
    }

    /**
     * Returns the watermark guard service, created on first use.
     */
    public WatermarkProcessor getWatermarkGuardService() {
        // Same lazy pattern as the annotation service, resolved through ServiceFactory instead.
        if (watermarkGuardService == null) {
            watermarkGuardService = ((ServiceFactory) ServiceHost.current()
                    .resolve(TypeUtils.typeOf(ServiceFactory.class))).createService(this);
        }
        return watermarkGuardService;
    }

    /**
     * Determines whether a file can be loaded.
     *
     * @param fileFullName Full file name.
     * @return True if file can be loaded; otherwise false
     */
    public static boolean canLoad(String fileFullName) {
        // Delegates with null options to the options-aware overload.
        return Drawing.canLoad(fileFullName, null);
    }

    /**
     * Determines whether a file can be loaded.
     *
     * @param fileFullName Full file name.
     * @return True if file can be loaded; otherwise false
     */
    public static boolean canLoad(String fileFullName, LoadOptions2 loadOptions) {
        // The file stream is disposed in finally, whether detection returns or throws.
        FileSource stream = FileOperations.openReadWriteStream(fileFullName);
        try {
            return Drawing.canLoad_internalized(stream, loadOptions);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Determines whether a file can be loaded.
     *
     * @param stream Stream.
     * @return True if file can be loaded; otherwise false
     */
    public static boolean canLoad(InputStream stream) {
        return Drawing.canLoad_internalized(InputSource2.of(stream));
    }

    static boolean canLoad_internalized(InputSource2 source) {
        return canLoad_internalized(source, null);
    }

    /**
     * Determines whether a file can be loaded.
     *
     * @param stream      Stream.
     * @param loadOptions LoadOptions.
     * @return True if file can be loaded; otherwise false
     */
    public static boolean canLoad(InputStream stream, LoadOptions2 loadOptions) {
        return Drawing.canLoad_internalized(InputSource2.of(stream), loadOptions);
    }

    /**
     * acquire adds a reference to a shared counted stream and the finally release drops it again,
     * so the caller's stream survives the probe. The lookup runs under the stream's sync root, so
     * other synchronized users cannot move its position meanwhile.
     */
    static boolean canLoad_internalized(InputSource2 source, LoadOptions2 loadOptions) {
        RefCountedStream sharedStream = null;
        try {
            sharedStream = ValueWrapper.getInstance().acquire(source);
            synchronized (sharedStream.getSyncRoot()) {
                // Only asks whether any registered loader claims the content; nothing is parsed or
                // returned beyond that.
                return LoaderRegistry.getLoaderDescriptor(sharedStream, loadOptions) != null;
            }
        } finally {
            ValueWrapper.getInstance().release(sharedStream);
        }
    }

    /**
     * Extracts the information about the image format from a file.
     *
     * @param fileFullName Image file name.
     * @return Image format from a file.
     */
    public static ImageFormat2 getFileFormat(String fileFullName) {

        // The numeric open flags are passed to FileOperations unchanged.
        FileSource source = FileOperations.openStreamWithFlags(fileFullName, 3, 1, 1);
        RefCountedStream sharedStream = ValueWrapper.getInstance().acquire(source);
        try {
            return detectFormat(sharedStream);
        } finally {
            // The shared stream is disposed only when detection left no reference on it.
            if (sharedStream.getRefCount() <= 0) {
                sharedStream.dispose();
            }
        }
    }

    /**
     * Returns an empty array by default; overriding subclasses supply their own strings.
     */
    public String[] getStrings() {
        return new String[]{};
    }

    /**
     * Extracts the information about the image format from a stream.
     *
     * @param stream Input stream.
     * @return Image format from a file.
     */
    public static ImageFormat2 getFileFormat(InputStream stream) {
        return detectFormat(InputSource2.of(stream));
    }

    /**
     * Tries each registered loader in registry order, rewinding before every probe, and keeps the
     * first one that accepts. With no match, the value of Image.measureLength is mapped through
     * resolveFormat; otherwise the matching loader reports the format. Each phase wraps the stream
     * in a fresh BinaryStream, and its finally releases any RefCountedStream owner, rewinds and
     * disposes the wrapper.
     */
    public static ImageFormat2 detectFormat(InputSource2 stream) {
        ImageFormat2 value = ImageFormat2.Undefined;
        ReaderResolver loader = null;
        BinaryStream bstream = new BinaryStream(stream);
        synchronized (bstream.getSyncRoot()) {
            try {
                ItemList<ReaderResolver> loaders = new ItemList<ReaderResolver>();
                // The registry array is copied into a list before the loop iterates over it.
                loaders.addRange(ArrayUtils.asList(LoaderRegistry.getLoaderDescriptors()));
                Iterator<ReaderResolver> iterator = loaders.iterator();
                try {
                    while (iterator.hasNext()) {
                        ReaderResolver ld = iterator.next();
                        // A probe may read ahead, so rewinding gives every loader the data from
                        // offset zero.
                        bstream.seekBegin();
                        if (ld.accepts(bstream, null)) {
                            loader = ld;
                            break;
                        }
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable.
                    if (TypeUtils.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            } finally {
                // When the wrapper does not dispose the underlying stream on close, any
                // RefCountedStream found to own it is released, so its reference count does not
                // stay raised.
                if (!bstream.isStreamDisposedOnClose()) {
                    RefCountedStream[] owner = {null};
                    boolean rcsInstalled = RefCountedStream.findOwner(bstream, owner);
                    RefCountedStream rcs = owner[0];
                    if (rcsInstalled) {
                        ValueWrapper.getInstance().release(rcs);
                    }
                }
                bstream.seekBegin();
                bstream.dispose();
            }
        }
        if (loader == null) {
            bstream = new BinaryStream(stream);
            synchronized (bstream.getSyncRoot()) {
                try {
                    bstream.seekBegin();
                    // No loader matched, so the number from Image.measureLength is treated as a
                    // format code.
                    value = resolveFormat(Image.measureLength(stream));
                    return value != ImageFormat2.Undefined ? value : ImageFormat2.Undefined;
                } finally {
                    if (!bstream.isStreamDisposedOnClose()) {
                        RefCountedStream[] owner = {null};
                        boolean rcsInstalled = RefCountedStream.findOwner(bstream, owner);
                        RefCountedStream rcs = owner[0];
                        if (rcsInstalled) {
                            ValueWrapper.getInstance().release(rcs);
                        }
                    }
                    bstream.seekBegin();
                    bstream.dispose();
                }
            }
        }
        bstream = new BinaryStream(stream);
        synchronized (bstream) {
            try {
                // loader cannot be null here, because the no-match branch always returns.
                return loader.getLayout(stream);
            } finally {
                if (!bstream.isStreamDisposedOnClose()) {
                    RefCountedStream[] owner = {null};
                    boolean rcsInstalled = RefCountedStream.findOwner(bstream, owner);
                    RefCountedStream rcs = owner[0];
                    if (rcsInstalled) {
                        ValueWrapper.getInstance().release(rcs);
                    }
                }
                bstream.seekBegin();
                bstream.dispose();
            }
        }
    }

    /**
     * Turns the code into a FormatKind name through EnumHelper and looks up the ImageFormat2
     * constant of that name. If no constant has that name, valueOf throws and mapLegacyFormat
     * decides. A nonzero code that still resolves to Undefined also goes to mapLegacyFormat, while
     * code 0 returns Undefined directly.
     */
    public static ImageFormat2 resolveFormat(long format) {
        String formatString = EnumHelper.toString(FormatKind.class, format);
        ImageFormat2 imageFormat = ImageFormat2.Undefined;
        try {
            imageFormat = ImageFormat2.valueOf(formatString);
        } catch (IllegalArgumentException ex) {
            return mapLegacyFormat(format);
        }
        return imageFormat != ImageFormat2.Undefined || format == 0
                ? imageFormat
                : mapLegacyFormat(format);
    }

    private static ImageFormat2 mapLegacyFormat(long format) {
        // This is the only code mapped here; every other code yields Undefined.
        if (format == 33554432L) {
            return ImageFormat2.DXFCadR11;
        }
        return ImageFormat2.Undefined;
    }

    /**
     * Clips the source to the drawing area anchored at the origin. Absolute values are used, so a
     * negative width or height still gives an area. Example: source (50,50,100,100) against width
     * 120 and height 80 gives (50,50,70,30).
     */
    protected static Rect2 getFittingRectangle(Rect2 source, int width, int height) {
        final Rect2 result = Rect2.intersect(source.copy(),
                new Rect2(new Point2(), new Size2(MathUtils.abs(width), MathUtils.abs(height)))).copy();
        // Zero or negative extent means there is no overlap, which includes a rectangle that only
        // touches the edge.
        if (result.getWidth() <= 0 || result.getHeight() <= 0) {
            throw new ArgumentException2("The rectangle has no common processing area. Cannot proceed.");
        }

        return result;
    }

    protected static Rect2 getFittingRectangle(Rect2 source, int[] pixels, int width, int height) {
        if (pixels == null) {
            throw new ArgumentNullException2("pixels");
        }

        final Rect2 result = Drawing.getFittingRectangle(source.copy(), width, height).copy();
        // The array needs at least one int per pixel of the clipped rectangle: 2100 for the 70x30
        // example. Larger arrays are accepted.
        if (pixels.length < result.getWidth() * result.getHeight()) {
            throw new GraphicsException(StringUtils.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    TypeUtils.box(result.getWidth() * result.getHeight()), TypeUtils.box(pixels.length)));
        }

        return result;
    }

    /**
     * Loads an image from a specified file.
     *
     * @param fileFullName The full name of file to load image from.
     * @param loadOptions  Image load options.
     * @return Image from the specified file as a drawing instance
     */
    public static Drawing load(String fileFullName, LoadOptions2 loadOptions) {
        // Both path overloads wrap the file in a FileBackedStream and go straight to
        // createFromStream.
        FileBackedStream source = FileBackedStream.fromPath(fileFullName, true);
        return createFromStream(source, loadOptions);
    }

    /**
     * Loads an drawing from a specified file.
     *
     * @param fileFullName The full name of file to load image from.
     * @return Image from the specified file as a drawing instance
     */
    public static Drawing load(String fileFullName) {
        FileBackedStream source = FileBackedStream.fromPath(fileFullName, true);
        // This overload passes fresh default options rather than null.
        return Drawing.createFromStream(source, new LoadOptions2());
    }

    /**
     * Loads an image from a stream.
     *
     * @param stream      Stream containing raw image data.
     * @param loadOptions Image load options.
     * @return Image from the specified file as a drawing instance
     */
    public static Drawing load(InputStream stream, LoadOptions2 loadOptions) {
        return loadFromLoader(InputSource2.of(stream), loadOptions);
    }

	public static Drawing loadFromLoader(InputSource2 source, LoadOptions2 loadOptions) {
		// File sources take the named path, so their file name reaches the loader as the preferred
		// subtype. Other sources are wrapped in a BinaryStream starting at offset 0, and null
		// options go through unchanged.
		if (TypeUtils.instanceOf(source, FileSource.class)) {
			FileSource fileSource = (FileSource) source;
			return loadNamedFromLoader(fileSource, fileSource.getName(), loadOptions);
		}

		return createFromStream(new BinaryStream(source, 0L, false), loadOptions);
	}

    /**
     * Loads an image from a stream.
     *
     * @param stream           Stream containing raw image data.
     * @param preferredSubtype Name of the source file.
     * @return Image from the specified file as drawing instance.
     */
    public static Drawing loadNamedFromStream(InputStream stream, String preferredSubtype) {
        return loadNamedFromLoader(InputSource2.of(stream), preferredSubtype, null);
    }

    /**
     * Loads an image from a stream.
     *
     * @param stream           Stream containing raw image data.
     * @param preferredSubtype Name of the source file.
     * @param loadOptions      Image load options.
     * @return Image from the specified file as drawing instance.
     */
    public static Drawing load(InputStream stream, String preferredSubtype, LoadOptions2 loadOptions) {
        return loadNamedFromLoader(InputSource2.of(stream), preferredSubtype, loadOptions);
    }

    public static Drawing loadNamedFromLoader(InputSource2 source, String preferredSubtype, LoadOptions2 loadOptions) {
        LoadOptions2 settings = loadOptions;
        // Null options are replaced with defaults, so the named path never hands null to
        // createFromStream.
        if (settings == null) {
            settings = new LoadOptions2();
        }
        return createFromStream(FileBackedStream.fromStream(source, preferredSubtype), settings);
    }

    /**
     * Loads an image from a stream.
     *
     * @param stream Stream containing raw image data.
     * @return Image from the specified file as drawing instance.
     */

    public static Drawing load(InputStream stream) {

        return loadDefault(InputSource2.of(stream));
    }

    public static Drawing loadDefault(InputSource2 stream) {

        // For non-file sources, null options reach createFromStream and the loader as null.
        return loadFromLoader(stream, (LoadOptions2) null);
    }

    /**
     * Sees if you can save as a given file type.
     *
     * @param options Saving options.
     * @return true if can be saved.
     */
    public final boolean canSave(ExportOptionsBase options) {
        // Null options are rejected before the disposal check. The result only tells whether an
        // exporter exists for this drawing and these options; nothing is written.
        if (options == null) {
            throw new ArgumentNullException2("options");
        }

        verifyNotDisposed();
        return (ExporterRegistry.findExporter(this, options) != null);
    }

    /**
     * Called with export options; the base implementation does nothing.
     *
     * @param options Drawing export options.
     */
    public void saveWith(ExportOptionsBase options) {
        // Passes a null exception, so the base version returns without doing anything.
        rethrowSaveFailure(options, null);
    }

    /**
     * Rethrows the given exception unchanged and ignores the options; a null exception does
     * nothing.
     */
    public void rethrowSaveFailure(ExportOptionsBase options, RuntimeException exc) {
        if (exc != null) {
            throw exc;
        }
    }

    /**
     * Saves current drawing in current source data format.
     *
     * @ Thrown if drawing is nested in container. You need to use container's Save() method instead.
     */
    @Override
    public final void save() {
        saveInternal_internalized();
    }

    final void saveInternal_internalized() {
        // A nested drawing must be saved through its container, so this throws before anything is
        // written.
        if (container != null) {
            throw new OdfFormatException(
                    "The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
        }

        super.save();

        // After the inherited save, the size of the data container's stream is fed to
        // accountMemory.
        if (getDataStreamContainer() != null) {
            accountMemory(getDataStreamContainer().getData());
        }
    }

    /**
     * Saves the drawing to a file.
     *
     * @param fileName Location to save the drawing.
     * @param options  Options.
     */
    public void save(String fileName, ExportOptionsBase options) {
        saveInternal_internalized(fileName, options);
    }

    void saveInternal_internalized(String fileName, ExportOptionsBase options) {
        // Both checks run before the file is opened, so these errors leave the target path
        // untouched.
        verifyNotDisposed();
        if (options == null) {
            throw new ArgumentNullException2("options");
        }

        try {
            // Failures from opening, exporting or flushing are all wrapped in OdfParseException;
            // the inner finally disposes the file stream before the wrapping happens.
            FileSource fileSource = FileOperations.openStream(fileName);
            try {
                exportWithOptions(fileSource, options);
                fileSource.flush();
            } finally {
                if (fileSource != null) {
                    fileSource.dispose();
                }
            }
        } catch (RuntimeException ex) {
            throw new OdfParseException("Image saving failed.", ex);
        }
    }

    /**
     * Saves the drawing into a stream.
     *
     * @param targetStream Output stream.
     * @param options      Options.
     */
    public void save(OutputStream targetStream, final ExportOptionsBase options) {
        // A StreamWrapper already carries an InputSource2, so that source is used directly. Any
        // other OutputStream is adapted by ContentRegistry.process, which calls apply with a
        // source to write into.
        if (targetStream instanceof StreamWrapper) {
            saveToLoader(((StreamWrapper) targetStream).getData(), options);
        } else {
            ContentRegistry.process(new ContentSource(targetStream) {

                @Override
                public void apply(InputSource2 source) {
                    Drawing.this.saveToLoader(source, options);
                }
            });
        }
    }

    public void saveToLoader(InputSource2 stream, ExportOptionsBase options) {
        // Exports to the given source, then reports its size to accountMemory.
        exportWithOptions(stream, options);
        accountMemory(stream);
    }

    /**
     * Saves the drawing using export options.
     *
     * @param saveStream  Output stream.
     * @param saveOptions Options.
     */
    protected void exportWithOptions(InputSource2 saveStream, final ExportOptionsBase saveOptions) {
        // Validates, fills in a missing page layout, loads fonts, then asks ExporterRegistry for a
        // writer and whether the watermark may be applied. The write runs through ExportRunner.run
        // with the options' timeout and source stream, while the target is held as an acquired
        // RefCountedStream released in finally. Every Throwable, including the unsupported-format
        // ArgumentException2, surfaces as OdfParseException.
        verifyNotDisposed();
        if (saveOptions == null) {
            throw new ArgumentNullException2("optionsBase");
        }

        if (saveOptions.getPageLayout() == null) {
            // The default layout is set on the caller's options object, so it persists after the
            // call.
            saveOptions.setPageLayout(new CadSettings());
        }

        try {
            saveOptions.loadFonts();
            // One-element arrays serve as out parameters for the registry call and as holders the
            // anonymous task can capture.
            boolean[] canApplyWatermark = new boolean[]{false};
            ObjectWriter[] exporter = new ObjectWriter[]{
                    ExporterRegistry.createDescriptor(this, saveOptions, canApplyWatermark)};
            // Copied into a final local so the anonymous task can read it.
            final boolean watermarkFlag = canApplyWatermark[0];
	        if (exporter[0] == null) {
		        throw new ArgumentException2(StringUtils.format("Cannot save {0} to the {1} format as it is not supported at the moment.", ObjectUtils.getType(this), saveOptions.getFormat().toString()), "optionsBase");
	        }

            RefCountedStream[] sourceStream = new RefCountedStream[]{null};

            try {
                sourceStream[0] = ValueWrapper.getInstance().acquire(saveStream);

                ExportRunner.run(new ExportTask() {

                    @Override
                    public void execute(ColorProvider colorProvider) {
                        // Preparation happens inside the task, after the writer was resolved and
                        // only for drawings that report isRasterized.
                        if (Drawing.this.isRasterized()) {
                            Drawing.this.prepareForSave();
                        }
                        // The guard is processed only when the registry allowed a watermark and
                        // the guard's status is still PENDING.
                        if (watermarkFlag && TypeUtils.instanceOf(Drawing.this.getWatermarkGuardService(), WatermarkProcessor.class) && ((WatermarkGuard) Drawing.this.getWatermarkGuardService()).getStatus() == GuardStatus.PENDING) {
                            Drawing.this.getWatermarkGuardService().process();
                        }
                        // The color provider supplied by ExportRunner replaces the options' source
                        // stream before writing.
                        saveOptions.setSourceStream(colorProvider);
                        exporter[0].writeTo(Drawing.this, sourceStream[0], saveOptions, Rect2.getEmpty());
                    }
                }, saveOptions.getTimeout(), saveOptions.getSourceStream() != null ? saveOptions.getSourceStream()
	                .getHandle() : null, saveOptions.getSourceStream());

	            // Reached only when the task returned without throwing.
	            accountMemory(saveStream);
            } finally {
                ValueWrapper.getInstance().release(sourceStream[0]);
            }
        }  catch (Throwable throwable) {
            // The original message is kept after the "Image export failed." prefix, and the cause
            // is attached.
            throw new OdfParseException(StringUtils.format("Image export failed. {0}", throwable.getMessage()), throwable);
        }
    }
    /**
     * Looks up the requested family first. If that face cannot encode every character of text and
     * a fallback is named, the fallback face is tried, and null is returned if it fails too.
     * Without a fallback, the first face is returned even when glyphs are missing. Example: text
     * "abc", family X lacking 'b', fallback Y covering all three: the result is Y's face.
     */
    public FontGlyph findFont(String family, String fallback, int style, String text) {
        if (textSearcher != null) {
            FontGlyph collectionFace = textSearcher.findFace(family, style, false, true);
            if (!Drawing.canEncodeText(collectionFace, text) && !StringUtils.isNullOrEmpty(fallback)) {
                collectionFace = textSearcher.findFace(fallback, style, false, true);
                if (!Drawing.canEncodeText(collectionFace, text)) {
                    return null;
                }
            }
            return collectionFace;
        }
        return null;
    }

    public static boolean canEncodeText(FontGlyph fontGlyph, String str) {
        // A null face never encodes, while null or empty text always counts as encodable.
        if (fontGlyph == null) {
            return false;
        }
        if (StringUtils.isNullOrEmpty(str)) {
            return true;
        }
        // Checks UTF-16 code units one by one, so a surrogate pair is tested as two separate
        // chars; the first char mapped to the missing glyph fails the whole string.
        for (int i = 0; i < str.length(); i++) {
            char charCode = str.charAt(i);
            if (fontGlyph.getEncoding().getGlyph(charCode).equals(fontGlyph.getEncoding().getMissingGlyph())) {
                // the glyph for this character is missing
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the searcher for a face suited to each character in turn and returns the first face
     * that covers the whole string. With no searcher or no covering face it returns null.
     */
    private FontGlyph findFontForText(String str, int numberFormat, String lang) {
        if (textSearcher != null) {
            for (int i = 0; i < str.length(); i++) {
                char cp = str.charAt(i);
                FontGlyph collectionFace = textSearcher.findFaceForChar(cp, numberFormat, lang);
                if (Drawing.canEncodeText(collectionFace, str)) {

                    return collectionFace;
                }

            }
        }

        return null;

    }

    /// <summary>
    /// Find font by the Unicode symbol.
    /// </summary>
    /// <param name="c">Unicode symbol.</param>
    /// <param name="style">Font style.</param>
    /// <param name="lang">Language.</param>
    /// <returns>Glyph collection or null if glyph was not found.</returns>
    public final FontGlyph findFontByChar(char c, int style, String lang) {
        // The single char becomes a one-char string, so the loop runs once, with style passed in
        // the numberFormat position.
        return findFontForText(CharClassifier.charToString(c), style, lang);
    }


    /**
     * Sets the tag object.
     */
    public final void setTag(Object value) {
        tag = value;
    }

    /**
     * Gets the tag object.
     */
    public final Object getTag() {
        return tag;
    }

    /**
     * Setting a container makes the parameterless save() throw from then on.
     */
    public final void setContainer(Drawing value) {
        container = value;
    }

    protected final Rect2 getFitRectangle(Rect2 source) {
        return Drawing.getFittingRectangle(source.copy(), getWidth(), getHeight());
    }

    protected final Rect2 getFitRectangle(Rect2 source, int[] pixels) {
        return Drawing.getFittingRectangle(source.copy(), pixels, getWidth(), getHeight());
    }

    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
    }

    protected void onPaletteChanging(Palette oldPalette, Palette newPalette) {
    }

    /**
     * Drops the container and palette, runs the base release, then unloads contents and requests
     * collection when there are no options or they ask to unload on dispose. Font folders
     * installed for a single file are reverted. The searcher is released last.
     */
    @Override
    protected void releaseManagedResources() {
        container = null;
        palette = null;
        super.releaseManagedResources();
        if (loadOptions == null || loadOptions.getUnloadOnDispose()) {
            releaseContents();

            // Runs only on the unload path, after releaseContents.
            System.gc();
            System.runFinalization();
            Thread.yield();
        }

        // Only the two single-file options are reverted; any other option leaves the global
        // folders as processOptionsAfterLoad set them.
        if (loadOptions != null && loadOptions.getCustomFontFolders() != null
                && loadOptions.getCustomFontFolders().length > 0
                && (loadOptions.getCustomFontFolderOptions()
                == FontFolderOption.AddFolderForSingleFile
                || loadOptions.getCustomFontFolderOptions()
                == FontFolderOption.ReplaceFolderForSingleFile)) {
            FontSettings.getInstance().clear();
            // previousFontFolders was recorded by processOptionsAfterLoad under the same non-empty
            // condition, so it holds the folders from before the load.
            FontSettings.getInstance().setFolders(previousFontFolders, true);
        }

        if (textSearcher != null) {
            textSearcher.release();
            textSearcher = null;
        }
    }

    protected void releaseContents() {
    }

    protected static void processOptionsAfterLoad(Drawing drawing, LoadOptions2 loadOptions) {
        // install the custom font folders; the Add* options keep the current folders as well
        if (loadOptions != null) {
            // Records the current global folders, then installs the custom ones. The two Add
            // options append the existing folders after the custom ones; any other option clears
            // the settings first. Example: current [A] and custom [B] give [B, A] with
            // AddFolderForSingleFile and [B] with ReplaceFolderForSingleFile.
            if (loadOptions.getCustomFontFolders() != null) {

                // An empty custom array leaves the global folders unchanged.
                if (loadOptions.getCustomFontFolders().length > 0) {
                    drawing.setPreviousFontFolders(FontSettings.getInstance().getFolders());
                    ItemList<String> folderList = new ItemList<String>();
                    folderList.addRange(ArrayUtils.asList(loadOptions.getCustomFontFolders()));
                    if (loadOptions.getCustomFontFolderOptions() != FontFolderOption.AddFolderForAll
                            && loadOptions.getCustomFontFolderOptions()
                            != FontFolderOption.AddFolderForSingleFile) {
                        FontSettings.getInstance().clear();

                    } else {
                        folderList.addRange(ArrayUtils.asList(FontSettings.getInstance().getFolders()));
                    }


                    FontSettings.getInstance().setFolders((String[]) folderList.toArray(new String[]{}), true);

                }
            } else {
                // Options with no custom folders at all clear the global font settings; null
                // options leave them alone.
                FontSettings.getInstance().clear();

            }

        }
    }

    /**
     * Runs everything under the source stream's sync root. With no reader, a FileBackedStream
     * whose format flags are known gets the ExporterErrors version error; otherwise a generic
     * DrawingLoadException is thrown. Any RuntimeException, including ones thrown here, releases
     * the source stream and is rethrown wrapped in DrawingLoadException.
     */
    private static Drawing createFromStream(BinaryStream sourceStream, LoadOptions2 loadOptions) {
        try {
            Drawing drawing;
            synchronized (sourceStream.getSyncRoot()) {
                ObjectReader reader
                        = LoaderRegistry.loadDocument(BinaryStream.unwrap(sourceStream), loadOptions);
                if (reader == null) {
                    Integer format
		                    = LoaderRegistry.getFormatFlags(TypeUtils.as(sourceStream, FileBackedStream.class));

                    if (format != null) {
                        throw new ExporterErrors().getVersionError(format);
                    }

                    throw new DrawingLoadException(
                            "Can not open a drawing. The drawing might be broken or file format may be not supported at the moment.");
                }

                drawing = reader.readObject(sourceStream, loadOptions);
                drawing.loadOptions = loadOptions;
                drawing.setTag(sourceStream);
                // Font folders change only after the reader produced a drawing.
                processOptionsAfterLoad(drawing, loadOptions);
                synchronized (drawing) {
                    // This megabyte figure is the baseline that accountMemory compares later saves
                    // against.
                    drawing.memoryUsage = EvaluationMeter.getInstance().megabytesOf(BinaryStream.unwrap(sourceStream));
                }
            }
            return drawing;
        } catch (RuntimeException ex) {
            ValueWrapper.releaseStream(sourceStream);
            throw new DrawingLoadException(StringUtils.format("Drawing loading failed: {0}", ex.getMessage()), ex);
        }
    }

    /**
     * If the written stream is larger than memoryUsage, the baseline is reset to 0 and the excess
     * is recorded. Otherwise the stream size is subtracted from the baseline. Example: baseline 10
     * and a 12 MB stream record 2 and reset to 0; baseline 10 and a 4 MB stream leave 6. In both
     * branches a count of 1 is then recorded.
     */
    private void accountMemory(InputSource2 stream) {
        double megabytesSize = EvaluationMeter.toMegabytes(stream);
        double diff = megabytesSize - this.memoryUsage;
        if (diff > 0) {
            synchronized (this) {
                this.memoryUsage = 0;
            }

            EvaluationMeter.getInstance().recordUsage(diff);
        } else {
            synchronized (this) {
                final double[] memoryUsage = new double[]{this.memoryUsage};
                Drawing.convergeDelta(
	                memoryUsage, -megabytesSize);
                this.memoryUsage = memoryUsage[0];
            }
        }

        EvaluationMeter.getInstance().recordBytes(1L);
    }

    // Adds delta to target[0] with compare-and-exchange retries; returns the new value.
    private static double convergeDelta(double[] target, double delta) {
        // The first guess is 0, so a non-zero target fails once, and the retry uses the value it
        // returned. Example: target 5 and delta -4: the first pass fails; the second expects 5,
        // writes 1 and returns 1.
        double currentValue = 0;
        double previousValue;
        double newValue;
        do {
            previousValue = currentValue;
            newValue = previousValue + delta;
            currentValue = Drawing.exchangeIfEquals(target, newValue, previousValue);
        } while (!(MathUtils.absValue(currentValue - previousValue) < 1e-9));

        return newValue;
    }

    /**
     * Writes newValue only when the slot equals expectedValue and returns the value seen before,
     * so convergeDelta can tell whether the swap happened.
     */
    private static double exchangeIfEquals(double[] target, double newValue, double expectedValue) {
        double currentValue = target[0];
        if (target[0] == expectedValue) {
            target[0] = newValue;
        }

        return currentValue;
    }
}
