package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.system.EnumBase;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.system.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.imaging2.exceptions.ImageException;
import com.belvovio.comparison.internal.imaging2.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.imaging2.exceptions.ImageSaveException;
import com.belvovio.comparison.internal.imaging2.exceptions.ImageSizeException;
import com.belvovio.comparison.internal.imaging2.exceptions.InterruptedException;
import com.belvovio.comparison.internal.imaging2.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.SelectionState;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.IO.FileNotFoundException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.imaging2.internal.detection.StreamFormatDetector;
import com.belvovio.comparison.internal.imaging.effects.ArgumentValidator;
import com.belvovio.comparison.internal.imaging.effects.ExportContext;
import com.belvovio.comparison.internal.imaging.effects.FormatHandler;
import com.belvovio.comparison.internal.imaging.effects.LicenseMode;
import com.belvovio.comparison.internal.imaging.effects.LicenseState;
import com.belvovio.comparison.internal.imaging.effects.MultipageImage;
import com.belvovio.comparison.internal.imaging.effects.SaveOptionsResolver;
import com.belvovio.comparison.internal.imaging.effects.SizeHandler;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.imaging.effects.StreamHandler;
import com.belvovio.comparison.internal.imaging.effects.VectorRasterizer;
import com.belvovio.comparison.internal.imaging2.internal.export.StreamExport;
import com.belvovio.comparison.internal.imaging2.internal.export.StreamExportCallback;
import com.belvovio.comparison.internal.imaging2.internal.filters.EntityFilter;
import com.belvovio.comparison.internal.imaging2.internal.handlers.HandlerList;
import com.belvovio.comparison.internal.imaging2.internal.interfaces.Disposable;
import com.belvovio.comparison.internal.imaging2.internal.interfaces.Savable;
import com.belvovio.comparison.internal.imaging2.internal.loaders.NativeLoader;
import com.belvovio.comparison.internal.imaging2.internal.logging.Logger2;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataTable;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataTableRegistry;
import com.belvovio.comparison.internal.imaging2.internal.metadatatools.MetadataSetter;
import com.belvovio.comparison.internal.imaging2.internal.outputs.SeekableOutputStream;
import com.belvovio.comparison.internal.imaging2.internal.plugins.HookContext;
import com.belvovio.comparison.internal.imaging2.internal.plugins.MetadataContainer;
import com.belvovio.comparison.internal.imaging2.internal.plugins.OptionsHookContext;
import com.belvovio.comparison.internal.imaging2.internal.plugins.PluginLicense;
import com.belvovio.comparison.internal.imaging2.internal.plugins.ProgressDispatcher;
import com.belvovio.comparison.internal.imaging2.internal.randomaccess.RandomAccessStream;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.PixelBuffer2;
import com.belvovio.comparison.internal.imaging2.internal.resources.DisposableResources;
import com.belvovio.comparison.internal.imaging2.internal.runtime.ActionCallback;
import com.belvovio.comparison.internal.imaging2.internal.runtime.FilterSettings;
import com.belvovio.comparison.internal.imaging2.internal.runtime.NumberConverter;
import com.belvovio.comparison.internal.imaging2.internal.runtime.ObjectComparer;
import com.belvovio.comparison.internal.imaging2.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.imaging2.internal.serialization.Canvas2;
import com.belvovio.comparison.internal.imaging2.internal.serialization.SerializedDocument;
import com.belvovio.comparison.internal.imaging2.internal.serializers.DocumentDeserializer;
import com.belvovio.comparison.internal.shapegeom.ImageResultHelper;
import com.belvovio.comparison.internal.imaging2.internal.streams.FileAccess;
import com.belvovio.comparison.internal.imaging2.internal.streams.MemoryStream;
import com.belvovio.comparison.internal.imaging2.internal.streams.StreamCopier;
import com.belvovio.comparison.internal.imaging2.internal.typing.PropertyMarker;
import com.belvovio.comparison.internal.imaging2.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.imaging2.interrupts.InterruptState;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.imaging2.metadata.ImageMetadataSource;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressTracker;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Represents an image. This class is an abstract class.
 */
public abstract class Image extends StreamBackedImage implements ImageSource, ImageExportable, Disposable, Savable {
    public static final HandlerList<StreamHandler> streamHandlers;
    public static final HandlerList<SizeHandler> sizeHandlers;
    public static final HandlerList<FormatHandler> formatHandlers;

    /// Default error message for an image that cannot be opened.
    private static final String cannotOpenMessage = "Cannot open an image. The image file format may be not supported at the moment.";
    /// Buffer size hint for processing an image
    private final AtomicReference<BufferSizeHint> bufferSize = new AtomicReference<BufferSizeHint>(null);
    private final ArgbColor backgroundColor = ArgbColor.ofKnownIndex164();
    public MetadataContainer pixelCache;
    protected OffsetStream sourceContainer;

    private int serializationDepth = 0;
    private ImageMetadata metadata;
    // reference to upper object
    private WeakReference<Image> containerReference = new WeakReference<Image>(null);
    private Palette palette;
    private Object userData;
    /// Shows whether the image is modified
    private boolean modified = false;
    private boolean autoAdjustPalette;
    /// Interrupt signal to properly stop processing when needed
    private ThreadAbortSignal interruptMonitor;
    private ProgressTracker progressInfo;
    private MetadataTable metadataTable;
    private boolean hasBackground = false;
    private DisposableResources lazyResources;
    private boolean ownsBuffer;

    static {
        // The handler lists are created before NativeLoader runs, so they exist for anything it
        // triggers.
        streamHandlers = new HandlerList<StreamHandler>();
        sizeHandlers = new HandlerList<SizeHandler>();
        formatHandlers = new HandlerList<FormatHandler>();
        new NativeLoader().run();
    }

    protected Image() {

    }

    protected Image(Palette palette) {
        this.palette = palette;
    }

    public static boolean canLoad(String filePath) {
        return canLoad(filePath, null);
    }

    /**
     * Checks whether the image at the specified path can be loaded with the specified options.
     *
     * @param filePath The file to check.
     * @param options  An options object that dictates load behaviour. Can be null, default load behaviour will be used.
     * @return  The value of the loadable image by the given path.
     */
    public static boolean canLoad(String filePath, LoadOptions2 options) {
        ArgumentValidator.checkNotNull(filePath, "filePath");
        FileStream s = null;
        // Checks from file paths are serialized on the global SyncOperation lock. The file stream
        // is disposed whether detection succeeds or throws.
        synchronized (SyncOperation) {
            try {
                s = FileStreamFactory.open(filePath, 3, 3, 3);
                return detectLoadable(s, options);
            } finally {
                if (s != null)
                    s.dispose();
            }
        }
    }

    public static boolean canLoad(InputStream stream) {
        ArgumentValidator.checkNotNull(stream, "stream");
        return detectLoadable(DataStream.fromJava(stream), null);
    }

    public static boolean canLoadSource(DataStream stream) {
        return detectLoadable(stream, null);
    }

    /**
     * Checks whether the image in the specified stream can be loaded with the specified options.
     *
     * @param stream  The stream to check.
     * @param options An options object that dictates load behaviour. Can be null, default load behaviour will be used.
     * @return  The value of the loadable image stream.
     */
    public static boolean canLoad(InputStream stream, LoadOptions2 options) {
        ArgumentValidator.checkNotNull(stream, "stream");
        return detectLoadable(DataStream.fromJava(stream), options);
    }

    /**
     * Checks whether the image in the specified stream can be loaded with the specified options.
     *
     * @param stream  The stream to check.
     * @param options An options object that dictates load behaviour. Can be null, default load behaviour will be used.
     * @return  The value of the loadable image stream.
     */
    public static boolean detectLoadable(DataStream stream, LoadOptions2 options) {
        // The pooled container is always returned to the pool, even when detection throws.
        StreamContainer s = StreamContainerPool.getInstance().acquire(stream);
        try {
            synchronized (s.getTargetStream()) {
                // find the first appropriate loader
                boolean found = ImageLoaderRegistry.findDescriptor(s, options) != null;
                return found;
            }
        } finally {
            StreamContainerPool.getInstance().release(s);
        }
    }

    /**
     * The factory method that creates a new empty image of the specified width/height and the specified <see cref="ImageOptionsBase"/>.
     *
     * @param options The concrete implementation of <see cref="ImageOptionsBase"/> that specifies the resulting image.
     * @param width   The image's width.
     * @param height  The image's height.
     * @return The created image.
     */
    public static Image create(ImageOptionsBase options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("imageOptions");
        }
        if (width <= 0) {
            throw new ArgumentOutOfRangeException("width", "Expected positive width value.");
        }

        if (height <= 0) {
            throw new ArgumentOutOfRangeException("height", "Expected positive height value.");
        }

        // Creators read the source from the options, so a temporary StyleHolder is installed when
        // none is set. The finally block resets the source to null only in that case, leaving the
        // caller's options as they were.
        ImageSourceArray oldSource = options.getSource();
        if (oldSource == null) {
            options.setSource(new StyleHolder());
        }

        try {
            // The one-element array is an out parameter that runFormatHandlers fills with the
            // evaluation flag. ImageResultHelper.finish then consumes the flag.
            boolean isEvaluationImage[] = { false };
            MetadataContainer oldPixels = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage);

            return ImageResultHelper.finish(createInstance(options, width, height, oldPixels), isEvaluationImage[0]);
        } finally {
            if (oldSource == null) {
                options.setSource(null);
            }
        }
    }

    public static Image create(ImageOptionsBase options, int width, int height, int[] pixels) {
        // Creating an image from existing pixels is refused in evaluation mode.
        ensureNotEvaluation("Image instance creation with pre-existing pixels is permitted only in licensed mode.");

        Image result;

        int imageWidth = width;
        int imageHeight = height;
        int[] imagePixels = pixels;

        {
            result = create(options, imageWidth, imageHeight);
            if (!TypeCaster.isInstance(result, RasterImage.class)) {
                throw new ImageException("Pixels can be processed into a RasterImage only.");
            }

            // The length must match exactly. For example, a 4x3 image needs 12 pixels.
            if (imagePixels.length != result.getWidth() * result.getHeight()) {
                throw new ImageException("Pixels length must be equal to the width and height of the image.");
            }

            PixelBuffer2 pixelBuffer = new PixelBuffer2(imageWidth, imageHeight, result.bufferSize.get(), imagePixels);
            ((RasterImage) result).setPixelBuffer(pixelBuffer);
        }

        return result;
    }

    /**
     * Creates a new instance of the image that will be the merge of all passed images in the order of the passed array
     *
     * @param imagesSources The array of images that will be merged in the resulting image in the order of the passed array.
     * @return The image object.
     */
    public static Image create(Image[] imagesSources) {
        ArgumentValidator.checkNotNull(imagesSources, "images");
        boolean isEvaluationImage[] = new boolean[]{false};
        return ImageResultHelper.finish(new MultipageImage(imagesSources, false, runFormatHandlers(ProgressDispatcher.getTypeKey(MultipageImage.class.getSimpleName()), null, isEvaluationImage)), isEvaluationImage[0]);
    }

    /**
     * Creates new instance of <see cref="MultipageImage"/> using specified image selection.
     *
     * @param selection The selection.
     * @return An instance of <see cref="MultipageImage"/>
     */
    public static Image create(SelectionState selection) {
        return new MultipageImage(selection);
    }

    /**
     * Creates new instance of <see cref="Image"/> from a set of files
     *
     * @param filePaths       The array of path to images to merge.
     * @param isTiffMultipage True if the file format of the resulting object should be TIFF multipage.
     * @return An <see cref="Image"/>
     */
    public static Image create(String[] filePaths, boolean isTiffMultipage) {
        return new MultipageImage(filePaths, isTiffMultipage);
    }

    /**
     * Creates new instance of <see cref="Image"/> from a set of files
     *
     * @param filePaths The array of path to images to merge that will be loaded.
     * @return An <see cref="Image"/>
     */
    public static Image create(String[] filePaths) {
        return new MultipageImage(filePaths, false);
    }

    public static Image create(Image[] imagesSources, boolean isTiffMultipage) {
        boolean isEvaluationImage[] = new boolean[]{false};
        return ImageResultHelper.finish(new MultipageImage(imagesSources, isTiffMultipage, runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage)), isEvaluationImage[0]);
    }

    /**
     * Gets the file format of the image specified by <paramref name="filePath"/>.
     *
     * @param filePath The image file name.
     * @return  The detected file format.
     */
    public static long getFileFormat(String filePath) {
        ArgumentValidator.checkNotNull(filePath, "filePath");
        FileStream s = FileStreamFactory.open(filePath, 3, 1, 1);
        StreamContainer sc = StreamContainerPool.getInstance().acquireWithFlags(s, false, true);
        try {
            return getFormatFromSource(sc);
        } finally {
            // The container is disposed only when no other user still references it.
            StreamContainerPool.getInstance().release(sc);
            if (sc.getReferenceCount() <= 0)
                sc.dispose();
        }
    }

    /**
     * Loads an image from the given file using additional configuration options <see cref="LoadOptions"/>.
     *
     * @param filePath The file name to load an image from. The string can contain the URL to load an image from Internet.
     * @param options The additional options related to loading a image.
     * @return The image instance loaded with <paramref name="filePath"/>.
     */
    public static Image load(String filePath, LoadOptions2 options) {
        // On success the stream belongs to the returned image. It is disposed only when loading
        // fails.
        OffsetStream s = openLocation(filePath);
        boolean error = true;
        try {
            boolean isEvaluationImage[] = new boolean[]{false};
            MetadataContainer oldCharts = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), options, isEvaluationImage);

            Image image = ImageResultHelper.finish(loadFromContainer(s, options, oldCharts), isEvaluationImage[0]);
            error = false;
            return image;
        } finally {
            // close the stream if something has gone wrong
            if (error) {
                s.dispose();
            }
        }
    }

    public static Image load(String filePath) {
        OffsetStream s = openLocation(filePath);
        boolean error = true;
        try {
            boolean isEvaluationImage[] = new boolean[]{false};
            MetadataContainer oldExcel = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage);

            Image image = ImageResultHelper.finish(loadFromContainer(s, null, oldExcel), isEvaluationImage[0]);

            error = false;
            return image;
        } finally {
            // close the stream if something has gone wrong
            if (error) {
                s.dispose();
            }
        }
    }

    public static Image load(RandomAccessFile randomAccessFile, final LoadOptions2 options) {
        ArgumentValidator.checkNotNull(randomAccessFile, "file");
        DataStream fs = new RandomAccessStream(randomAccessFile);
        boolean failed = true;
        try {
            Image image = loadFrom(fs, options);
            failed = false;
            return image;
        } finally {
            // The file is closed only on failure. On success the image keeps using it.
            if (failed)
                fs.close();
        }
    }

    public static Image load(RandomAccessFile randomAccessFile) {
        ArgumentValidator.checkNotNull(randomAccessFile, "file");
        DataStream fs = new RandomAccessStream(randomAccessFile);
        boolean failed = true;
        try {
            Image image = loadFrom(fs, null);
            failed = false;
            return image;
        } finally {
            if (failed)
                fs.close();
        }
    }

    /**
     * Loads an image from the given stream using additional configuration options <see cref="LoadOptions"/>.
     *
     * @param inputStream The stream containing a <see cref="Image"/>.
     * @param options The additional options related to loading a image.
     * @return  The <see cref="Image"/> object value.
     */
    public static Image load(InputStream inputStream, LoadOptions2 options) {
        ArgumentValidator.checkNotNull(inputStream, "stream");
        DataStream s = DataStream.fromJava(inputStream);

        return loadFrom(s, options);
    }

    public static Image loadFrom(DataStream stream, LoadOptions2 options) {
        boolean seekable = (options != null) && options.isBufferingEnabled();
        OffsetStream s = new OffsetStream(stream, 0L, seekable);
        boolean error = true;
        try {
            boolean isEvaluationImage[] = new boolean[]{false};
            MetadataContainer chartImgs = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage);
            Image image = ImageResultHelper.finish(loadFromContainer(s, options, chartImgs), isEvaluationImage[0]);

            error = false;
            return image;
        } finally {
            // close the stream if something has gone wrong
            if (error) {
                s.dispose();
            }
        }
    }

    /**
     * Loads an image from the given stream.
     *
     * @param stream The stream containing a <see cref="Image"/>.
     * @return  The <see cref="Image"/> value.
     */
    public static Image load(InputStream stream) {
        ArgumentValidator.checkNotNull(stream, "stream");
        DataStream s = DataStream.fromJava(stream);
        return loadFromSource(s);
    }

    public static Image loadFromSource(DataStream stream) {
        boolean isEvaluationImage[] = new boolean[]{false};
        MetadataContainer oldRender = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage);

        // note: we do not close this stream because we are returned the instance which uses it!
        return ImageResultHelper.finish(loadImage(stream, null, oldRender), isEvaluationImage[0]);
    }

    public static Image loadWithOptions(DataStream stream, LoadOptions2 options) {
        boolean isEvaluationImage[] = new boolean[]{false};
        MetadataContainer oldImage = runFormatHandlers(ProgressDispatcher.getTypeKey(Image.class.getSimpleName()), null, isEvaluationImage);

        // note: we do not close this stream because we are returned the instance which uses it!
        return ImageResultHelper.finish(loadImage(stream, options, oldImage), isEvaluationImage[0]);
    }

    public static Image loadImage(DataStream stream, LoadOptions2 options, MetadataContainer cache) {
        boolean buffered = options != null && options.isBufferingEnabled();
        return loadFromContainer(new OffsetStream(stream, 0L, buffered), options, cache);
    }

    /**
     * Loads an image from the given stream starting at the specified position.
     */
    public static Image loadAtPosition(DataStream stream, long position, LoadOptions2 options, MetadataContainer cache) {
        boolean buffered = options != null && options.isBufferingEnabled();
        // The wrapper starts at offset 0 and is then moved to the requested position, so loaders
        // begin reading there.
        OffsetStream s = new OffsetStream(stream, 0L, buffered);
        s.setPosition(position);
        boolean error = true;
        try {
            Image image = loadFromContainer(s, options, cache);
            error = false;
            return image;
        } finally {
            // close the stream if something has gone wrong
            if (error) {
                s.close();
            }
        }
    }

    public static Image loadFromPosition(DataStream stream, long position) {
        return loadAtPosition(stream, position, null, null);
    }

    public static Image loadFromBeginning(DataStream stream) {
        return loadAtPosition(stream, 0L, null, null);
    }

    public static long getFileFormat(InputStream stream) {
        ArgumentValidator.checkNotNull(stream, "stream");
        return getFormatFromSource(DataStream.fromJava(stream));
    }

    public static long getFormatFromSource(DataStream stream) {
        StreamContainer container = StreamContainerPool.getInstance().acquire(stream);
        long format;
        synchronized (container.getSyncRoot()) {
            try {
                format = detectFormat(container, false);
            } finally {
                StreamContainerPool.getInstance().release(container);
            }
        }
        return format;
    }

    /**
     * Detects the file format of the stream. Unless <paramref name="nested"/> is set, a stream that is not
     * recognized directly is extracted to a temporary file and detected again; the stream position is restored.
     */
    private static long detectFormat(DataStream stream, boolean nested) {
        ArgumentValidator.checkNotNull(stream, "stream");
        long format = 0L;
        long position = stream.getPosition();
        // Detection reads from the start of the stream. The caller's position is remembered first
        // so the extraction path can restore it.
        if (position > 0L) {
            stream.setPosition(0L);
        }
        ImageFormatInfo info = ImageLoaderRegistry.findFormat(stream, null, false);
        if (info != null) {
            format = info.getSupportedFormat();
        } else if (!nested) {
            // A stream that was not recognized is put back at the caller's position before
            // extraction, so extraction starts where the caller left the stream rather than at 0.
            // A negative position is never restored.
            if (position >= 0L && position != stream.getPosition()) {
                stream.setPosition(position);
            }
            long result;
            try {
                String[] pathHolder = {null};
                boolean extracted = StreamFormatDetector.tryExtract(stream, pathHolder);
                String tmpName = pathHolder[0];
                if (!extracted) {
                    result = format;
                } else {
                    MemoryStream tempStream = new MemoryStream(tmpName, true, 3, 1);
                    try {
                        // The nested flag stops recursion, so extraction is attempted at most once
                        // per call chain. An extracted stream that is still unrecognized yields 0.
                        long innerFormat = detectFormat(tempStream, true);
                        // Three inner format codes are replaced by different outer codes for the
                        // extracted content. Every other inner code, including 0, passes through
                        // unchanged.
                        switch ((int) innerFormat) {
                            case 4096:
                                result = 67108864L;
                                break;
                            case 16384:
                                result = 268435456L;
                                break;
                            case 32768:
                                result = 134217728L;
                                break;
                            default:
                                result = innerFormat;
                                break;
                        }
                    } finally {
                        tempStream.dispose();
                    }
                }
            } catch (RuntimeException e) {
                result = 0L;
            } finally {
                // This runs on success and on failure, so the extraction path always hands the
                // stream back at the position the caller gave it.
                if (position >= 0L && position != stream.getPosition()) {
                    stream.setPosition(position);
                }
            }
            return result;
        }
        return format;
    }

    public static Rectangle2 getFittingRectangle(Rectangle2 rectangle, int width, int height) {
        // The rectangle is clipped to the image area starting at (0,0). For example, (90,90,
        // 20x20) on a 100x100 image becomes (90,90, 10x10), and a rectangle wholly outside the
        // image throws.
        Rectangle2 result = Rectangle2.intersect(rectangle,
                new Rectangle2(new Point2(),
                new Size2(NumberConverter.convert(width),
                NumberConverter.convert(height))));
        if (result.getWidth() > 0 && result.getHeight() > 0) {
            return result;
        }
        throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
    }

    public static Rectangle2 getFittingRectangle(Rectangle2 rectangle, int[] pixels, int width, int height) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        Rectangle2 fittingRectangle = getFittingRectangle(rectangle, width, height);
        // The array must hold at least the clipped area. For the 10x10 example above that is 100
        // pixels, and longer arrays are accepted.
        if (pixels.length < fittingRectangle.getWidth() * fittingRectangle.getHeight()) {
            String message = StringFormatter.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[]{Integer.valueOf(fittingRectangle.getWidth() * fittingRectangle.getHeight()),
                    Integer.valueOf(pixels.length)});
            throw new ImageSizeException(message);
        }
        return fittingRectangle;
    }

    public static int getProportionalWidth(int width, int height, int newHeight) {
        // The 0.5 is added for rounding to nearest. For example, width 100, height 3 and newHeight
        // 2 give 66.67 + 0.5, which becomes 67. A height of 0 does not throw, because the double
        // division yields Infinity or NaN.
        return TypeCaster.toInt((double) newHeight / height * width + 0.5);
    }

    public static int getProportionalHeight(int width, int height, int newWidth) {
        // For example, a 640x480 image resized to newWidth 320 gives 320 / 640 * 480 + 0.5 =
        // 240.5, which becomes 240.
        return TypeCaster.toInt((double) newWidth / width * height + 0.5);
    }

    protected static void notifyStreamHandlers(long[] preOpenPosition, DataStream stream) {
        for (StreamHandler e : streamHandlers.getHandlers()) {
            e.onStream(preOpenPosition, stream);
        }
    }

    private static void notifySizeHandlers(long[] pos, long size) {
        for (SizeHandler e : sizeHandlers.getHandlers()) {
            e.onSize(pos, size);
        }
    }

    public static MetadataContainer runFormatHandlers(String format, LoadOptions2 options, boolean[] rimg) {
        // The flag is reset first, so it stays false when no handler runs.
        rimg[0] = false;
        // Plugin licensing is initialized lazily, with callbacks that forward counter and state
        // updates to ProgressDispatcher.
        if (PluginLicense.isNotReady()) {
            PluginLicense.initialize(new ActionCallback<Integer>() {
                @Override
                public void invoke(Integer value) {
                    ProgressDispatcher.updateCounter(value.intValue());
                }
            }, new ActionCallback<Boolean>() {
                @Override
                public void invoke(Boolean value) {
                    ProgressDispatcher.updateState(value.booleanValue());
                }
            });
        }

        List<FormatHandler> handlers = formatHandlers.getHandlers();
        if (handlers != null) {
            MetadataContainer cache = null;
            // A cache is created unless the options disable it. With null options a cache is
            // always created.
            if (options == null || !options.isHandlerCacheDisabled()) {
                cache = new MetadataContainer();
            }
            for (FormatHandler e : handlers) {
                // Each handler overwrites the flag, so only the result of the last handler counts.
                rimg[0] = e.handle(format, cache, null);
            }
            return cache;
        }
        // Null is returned only when the handler list itself is null.
        return null;
    }

    /**
     * Opens the image at the specified file path or URL. A URL is downloaded to a temporary file first.
     */
    private static OffsetStream openLocation(String filePathOrURI) {
        if (StringFormatter.isNullOrEmpty(filePathOrURI)) {
            throw new ArgumentNullException("filePath/uriString");
        }

        // An existing local path is opened directly. Anything else is treated as a URL and
        // downloaded to a temporary file, which is then opened.
        if (FileStreamFactory.exists(filePathOrURI))
            return FileContainers.openFile(filePathOrURI, true);

        String path = StringFormatter.concat(new String[] { "Incorrect image location: ", filePathOrURI });
        String message;
        try (InputStream responseStream = new URL(filePathOrURI).openStream()) {
            InterruptState state = ThreadAbortSignal.getCurrentState();
            // Interruption is checked once, before the download is copied.
            if (state != null && state.isInterrupted()) {
                throw new InterruptedException(StringFormatter.format("Interrupted the loading file {0}", new Object[]{ filePathOrURI }));
            }

            MemoryStream arrayStream = new MemoryStream(FileAccess.Write, false);
            String tempPath;
            try {
                tempPath = arrayStream.getFileName();
                StreamCopier.copy(responseStream, arrayStream);
                arrayStream.dispose();
            } finally {
                arrayStream.dispose();
            }

            // pass the local copy of web resource
            return FileContainers.openFile(tempPath, true);
        } catch (MalformedURLException e) {
            message = e.toString();
            throw new FileNotFoundException(StringFormatter.concat(new String[] { path, "\n", message }));
        } catch (IOException e) {
            message = e.toString();
            throw new com.belvovio.comparison.internal.imaging2.internal.Exceptions.IO.IOException(StringFormatter.concat(new String[] { path, "\n", message }));
        }
    }

    /**
     * Reports the specified stage of processing progress.
     *
     * @param progressInfo  The progress event handler info structure
     * @param progressStage The specified stage of processing
     */
    private static void reportProgress(ProgressTracker progressInfo, ProgressStage progressStage) {
        if (progressInfo != null)
            progressInfo.report(progressStage);
    }

    private static Image createInstance(ImageOptionsBase options, int width, int height, MetadataContainer oldPixels) {
        StyleHolder sourceHolder = TypeCaster.safeCast(options.getSource(), StyleHolder.class);
        DataStream sourceStream = sourceHolder != null ? sourceHolder.getStream() : null;

        // Creation is serialized on the lock of the source stream. When there is no stream, a new
        // object is passed as the fallback lock.
        synchronized (StreamContainer.getLock(sourceStream, sourceStream == null ? new Object() : sourceStream)) {
            ProgressTracker progressInfo = null;
            if (options.getProgressEventHandler() != null) {
                // Four stages are counted, matching the four reports below: Initialization,
                // PreProcessing, Processing, Finalization.
                progressInfo = ProgressTracker.create(4);
                progressInfo.setEventHandler(options.getProgressEventHandler());
            }

            reportProgress(progressInfo, ProgressStage.Initialization);
            OffsetStream bufferedOutput = options.getSource().getStreamContainer();
            boolean error = true;
            try {
                // Find image creator by the passed options object
                ImageCreator creator = ImageCreatorRegistry.findCreator(options);
                if (creator == null) {
                    throw new ImageLoadException("Cannot create a new image. The image file format may be not supported at the moment.");
                }

                reportProgress(progressInfo, ProgressStage.PreProcessing);
                Image image = creator.create(bufferedOutput,
                        options,
                        width,
                        height);
                try {
                    image.progressInfo = progressInfo;
                    reportProgress(progressInfo, ProgressStage.Processing);
                    image.setDataStreamContainer(bufferedOutput);

                    // The image always gets its own copy of the hint, either the one from the
                    // options or a copy of the default with the size from the options. It is
                    // flagged as owned so releaseResources disposes it.
                    BufferSizeHint hint;
                    if (options.getBufferHint() != null) {
                        hint = options.getBufferHint().copy();
                    } else {
                        hint = BufferSizeHint.defaultHint.copy();
                        hint.setSize(options.getBufferSizeHint());
                    }
                    image.setBufferSize(hint, true);
                    image.assignCache(oldPixels);
                    reportProgress(progressInfo, ProgressStage.Finalization);
                    if (!options.isSizeNotificationDisabled()) {
                        // The product is computed in long. For example, 50000 x 50000 =
                        // 2,500,000,000, which would overflow int.
                        notifySizeHandlers(image.positionHolder, ((long) image.getWidth() * image.getHeight()));
                    }
                    error = false;
                    return image;
                } finally {
                    // avoid image leak due to passed incorrect parameters
                    if (error) {
                        image.close();
                    }
                }
            } catch (RuntimeException | java.lang.Error rex) {
                throw new ImageException("Image creation failed.", rex);
            } finally {
                // close the stream if something has gone wrong
                if (error) {
                    bufferedOutput.close();
                }
            }
        }
    }

    /// <param name="width">Image width.</param>
    /// <param name="height">Image height.</param>
    /// <returns>The image object with set pixels</returns>
    private static Image createFromPixels(ImageOptionsBase options, int width, int height, int[] pixels) {
        Image result = create(options, width, height);
        if (!TypeCaster.isInstance(result, RasterImage.class)) {
            throw new ImageException("Pixels can be processed into a RasterImage only.");
        }

        if (pixels.length != result.getWidth() * result.getHeight()) {
            throw new ImageException("Pixels length must be equal to the width and height of the image.");
        }

        PixelBuffer2 pixelBuffer = new PixelBuffer2(width, height, result.bufferSize.get(), pixels);
        ((RasterImage) result).setPixelBuffer(pixelBuffer);

        return result;
    }

    private static Image loadFromContainer(OffsetStream input, LoadOptions2 options, MetadataContainer oldImages) {
        boolean error = true;
        BufferSizeHint hint = null;
        try {
            Image image;

            // A zero-length input is rejected before any loader lookup or extraction is tried.
            if (input.getLength() == 0L)
                throw new ImageLoadException("Cannot open an image. The image size can not be 0!");

            synchronized (input.getSyncRoot()) {
                ProgressTracker progressInfo = null;
                if (options != null && options.getIProgressEventHandler() != null) {
                    progressInfo = ProgressTracker.create(4);
                    progressInfo.setEventHandler(options.getIProgressEventHandler());
                }

                reportProgress(progressInfo, ProgressStage.Initialization);

                // Find first appropriate loader
                ImageLoader loader = ImageLoaderRegistry.createImage(input.getStream(), options, false);
                // When no loader recognizes the stream, the content is extracted to a temporary
                // file and loading recurses on that copy. If nothing can be extracted, the generic
                // cannot-open error is thrown.
                if (loader == null) {
                    // try to extract the image to a temporary file and load it from there
                    String[] pathHolder = new String[]{null};
                    boolean tmpFileWritten = StreamFormatDetector.tryExtract(input.getStream(), pathHolder);
                    String tmpName = pathHolder[0];
                    if (tmpFileWritten) {
                        OffsetStream processingStream = new OffsetStream(new MemoryStream(tmpName), true);
                        try {
                            image = loadFromContainer(processingStream, options, oldImages);
                            // The image is backed by the extracted temporary stream. It keeps the
                            // original input so that save() can copy results back into it and
                            // releaseManagedResources can release it and delete the temporary
                            // file.
                            image.sourceContainer = input;
                            error = false;
                            return image;
                        } finally {
                            // close the stream if something has gone wrong
                            if (error) {
                                processingStream.close();
                            }
                        }
                    }
                    throw new ImageLoadException(cannotOpenMessage);
                }

                reportProgress(progressInfo, ProgressStage.PreProcessing);

                if (options != null && options.getBufferHint() != null) {
                    hint = options.getBufferHint().copy();
                } else {
                    hint = BufferSizeHint.defaultHint.copy();
                    if (options != null) {
                        hint.setSize(options.getBufferSizeHint());
                    }
                }
                if (TypeCaster.isInstance(loader, ImageBufferSettable.class))
                    ((ImageBufferSettable) loader).setBufferHint(hint);

                MetadataTable metadataTable = null;
                if (options != null && options.getEntityFilters() != null) {
                    metadataTable = new MetadataTable();
                    MetadataTableRegistry registry = MetadataTableRegistry.getInstance();
                    for (EntityFilter entityFilter : options.getEntityFilters()) {
                        registry.add(metadataTable.addEntry(entityFilter.getKey()));
                    }
                }

                reportProgress(progressInfo, ProgressStage.Processing);

                image = loader.load(input, options);

                OffsetStream dataStreamContainer = image.getDataStreamContainer();
                // The loader may attach its own container to the image. That container is disposed
                // unless it is already disposed, and replaced by the input, so the image ends up
                // holding exactly the stream that was passed in.
                if (dataStreamContainer != input) {
                    if (dataStreamContainer != null && !dataStreamContainer.getDisposed()) {
                        dataStreamContainer.dispose();
                    }
                    image.setDataStreamContainer(input);
                }

                // Ownership of the hint passes to the image here. From this point the finally
                // block no longer closes it, because error is cleared below.
                image.setBufferSize(hint, true);
                image.progressInfo = progressInfo;
                reportProgress(progressInfo, ProgressStage.Finalization);

                if (metadataTable != null) {
                    image.metadataTable = metadataTable;
                }

                if (options == null || !options.isStreamNotificationDisabled()) {
                    notifyStreamHandlers(image.positionHolder, input.getStream());
                }

                // A freshly loaded image always reports unmodified.
                image.modified = false;
                // The cache is stored directly, so the plugin license check in assignCache is not
                // applied on load.
                image.pixelCache = oldImages;
                error = false;
            }
            return image;
        } catch (InterruptedException | ImageSizeException e) {
            throw e;
        } catch (java.lang.Error rex) {
            throw new ImageLoadException("Image loading failed.", rex);
        } catch (RuntimeException rex) {
            Logger2.log(rex);
            throw new ImageLoadException("Image loading failed.", rex);
        } finally {
            // The input and the hint are released only on failure. On success both belong to the
            // returned image.
            if (error) {
                // release the stream if something has gone wrong
                StreamContainerPool.releaseContainer(input);
                if (hint != null)
                    hint.close();
            }
        }
    }

    public void removeMetadata() {
        setXmpData(null);
        setExifData(null);
    }

    public boolean trySetMetadata(ImageMetadataSource metadata) {
        return MetadataSetter.trySet(this, metadata, getFileFormat());
    }

    /**
     * Runs the registered format handlers for the specified hook name.
     */
    public final boolean invokeHook(String name) {
        try {
            return invokeHookWithContext(name, null);
        } catch (RuntimeException e) {
            throw new InvalidOperationWrapper("DoAPICallHook", e);
        }
    }

    public final boolean invokeHookWithContext(String name, HookContext context) {
        if (PluginLicense.isNotReady()) {
            PluginLicense.initialize(new ActionCallback<Integer>() {
                @Override
                public void invoke(Integer value) {
                    ProgressDispatcher.updateCounter(value.intValue());
                }
            }, new ActionCallback<Boolean>() {
                @Override
                public void invoke(Boolean value) {
                    ProgressDispatcher.updateState(value.booleanValue());
                }
            });
        }
        if (pixelCache == null) {
            pixelCache = new MetadataContainer();
        }
        for (FormatHandler handler : formatHandlers.getHandlers()) {
            // A handler reporting true re-attaches the shared cache, which runs the license check
            // in assignCache. This method always returns true.
            if (handler.handle(name, pixelCache, context)) {
                assignCache(pixelCache);
            }
        }
        return true;
    }

    public final <T> boolean invokeTypedHook(Class<T> type, String name) {
        try {
            return invokeTypedHookWithContext(type, name, null);
        } catch (RuntimeException e) {
            throw new InvalidOperationWrapper("DoAPICallHook<T>", e);
        }
    }

    public final <T> boolean invokeTypedHookWithContext(Class<T> type, String name, HookContext context) {
        if (PluginLicense.isNotReady()) {
            PluginLicense.initialize(new ActionCallback<Integer>() {
                @Override
                public void invoke(Integer value) {
                    ProgressDispatcher.updateCounter(value.intValue());
                }
            }, new ActionCallback<Boolean>() {
                @Override
                public void invoke(Boolean value) {
                    ProgressDispatcher.updateState(value.booleanValue());
                }
            });
        }
        // Returns false only when there is no handler list. Otherwise the cache is ensured and
        // true is returned.
        if (formatHandlers.getHandlers() == null) {
            return false;
        }
        if (pixelCache == null) {
            pixelCache = new MetadataContainer();
        }
        return true;
    }

    public abstract int getBitsPerPixel();

    @Override
    public Rectangle2 getBounds() {
        verifyNotDisposed();
        return new Rectangle2(Point2.getEmpty(), getSize());
    }

    public Image getContainer() {
        return containerReference.get();
    }

    /**
     * Returns height of ths image.
     */
    @Override
    public abstract int getHeight();

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette value) {
        // Hooks and change callbacks run only on an actual change. Both receive the old palette,
        // before and after the field is updated.
        if (this.palette != value) {
            Palette oldPalette = palette;
            onPaletteChanging(oldPalette, value);
            palette = value;
            onPaletteChanged(oldPalette, value);
        }
    }

    public boolean isUsePalette() {
        return false;
    }

    /**
     * Returns size of ths image.
     * @return The size.
     */
    public Size2 getSize() {
        verifyNotDisposed();
        return new Size2(getWidth(), getHeight());
    }

    protected void onPaletteChanging(Palette oldPalette, Palette newPalette) {
        invokeHook(ProgressDispatcher.getCurrentMethodName());
    }

    /**
     * Returns width of ths image.
     */
    @Override
    public abstract int getWidth();

    public ThreadAbortSignal getInterruptMonitor() {
        return interruptMonitor;
    }

    public void setInterruptMonitor(ThreadAbortSignal value) {
        interruptMonitor = value;
    }

    public final int getBufferSizeHint() {
        return getBufferSize().getSize();
    }

    public final void setBufferSizeHint(int value) {
        BufferSizeHint obj = getBufferSize();
        // The size is changed only on a hint of this image's own. The shared default instance is
        // never mutated.
        if (!ObjectComparer.areEqual(obj, BufferSizeHint.defaultHint))
            obj.setSize(value);
    }

    public boolean isAutoAdjustPalette() {
        return autoAdjustPalette;
    }

    public void setAutoAdjustPalette(boolean value) {
        autoAdjustPalette = value;
    }

    public boolean hasBackgroundColor() {
        return hasBackground;
    }

    public long getFileFormat() {
        return 0L;
    }

    public ArgbColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(boolean value) {
        hasBackground = value;
    }

    public void setBackgroundColor(ArgbColor value) {
        // The value is copied into the existing final instance, so a color obtained earlier from
        // the getter reflects the change.
        value.copyTo(backgroundColor);
    }

    public boolean isModified() {
        return modified;
    }

    public void saveBuffered(boolean value) {
        modified = value;
    }

    public final synchronized DisposableResources getLazyResources() {
        return lazyResources != null
                ? lazyResources
                : (lazyResources = new DisposableResources());
    }

    public BufferSizeHint getBufferSize() {
        BufferSizeHint hint = bufferSize.get();
        // When no hint is set, the shared default is returned. Callers must not dispose or modify
        // it.
        return hint != null ? hint : BufferSizeHint.defaultHint;
    }

    @Override
    public boolean requiresBufferedSave() {
        return getBufferSize().isBufferingRequired();
    }

    public int getPixelCount() {
        // An image without a cache adopts its container's cache and keeps it. With neither, the
        // count is 0.
        if (pixelCache == null) {
            if (getContainer() != null)
                pixelCache = getContainer().pixelCache;
        }
        return pixelCache == null
                ? 0
                : pixelCache.getValue();
    }

    public ImageMetadata getMetadata() {
        invokeHook(ProgressDispatcher.getCurrentMethodName());

        ImageMetadata metadata = this.metadata;
        // Metadata is created once and cached. An owner that is this image itself is passed on as
        // null. A subclass returning a null owner makes this throw.
        if (metadata == null) {
            MetadataOwner owner = getMetadataOwner();
            if (owner == null)
                throw new InvalidOperationException("Metadata container is not set.");

            if (owner == this)
                owner = null;

            metadata = ImageMetadata.create(Long.valueOf(getFileFormat()), owner);
            this.metadata = metadata;
        }
        return metadata;
    }

    @Override
    public ExifData getExifData() {
        return getMetadata().getExifData();
    }

    @Override
    public void setExifData(ExifData value) {
        getMetadata().setExifData(value);
    }

    @Override
    public final XmpMetadata getXmpData() {
        return getMetadata().getXmpData();
    }

    @Override
    public final void setXmpData(XmpMetadata value) {
        getMetadata().setXmpData(value);
    }

    @Override
    @PropertyMarker
    public final ProgressEventHandler getIProgressEventHandler() {
        return progressInfo == null ? null : progressInfo.getEventHandler();
    }

    @Override
    @PropertyMarker
    public final ProgressTracker getProgressEventHandlerInfo() {
        return progressInfo;
    }

    public MetadataOwner getMetadataOwner() {
        return this;
    }

    public boolean canSave(ImageOptionsBase options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        verifyNotDisposed();

        return ImageExporterRegistry.findExporterInfo(this, options) != null;
    }

    /**
     * Resizes the image to the specified width and height.
     *
     * @param width The resized width.
     * @param height Resized height
     */
    public void resize(int width, int height) {
        synchronized(syncRoot)
        {
            try {
                // Resizing always runs in exclusive mode, so it waits for running exports through
                // the events used in saveDirect. The hook is called after exclusive mode is left.
                enterExclusiveOperation(true);
                resize(width, height, 7);
            } finally {
                exitExclusiveOperation(true);
            }
            invokeHook(ProgressDispatcher.getCurrentMethodName());
        }
    }

    /**
     * Resize the image to the specified width and height.
     *
     * @param newWidth       The resized width.
     * @param newHeight      The resized height.
     * @param flags          Resize flags that dictates the resize operation.
     */
    public void resize(int newWidth, int newHeight, int flags) {
        throw new NotImplementedException();
    }

    /**
     * Resizes the image to the specified width and height using settings passed by <see cref="resizeSettings"/> instance
     *
     * @param width          The resized width.
     * @param height         The resized height.
     * @param resizeSettings The resize settings.
     */
    public abstract void resize(int width, int height, ResizeSettings resizeSettings);

    public ImageOptionsBase getDefaultOptions(Object[] args) {
        return null;
    }

    public ImageOptionsBase getOriginalOptions() {
        return null;
    }

    /**
     * Resizes the image proportionally by width.
     *
     * @param newWidth The new width.
     */
    public void resizeWidthProportionally(int newWidth) {
        synchronized(syncRoot)
        {
            // Exclusive mode is entered only when supportsOperation accepts the value, which is
            // ResizeWidthProportionally (2) in OperationType. The base class returns false.
            boolean state = supportsOperation(2);
            try {
                enterExclusiveOperation(state);
                resizeWidthProportionally(newWidth, 7);
            } finally {
                exitExclusiveOperation(state);
            }
        }
    }

    /**
     * Resizes the image proportionally by height.
     *
     * @param newHeight The new height.
     */
    public void resizeHeightProportionally(int newHeight) {
        synchronized(syncRoot)
        {
            // Same rule with ResizeHeightProportionally (3).
            boolean state = supportsOperation(3);
            try {
                enterExclusiveOperation(state);
                resizeHeightProportionally(newHeight, 7);
            } finally {
                exitExclusiveOperation(state);
            }
        }
    }

    public void resizeWidthProportionally(int newWidth, int resizeType) {
        resize(newWidth, getProportionalHeight(getWidth(), getHeight(), newWidth), resizeType);
    }

    public void resizeHeightProportionally(int newHeight, int resizeType) {
        resize(getProportionalWidth(getWidth(), getHeight(), newHeight), newHeight, resizeType);
    }

    public void resizeWidthProportionally(int width, ResizeSettings resizeSettings) {
        synchronized(syncRoot)
        {
            try {
                enterExclusiveOperation(true);
                resize(width, getProportionalHeight(getWidth(), getHeight(), width), resizeSettings);
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    public void resizeHeightProportionally(int height, ResizeSettings resizeSettings) {
        synchronized(syncRoot)
        {
            try {
                enterExclusiveOperation(true);
                resize(getProportionalWidth(getWidth(), getHeight(), height), height, resizeSettings);
            } finally {
                exitExclusiveOperation(true);
            }
        }
    }

    /**
     * Rotates, flips, or rotates and flips the image.
     *
     * @param rotateFlipType A constant that indicates the type of rotation (if any) and flip (if any) to apply to the image.
     */
    public abstract void rotateFlip(int rotateFlipType);

    /**
     * Rotates an image by the given angle.
     *
     * @param angle rotation value
     */
    public void rotate(float angle) {
        throw new NotImplementedException();
    }

    /**
     * Crops the image to the specified bounds.
     *
     * @param bounds The bounds.
     */
    public void crop(Rectangle2 bounds) {
        throw new NotImplementedException();
    }

    public void crop(int left, int right, int top, int bottom) {
        synchronized(syncRoot)
        {
            // The arguments are margins. For example, crop(10, 20, 5, 5) on a 100x80 image gives a
            // rectangle at (10,5) of size 70x70.
            crop(new Rectangle2(left, top, getWidth() - left - right, getHeight() - top - bottom));
        }
    }

    /**
     * Saves the image to the underlying stream overwriting the current file.
     */
    @Override
    public final void save() {
        // A contained image must be saved through its container.
        if (containerReference.get() != null) {
            throw new InvalidOperationWrapper("The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
        }

        invokeTypedHook(Image.class, ProgressDispatcher.getCurrentMethodName());
        super.save();

        // copy the saved data back to the source container
        if (sourceContainer != null) {
            sourceContainer.setPosition(0);
            DataStream sourceStream = getDataStreamContainer().getStream();
            sourceStream.setPosition(0);

            StreamFormatDetector.copyStream(sourceStream, sourceContainer.getStream());
        }
    }

    /**
     * Saves the image to the specified file.
     *
     * @param filePath The file path to save the image to.
     */
    @Override
    public void save(String filePath) {
        if (filePath == null)
            throw new ArgumentNullException("filePath");
        if (filePath.isEmpty())
            throw new ArgumentException("filePath is empty!");

        invokeTypedHook(Image.class, ProgressDispatcher.getCurrentMethodName());
        // Saving to a different file picks options from the path. The resolved options are closed
        // after use. The same file, or a path with no resolvable options, falls back to the base
        // save.
        if (!isSameFile(filePath)) {
            ImageOptionsBase o = SaveOptionsResolver.resolve(filePath, this);
            if (o != null) {
                save(filePath, o);
                o.close();
                return;
            }
        }
        super.save(filePath);
    }

    /**
     * Saves the image to the specified file.
     *
     * @param filePath    The file name to save the image to.
     * @param options The options dictate how the image should be saved.
     */
    public void save(String filePath, ImageOptionsBase options) {
        save(filePath, options, Rectangle2.getEmpty());
    }

    /**
     * Saves specified bounds of the image to the specified file.
     *
     * @param filePath      The file name to save the image to.
     * @param options   The options dictate how the image formatting should be processed.
     * @param savingArea Specified the rectangle to be saved (from the image instance)
     */
    public void save(String filePath, ImageOptionsBase options, Rectangle2 savingArea) {
        verifyNotDisposed();

        if (options == null)
            throw new ArgumentNullException("options");

        SaveOptionsResolver.validatePath(filePath, options);
        try {
            FileStream fileStream = FileStreamFactory.create(filePath);
            try {
                saveDirect(fileStream, options, savingArea);
                fileStream.flush();
            } finally {
                fileStream.dispose();
            }
        } catch (InterruptedException | ImageSaveException e) {
            throw e;
        } catch (java.lang.Error e) {
            throw new ImageLoadException("Image saving failed.", e);
        } catch (RuntimeException e) {
            throw new ImageSaveException("Image saving failed.", e);
        }
    }

    /**
     * Saves the image to the specified random access file.
     *
     * @param randomAccessFile The file to save the image to.
     * @param options      The options dictate how the image should be saved.
     */
    public void save(RandomAccessFile randomAccessFile, ImageOptionsBase options) {
        DataStream dataStream = new RandomAccessStream(randomAccessFile);
        try {
            saveDirect(dataStream, options, Rectangle2.getEmpty());
        } finally {
            dataStream.dispose();
        }
    }

    /**
     * Saves specified bounds of the image to the specified file.
     *
     * @param randomAccessFile   The file to save the image to.
     * @param options    The options that dictates how an image should be saved.
     * @param savingArea  Specified the rectangle to be saved (from the image instance)
     */
    public void save(RandomAccessFile randomAccessFile, ImageOptionsBase options, Rectangle2 savingArea) {
        DataStream dataStream = new RandomAccessStream(randomAccessFile);
        try {
            saveDirect(dataStream, options, savingArea);
        } finally {
            dataStream.dispose();
        }
    }

    /**
     * Saves the image to the specified stream.
     *
     * @param outputStream The stream to save the image to.
     * @param options  The options that dictates how an image should be saved.
     */
    public void save(OutputStream outputStream, ImageOptionsBase options) {
        // A SeekableOutputStream exposes its DataStream and is written directly. Any other stream
        // goes through StreamExport, which hands the callback a DataStream to write into.
        if (outputStream instanceof SeekableOutputStream) {
            saveDirect(((SeekableOutputStream) outputStream).getStream(), options, Rectangle2.getEmpty());
        } else {
            StreamExport.run(new StreamExportCallback(outputStream) {
                @Override
                public void write(DataStream ds) {
                    Image.this.saveDirect(ds, options, Rectangle2.getEmpty());
                }
            });
        }
    }

    /**
     * Saves specified bounds of the image to the specified stream.
     *
     * @param outputStream  The stream to save the image to.
     * @param options   The options that dictates how an image should be saved.
     * @param bounds  Specified the rectangle to be saved.
     */
    public void save(OutputStream outputStream, ImageOptionsBase options, Rectangle2 bounds) {
        if (outputStream instanceof SeekableOutputStream) {
            saveDirect(((SeekableOutputStream)outputStream).getStream(), options, bounds);
        } else {
            StreamExport.run(new StreamExportCallback(outputStream) {
                @Override
                public void write(DataStream ds) {
                    Image.this.saveDirect(ds, options, bounds);
                }
            });
        }
    }

    /**
     * Saves the image to the specified stream.
     *
     * @param dataStream The stream to save the image to.
     * @param optionsBase    The options dictate how the image should be saved.
     * @param boundsRectangle The rectangle to be saved.
     */
    public void saveDirect(DataStream dataStream, ImageOptionsBase optionsBase, Rectangle2 boundsRectangle) {
        verifyNotDisposed();

        if (optionsBase == null)
            throw new ArgumentNullException("optionsBase");

        // the exported rectangle should have positive width and height
        if (!boundsRectangle.isEmpty() && (boundsRectangle.getWidth() <= 0 || boundsRectangle.getHeight() <= 0))
            throw new ArgumentOutOfRangeException("boundsRectangle", "Rectangle should have positive width and height");

        boolean isRecursiveCall = false;
        try {
            synchronized(syncRoot) {
                // update the recursive call flag
                isRecursiveCall = isSameSourceStream_internalized(dataStream);
                this.isRecursiveCall = isRecursiveCall;

                // Blocks until no mutually exclusive operation (such as resize) is running on this
                // image.
                MutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne();

                // A handler in the options starts a new four-stage tracker. Otherwise an existing
                // tracker is extended by four stages and its handler is written into the caller's
                // options.
                if (optionsBase.getProgressEventHandler() != null) {
                    progressInfo = ProgressTracker.create(4);
                    progressInfo.setEventHandler(optionsBase.getProgressEventHandler());
                } else if (progressInfo != null) {
                    progressInfo.setStageCount(progressInfo.getStageCount() + 4);
                    optionsBase.setProgressEventHandler(progressInfo.getEventHandler());
                }
                synchronized(SyncNonExclusiveOperation_internalized) {
                    // Each running export increments the counter and resets the event that
                    // exclusive operations wait on. The finally block below undoes this on every
                    // exit from the try.
                    if (NonExclusiveRunningOperationsCount_internalized.incrementAndGet() > 0) {
                        NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.reset();
                    }
                }
            }

            invokeTypedHookWithContext(Image.class, ProgressDispatcher.getCurrentMethodName(), new OptionsHookContext(optionsBase));

            reportProgress(progressInfo, ProgressStage.Initialization);
            ExportFormat ie = ImageExporterRegistry.findExporter(this, optionsBase);
            if (ie == null) {
                String errorMessage = getCanNotSaveMessage(optionsBase);
                throw new ArgumentException(errorMessage, "optionsBase");
            }

            ExportContext exportContext = createExportContext(optionsBase, boundsRectangle, ie);
            Image imgResult = exportContext.getImage();

            StreamContainer sc = null;
            try {
                reportProgress(progressInfo, ProgressStage.PreProcessing);
                imgResult.assignCache(imgResult.pixelCache);
                sc = StreamContainerPool.getInstance().acquire(dataStream);
                synchronized(sc.getSyncRoot()) {
                    // Export always writes from position 0 of the target stream, whatever the
                    // caller's position was.
                    sc.setPosition(0);
                    imgResult.tryCacheImage(sc);

                    reportProgress(progressInfo, ProgressStage.Processing);
                    ie.export(imgResult, sc.toOutputStream(), optionsBase, boundsRectangle);
                    reportProgress(progressInfo, ProgressStage.Finalization);

                    notifyDataSaved(sc);
                }
            }
            finally {
                StreamContainerPool.getInstance().release(sc);
                exportContext.release();
            }
        } catch (InterruptedException e) {
            throw e;
        } catch (RuntimeException rex) {
            // The ArgumentException for an unsupported format is wrapped here as well, so callers
            // only ever see ImageSaveException or InterruptedException from this method.
            throw new ImageSaveException("Image export failed.", rex);
        } finally {
            synchronized(SyncNonExclusiveOperation_internalized) {
                if (isRecursiveCall) {
                    this.isRecursiveCall = false;
                }
                // The not-running event is set again only when the last concurrent export
                // finishes, i.e. when the count drops to 0 or below.
                if (NonExclusiveRunningOperationsCount_internalized.decrementAndGet() <= 0) {
                    NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.set();
                }
            }
        }
    }

    /**
     * Sets the palette of the given image.
     *
     * @param palette The palette.
     * @param makeBuffered        The flag to apply the palette operation to the whole image data.
     */
    public abstract void setPalette(Palette palette, boolean makeBuffered);

    public final Canvas2 renderVectorPages(PageLayoutOptions vectorRasterizationOptions, int pageNumber, Rectangle2 bounds) {
        VectorRasterizer vectorRasterizer = new VectorRasterizer(this);
        vectorRasterizer.setVectorRasterizationOptions(vectorRasterizationOptions);
        // The bounds are copied so the caller's rectangle is not changed by rendering.
        return renderPages(vectorRasterizer, pageNumber, bounds.copy());
    }

    /// <returns>Rendered pages</returns>
    public Canvas2 renderPages(ImageOptionsBase options, int pageNumber, Rectangle2 pageSize) {
        // The depth counter makes any nested renderPages call on this image throw instead of
        // recursing.
        if (this.serializationDepth > 0)
            throw new NotImplementedException();
        this.serializationDepth++;
        int[] pageCount = { 0 };
        InputStream deserializedStream = getSerializedStream(options, pageSize, pageCount);

        SerializedDocument document = (SerializedDocument) new DocumentDeserializer().deserialize(DataStream.fromJava(deserializedStream));
        this.serializationDepth = 0;
        // A non-canvas document is resolved to the page whose index serializeToStream wrote into
        // pageCount.
        return document instanceof Canvas2 ? (Canvas2) document : (Canvas2) document.getPage(pageCount[0]);
    }

    public InputStream getSerializedStream(ImageOptionsBase options, Rectangle2 bounds, int[] first) {
        DataStream stream = serializeToStream(options, bounds, first);
        // The stream is rewound so the returned InputStream reads the serialized data from the
        // beginning.
        stream.setPosition(0L);
        return DataStream.toJava(stream);
    }

    /**
     * Serializes the image pages to a new stream.
     *
     * @param options The options that dictates conversion.
     * @param bounds  The rectangle to be exported.
     * @param first   Outputs the first serialized page index.
     */
    public DataStream serializeToStream(ImageOptionsBase options, Rectangle2 bounds, int[] first) {
        DocumentDeserializer serializer = new DocumentDeserializer();
        boolean error = true;
        MemoryStream dataStream = new MemoryStream();
        try {
            serializer.serialize(dataStream, renderPages(options, 2, bounds));
            error = false;
        } finally {
            if (error) {
                // The memory stream is disposed only when serialization fails. On success it is
                // returned to the caller.
                dataStream.dispose();
            }
        }

        // The first page index reported is always 0.
        first[0] = 0;

        return dataStream;
    }

    public Object getUserData() {
        // Falls back to the container's value only when this image has none and the container is a
        // UserDataOwner.
        return userData == null && getContainer() instanceof UserDataOwner ? getContainer().getUserData() : userData;
    }

    public void setUserData(Object value) {
        userData = value;
    }

    public boolean assignCache(MetadataContainer cache) {
        if (cache == null)
            return false;

        // The license must be ready before a cache can be attached. A null cache returns false and
        // leaves the current one in place.
        if (PluginLicense.isNotReady())
            throw new InvalidOperationWrapper("Plugin license is not ready");

        if (pixelCache == null || pixelCache != cache) {
            pixelCache = cache;
        }
        return true;
    }

    public void setContainer(Image value) {
        // The container is held weakly, so a contained image does not keep its container alive.
        // The cache and any unset user data are then taken from it.
        containerReference = new WeakReference<Image>(value);
        updateFromContainer();
    }

    public final void reportStage(ProgressStage stage) {
        if (progressInfo != null) {
            // The stage index is advanced before reporting, so the first report carries the next
            // index.
            progressInfo.setCurrentStage(progressInfo.getCurrentStage() + 1);
            progressInfo.reportStage(stage, progressInfo.getCurrentStage());
        }
    }

    public final void addProgress(int progressValue) {
        if (progressInfo != null) {
            progressInfo.setStageCount(progressInfo.getStageCount() + progressValue);
        }
    }

    public void updateFromContainer() {
        Image container = getContainer();
        if (container == null)
            return;

        // The container's cache always replaces this one, while user data is copied only when this
        // image has none.
        assignCache(container.pixelCache);
        if (userData == null)
            setUserData(container.getUserData());
    }

    public void setBufferSize(BufferSizeHint value, boolean ownsBuffer) {
        // Only the previous ownership flag decides whether the old hint may be disposed. The new
        // flag is recorded only after the swap. An old hint equal to the new value is kept alive.
        if (this.ownsBuffer) {
            // The shared default hint is stored as null, so it is never disposed through this
            // image.
            BufferSizeHint oldValue = bufferSize.getAndSet(ObjectComparer.areEqual(value, BufferSizeHint.defaultHint) ? null : value);
            if (oldValue != null
                    && !ObjectComparer.areEqual(oldValue, value))
                oldValue.dispose();
        } else {
            bufferSize.set(ObjectComparer.areEqual(value, BufferSizeHint.defaultHint) ? null : value);
        }
        this.ownsBuffer = ownsBuffer;
    }

    protected final void updateContainer(Image value) {
        setContainer(value);
    }

    protected boolean supportsOperation(int value) {
        return false;
    }

    public FilterSettings getFilterSettings() {
        throw new NotImplementedException();
    }

    public void setFilterSettings(FilterSettings filterSettings) {
        throw new NotImplementedException();
    }

    protected String getCanNotSaveMessage(ImageOptionsBase optionsBase) {
        String format = "Unknown";
        if (optionsBase != null) {
            format = optionsBase.getClass().getSimpleName();
            // The name is cut before "Options". For example, PngOptions gives "Png".
            format = format.substring(0, format.indexOf("Options"));
        }
        return "Cannot save to the specified format " + format + " as it is not supported at the moment";
    }

    public Image withOptions(ImageOptionsBase options) {
        return this;
    }

    public boolean shouldAutoAdjustPalette() {
        Image container = containerReference.get();
        // Auto-adjust applies when it is set on this image or on any container up the chain.
        return autoAdjustPalette || (container != null && container.shouldAutoAdjustPalette());
    }

    public final boolean hasMetadataFilter() {
        return metadataTable != null;
    }

    protected Rectangle2 getFitRectangle(Rectangle2 rectangle) {
        return getFittingRectangle(rectangle, getWidth(), getHeight());
    }

    /**
     * Gets the image to export for the specified bounds.
     *
     * @param options    The options that dictates conversion.
     * @param exportArea The rectangle to be exported.
     * @param exporter   The exporter.
     * @return The image to export.
     */
    protected Image getImage2Export(ImageOptionsBase options, Rectangle2 exportArea, ExportFormat exporter) {
        return this;
    }

    public ExportContext createExportContext(ImageOptionsBase options, Rectangle2 exportArea, ExportFormat exporter) {
        return new ExportContext(getImage2Export(options, exportArea, exporter), false);
    }

    protected Rectangle2 getFitRectangle(Rectangle2 rectangle, int[] pixelStorage) {
        return getFittingRectangle(rectangle, pixelStorage, getWidth(), getHeight());
    }

    protected void onPaletteChanged(Palette oldPalette, Palette palette2) {

    }

    protected final void releaseResources() {
        palette = null;
        BufferSizeHint value = bufferSize.getAndSet(null);
        // The hint is disposed only when this image owns it. The metadata table is removed from
        // the registry it was added to on load.
        if (value != null && ownsBuffer)
            value.dispose();
        if (lazyResources != null) {
            lazyResources.dispose();
            lazyResources = null;
        }
        if (metadataTable != null)
            MetadataTableRegistry.getInstance().remove(metadataTable);
    }

    protected void releaseReferences() {
        releaseResources();
    }

    @Override
    protected void releaseManagedResources() {
        releaseResources();
        // Only images loaded through a temporary extracted copy hold a source container. A pooled
        // container is disposed only when its reference count reaches 0. A plain stream is
        // disposed at once.
        if (this.sourceContainer != null) {
            try {
                OffsetStream sourceContainer = this.sourceContainer;
                DataStream sourceStream = sourceContainer.getStream();
                if (sourceStream instanceof StreamContainer) {
                    StreamContainer streamContainer = (StreamContainer) sourceStream;
                    streamContainer.releaseReference();
                    if (streamContainer.getReferenceCount() <= 0) {
                        streamContainer.dispose();
                        sourceContainer.dispose();
                    }
                }
                else {
                    sourceStream.dispose();
                    sourceContainer.dispose();
                }

                // If this is a temp. (fully written to disk) image we should dispose the underlying file stream and delete temp. file
                OffsetStream dataStreamContainer = getDataStreamContainer();
                DataStream inputStream = dataStreamContainer.getStream();
                if (TypeCaster.isInstance(inputStream, StreamContainer.class)) {
                    DataStream targetStream = ((StreamContainer) inputStream).getTargetStream();
                    String fileName = (targetStream instanceof FileStream) ? ((FileStream) targetStream).getName() : null;

                    inputStream.dispose();
                    dataStreamContainer.dispose();

                    if (FileStreamFactory.exists(fileName))
                        FileStreamFactory.delete(fileName);
                }
            } catch (Throwable e) {
                // errors while releasing are ignored
            }
        }
        super.releaseManagedResources();
    }

    private static void ensureNotEvaluation(String errorMessage) {
        if (LicenseState.getMode() == LicenseMode.Evaluation) {
            throw new ImageException(errorMessage);
        }
    }

    // Operation types
    public static final class OperationType extends EnumBase {
        static {
            EnumBase.register(new OperationTypeRegistry());
        }

        private OperationType() {
        }

        private static final class OperationTypeRegistry extends EnumBase.EnumConstantWrapper {
            OperationTypeRegistry() {
                super(OperationType.class, Integer.class);
                // These values are the ones passed to supportsOperation, for example 2 and 3 by
                // the proportional resizes.
                addConstant("Blend", 0L);
                addConstant("Resize", 1L);
                addConstant("ResizeWidthProportionally", 2L);
                addConstant("ResizeHeightProportionally", 3L);
                addConstant("Filter", 4L);
                addConstant("LoadPixels", 5L);
                addConstant("SavePixels", 6L);
                addConstant("Crop", 7L);
                addConstant("BinarizeFixed", 8L);
                addConstant("BinarizeOtsu", 9L);
                addConstant("BinarizeBradley", 10L);
                addConstant("Grayscale", 11L);
                addConstant("HistogramNormalization", 12L);
                addConstant("AdjustBrightness", 13L);
                addConstant("AdjustContrast", 14L);
                addConstant("AdjustGamma", 15L);
                addConstant("Rotate", 16L);
                addConstant("RotateFlip", 17L);
            }
        }
    }
}
