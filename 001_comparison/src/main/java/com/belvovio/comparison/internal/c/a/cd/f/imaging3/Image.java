/*
 * Serves as the abstract base for images: static entry points either create a new image from
 * options or load one from a stream, and instance methods save, clip and release it. Loading wraps
 * the input in a BinaryStream and picks a loader from ImageLoaderRegistry, retrying once on an
 * unpacked copy. It then attaches the container, a memory scope, a progress tracker and registered
 * resources to the loaded image. Creation follows a similar path through ExportHandlerRegistry.
 * saveAs and saveTo funnel through saveToStream, which finds an exporter, writes into a pooled
 * stream and keeps an active-operation count that drives idleEvent. Disposal undoes what loading
 * attached: the owned memory scope, the data streams, metadata and resources.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.DisposableObject;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Size2;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImageArgumentException;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImageCreateException;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImageOperationException;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImageProcessingException;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImageSaveException;
import com.belvovio.comparison.internal.lib.shared.graphics.errors.ImagingException;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.adapters.StreamOutputAdapter;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.bridge.StreamAction;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.bridge.StreamBridge;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.entries.ResourceEntry;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.memory.MemoryScopeAware;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.memory.MemoryScopes;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.metadata.MetadataStore;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressHandlerSource;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressTracker;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.progress.ProgressTrackerSource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.registry.ResourceRegistry;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.registry.ResourceSet;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.runtime.Internal;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.lib.shared.graphics.impl.streams.StreamUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.lib.shared.graphics.system.FriendAccess;
import com.belvovio.comparison.internal.lib.shared.graphics.system.io.FileStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for images.
 */
public abstract class Image extends DisposableObject implements BoundsProvider, ProgressHandlerSource, ProgressTrackerSource {
    /**
     * Assigned by the instance initializer of streamSizeAccess below while Image's static fields
     * initialize; trackStreamSize still checks it for null before use.
     */
    static StreamSizeCallback streamSizeCallback;
    /**
     * The anonymous initializer runs when this field is built and hands the access object to a new
     * StreamSizeCallbackImpl stored in streamSizeCallback.
     */
    public static final FriendAccess<StreamSizeCallback> streamSizeAccess = new FriendAccess<StreamSizeCallback>() {
        {
            Image.streamSizeCallback = new StreamSizeCallbackImpl(this);
        }
    };
    /**
     * Paired with sizeAccess in the same way that streamSizeCallback is paired with
     * streamSizeAccess; trackPixelCount reads it.
     */
    static SizeCallback sizeCallback;
    public static final FriendAccess<SizeCallback> sizeAccess = new FriendAccess<SizeCallback>() {
        {
            Image.sizeCallback = new SizeCallbackImpl(this);
        }
    };
    private boolean flag;
    /**
     * Weak link to the parent image, so a child never keeps its container alive; it starts empty,
     * so getContainer returns null until setContainer is called.
     */
    private WeakReference<Image> container;
    private Palette sourceBinding;
    private boolean marked;
    private Object tag;
    /**
     * Null stands for MemoryScope.ROOT: setRenderState stores null for ROOT and getRenderState
     * maps null back to ROOT.
     */
    private AtomicReference<MemoryScope> renderState;
    private boolean linked;
    private ProgressTracker tracker;
    private ResourceSet resourceSet;
    /**
     * Tells whether this image must dispose the scope in renderState when it is replaced or when
     * the image is released.
     */
    private boolean ownsRenderState;
    private final CadColor progressSink;
    /**
     * Set by loadFromContainer to the outer container when the image was loaded from an unpacked
     * copy; save copies data back into it and disposal releases it.
     */
    protected BinaryStream _dataStream;
    MetadataStore _metadata;

    /**
     * Starts with no container and no memory scope, so getRenderState reports ROOT, and with a
     * fresh progress sink.
     */
    protected Image() {
        this.flag = false;
        this.container = new WeakReference<Image>(null);
        this.marked = false;
        this.renderState = new AtomicReference<MemoryScope>(null);
        this.ownsRenderState = false;
        this.progressSink = CadColor.create();
    }

    /**
     * Uses the same defaults as the no-argument constructor and stores the binding directly,
     * without calling the source-change hooks.
     */
    protected Image(final Palette bindingImage) {
        this.flag = false;
        this.container = new WeakReference<Image>(null);
        this.marked = false;
        this.renderState = new AtomicReference<MemoryScope>(null);
        this.ownsRenderState = false;
        this.progressSink = CadColor.create();
        this.sourceBinding = bindingImage;
    }

    /**
     * Rejects null options, options without a canvas, and non-positive sizes before delegating;
     * for example width 0 or height -1 throws ArgumentOutOfRangeException2.
     */
    public static Image create(final ImageOptionsBase createOptions, final int width, final int height) {
        if (createOptions == null) {
            throw new ArgumentNullException2("imageOptions");
        }
        if (createOptions.getCanvas() == null) {
            throw new ArgumentNullException2("imageOptions", "Please specify source for the image creation.");
        }
        if (width <= 0) {
            throw new ArgumentOutOfRangeException2("width", "Expected positive width value.");
        }
        if (height <= 0) {
            throw new ArgumentOutOfRangeException2("height", "Expected positive height value.");
        }
        return createFromOptions(createOptions, width, height);
    }

    /**
     * Borrows a pooled stream and holds its sync root while probing, so the probe is serialized
     * with other code that locks the same root; the borrow is released even if probing throws.
     */
    public static long measureLength(final InputSource2 dataStream) {
        final RefCountedStream stream = StreamPool.getInstance().acquire(dataStream);
        synchronized (stream.getSyncRoot()) {
            try {
                return probeLength(stream, false);
            }
            finally {
                stream.release();
            }
        }
    }

    // When nothing recognizes the stream, an unpacked copy is probed once (nested = true stops further unpacking).
    private static long probeLength(final InputSource2 obj, final boolean nested) {
        // Stays 0 when neither the stream nor its unpacked copy is recognized.
        long v = 0L;
        // Remembered so that the caller's stream is rewound before and after the unpacked attempt.
        final long position = obj.getPosition();
        final StreamProbe probe = ImageLoaderRegistry.findProbe(obj, null);
        if (probe != null) {
            v = probe.getResult();
        }
        else if (!nested) {
            // Rewinds before unpacking because findProbe may have moved the stream's position.
            obj.setPosition(position);
            try {
                final InputSource2 unpacked = StreamUtils.tryUnpack(obj);
                if (unpacked == null) {
                    return 0L;
                }
                try {
                    v = probeLength(unpacked, true);
                }
                finally {
                    if (unpacked != null) {
                        unpacked.dispose();
                    }
                }
            }
            catch (RuntimeException ex) {
                // Any runtime failure while unpacking or probing the copy yields 0 instead of
                // propagating; the finally below still restores the position.
                return 0L;
            }
            finally {
                obj.setPosition(position);
            }
        }
        return v;
    }

    /**
     * Intersects rect with the area from the origin spanning width by height, and throws if the
     * overlap has no positive width and height.
     */
    public static Rect clipToArea(final Rect rect, final int width, final int height) {
        final Rect clipped = Rect.intersect(rect, new Rect(new Point2(), new Size2(MathUtils.toDimension(width), MathUtils.toDimension(height))));
        if (clipped.getWidth() > 0 && clipped.getHeight() > 0) {
            return clipped;
        }
        throw new ArgumentException2("The rectangle has no common processing area. Cannot proceed.");
    }

    /**
     * Besides clipping, it requires the pixel array to cover the clipped area: a 40 by 30 clip
     * needs at least 1200 ints, so 1199 throws ImageArgumentException, while extra elements are
     * accepted.
     */
    public static Rect clipToPixels(final Rect rect, final int[] array, final int width, final int height) {
        if (array == null) {
            throw new ArgumentNullException2("pixels");
        }
        final Rect clipToArea = clipToArea(rect, width, height);
        if (array.length < clipToArea.getWidth() * clipToArea.getHeight()) {
            throw new ImageArgumentException(StringUtils.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[] { Integer.valueOf(clipToArea.getWidth() * clipToArea.getHeight()), Integer.valueOf(array.length) }));
        }
        return clipToArea;
    }

    public static Image load(final InputStream inputStream, final DocumentNode documentNode) {
        return load(InputSource2.fromInputStream(inputStream), documentNode);
    }

    /**
     * Wraps the source from position 0; if loading fails, the container is released by
     * loadFromContainer's failure path.
     */
    public static Image load(final InputSource2 dataStream, final DocumentNode documentNode) {
        return loadFromContainer(BinaryStream.create(dataStream, 0L, false), documentNode);
    }

    public static Image open(final InputStream inputStream) {
        return open(InputSource2.fromInputStream(inputStream));
    }

    /**
     * Loads without a DocumentNode, so no progress tracker and no resources are set up, and
     * stream-size tracking runs because a null node counts as not enabled.
     */
    public static Image open(final InputSource2 inputSource2) {
        return load(inputSource2, null);
    }

    /**
     * Works like load but starts at the given position; if loadFromContainer throws, this
     * container is also disposed here before the exception is rethrown.
     */
    public static Image loadSection(final InputSource2 dataStream, final long position, final DocumentNode documentNode) {
        final BinaryStream binaryStream = BinaryStream.create(dataStream, position, false);
        try {
            return loadFromContainer(binaryStream, documentNode);
        }
        catch (RuntimeException ex) {
            binaryStream.dispose();
            throw ex;
        }
    }

    public static Image loadSection(final InputSource2 inputSource2) {
        return loadSection(inputSource2, 0L, null);
    }

    public abstract Page2 renderPage(final ImageOptionsBase p0, final int p1, final Rect p2);

    /**
     * Does nothing until streamSizeCallback is set; the callback receives the one-element handle
     * array and may overwrite its element.
     */
    protected static void trackStreamSize(final long[] array, final InputSource2 inputSource2) {
        if (Image.streamSizeCallback != null) {
            Image.streamSizeCallback.register(array, inputSource2);
        }
    }

    /**
     * Same contract as trackStreamSize, but reports a pixel count instead of a stream.
     */
    protected static void trackPixelCount(final long[] array, final long n) {
        if (Image.sizeCallback != null) {
            Image.sizeCallback.register(array, n);
        }
    }

    /**
     * Tolerates a null tracker, so the create, load and save paths can report steps whether or not
     * an observer was supplied.
     */
    private static void reportProgress(final ProgressTracker progressTracker, final int n) {
        if (progressTracker != null) {
            progressTracker.advance(n);
        }
    }

    /**
     * Holds a lock derived from the canvas processor for the whole creation; on failure both the
     * new image and the canvas container are closed, and the cause is wrapped in
     * ImageCreateException.
     */
    private static Image createFromOptions(final ImageOptionsBase imageOptionsBase, final int n, final int n2) {
        final FlagHolder flagHolder = TypeUtils.tryCast(imageOptionsBase.getCanvas(), FlagHolder.class);
        final InputSource2 processor = (flagHolder != null) ? flagHolder.getProcessor() : null;
        Image result;
        synchronized (RefCountedStream.getLock(processor, (processor == null) ? new Object() : processor)) {
            ProgressTracker progressTracker = null;
            // A tracker exists only when the options carry an observer; it is handed to the image
            // so later saves can keep reporting through it.
            if (imageOptionsBase.getObserver() != null) {
                progressTracker = ProgressTracker.create(4);
                progressTracker.setHandler(imageOptionsBase.getObserver());
            }
            reportProgress(progressTracker, 2);
            // Created before the creator lookup so the outer finally can close it on any failure,
            // including an unsupported format.
            final BinaryStream container = imageOptionsBase.getCanvas().createContainer();
            boolean failed = true;
            try {
                final ImageCreator creator = ExportHandlerRegistry.findCreator(imageOptionsBase);
                if (creator == null) {
                    throw new ImageProcessingException("Cannot create a new image. The image file format may be not supported at the moment.");
                }
                reportProgress(progressTracker, 3);
                final Image image = creator.create(container, imageOptionsBase, n, n2);
                try {
                    image.tracker = progressTracker;
                    reportProgress(progressTracker, 4);
                    // The image takes the canvas container and owns the memory scope built from
                    // the options, so disposing the image disposes that scope.
                    image.setDataStreamContainer(container);
                    image.setRenderState(MemoryScopes.fromOptions(imageOptionsBase), true);
                    reportProgress(progressTracker, 5);
                    // Skipped when the options report alpha; otherwise width times height is
                    // computed in long, so 50000 by 50000 gives 2500000000 instead of overflowing
                    // int.
                    if (!imageOptionsBase.isHasAlpha()) {
                        // the callback may replace the handle, so it is passed in an array
                        final long[] handle = { image.allocationHandle };
                        trackPixelCount(handle, (long) image.getOffsetX() * image.getOffsetY());
                        image.allocationHandle = handle[0];
                    }
                    // Cleared only after every step succeeds, which keeps both finally blocks from
                    // closing the returned image or its container.
                    failed = false;
                    result = image;
                }
                finally {
                    if (failed) {
                        image.close();
                    }
                }
            }
            catch (RuntimeException innerException) {
                // Runtime exceptions and errors are wrapped alike, including the
                // ImageProcessingException thrown above for an unsupported format.
                throw new ImageCreateException("Image creation failed.", innerException);
            }
            catch (Error innerException2) {
                throw new ImageCreateException("Image creation failed.", innerException2);
            }
            finally {
                if (failed) {
                    container.close();
                }
            }
        }
        return result;
    }

    /**
     * Loads through the first matching loader, or recursively through an unpacked copy if none
     * matches; on any failure the finally returns the container to the pool, closes the memory
     * scope and unregisters resources.
     */
    private static Image loadFromContainer(final BinaryStream binaryStream, final DocumentNode documentNode) {
        boolean failed = true;
        MemoryScope memoryScope = null;
        ResourceSet resources = null;
        Image image;
        try {
            // Zero-length input is rejected before any lock is taken or any probing happens.
            if (binaryStream.getLength() == 0L) {
                throw new ImageProcessingException("Cannot open an image. The image size can not be 0!");
            }
            // The container's sync root is held through loader lookup and loading, so other code
            // locking the same root cannot move the stream meanwhile.
            synchronized (binaryStream.getSyncRoot()) {
                ProgressTracker progressTracker = null;
                if (documentNode != null && documentNode.getHandler() != null) {
                    progressTracker = ProgressTracker.create(4);
                    progressTracker.setHandler(documentNode.getHandler());
                }
                reportProgress(progressTracker, 2);
                // Finding no loader is not yet fatal, because the stream is first offered to
                // tryUnpack.
                final OperationHandler loader = ImageLoaderRegistry.findLoader(binaryStream.getStream(), documentNode, false);
                if (loader == null) {
                    final InputSource2 unpacked = StreamUtils.tryUnpack(binaryStream.getStream());
                    if (unpacked != null) {
                        if (binaryStream.getLength() == 0L) {
                            unpacked.dispose();
                            throw new ImageProcessingException("Cannot open an image. The image size can not be 0!");
                        }
                        // The recursive call gets its own container over the unpacked data; if it
                        // fails, that container is disposed here and the outer finally releases
                        // the original.
                        final BinaryStream unpackedContainer = new BinaryStream(unpacked.toInputStream());
                        try {
                            final Image loaded = loadFromContainer(unpackedContainer, documentNode);
                            // Keeping the original container on the loaded image lets save write
                            // back to it and lets disposal release it; clearing failed stops the
                            // outer finally from releasing it.
                            loaded._dataStream = binaryStream;
                            failed = false;
                            return loaded;
                        }
                        catch (RuntimeException ex) {
                            unpackedContainer.dispose();
                            throw ex;
                        }
                    }
                    // Reached when there is neither a loader nor an unpacked copy.
                    throw new ImageProcessingException("Cannot open an image. The image file format may be not supported at the moment.");
                }
                reportProgress(progressTracker, 3);
                // Built before loading so a MemoryScopeAware loader can use it; the image then
                // takes ownership through setRenderState.
                memoryScope = MemoryScopes.fromLoadOptions(documentNode);
                if (TypeUtils.isInstance(loader, MemoryScopeAware.class)) {
                    ((MemoryScopeAware) loader).setMemoryScope(memoryScope);
                }
                // Each document item is added to a fresh set and registered; the set is attached
                // to the image so disposal unregisters it, or the finally unregisters it if
                // loading fails.
                if (documentNode != null && documentNode.getItems() != null) {
                    resources = new ResourceSet();
                    final ResourceRegistry registry = ResourceRegistry.getInstance();
                    for (final ResourceEntry entry : documentNode.getItems()) {
                        registry.register(resources.add(entry.getValue()));
                    }
                }
                reportProgress(progressTracker, 4);
                final Image loaded = loader.load(binaryStream, documentNode);
                // A loader may put the image on its own container; that container is disposed
                // unless it already is, and the original is attached instead.
                if (loaded.getDataStreamContainer() != binaryStream) {
                    final BinaryStream dataStreamContainer = loaded.getDataStreamContainer();
                    if (dataStreamContainer != null && !dataStreamContainer.getDisposed()) {
                        dataStreamContainer.dispose();
                    }
                    loaded.setDataStreamContainer(binaryStream);
                }
                loaded.setRenderState(memoryScope, true);
                loaded.tracker = progressTracker;
                reportProgress(progressTracker, 5);
                if (resources != null) {
                    loaded.resourceSet = resources;
                }
                // Runs when there is no document node or the node is not enabled, using the same
                // replaceable-handle array as creation.
                if (documentNode == null || !documentNode.isEnabled()) {
                    final long[] handle = { loaded.allocationHandle };
                    trackStreamSize(handle, binaryStream.getStream());
                    loaded.allocationHandle = handle[0];
                }
                // Loaded images start unmarked, whatever the loader set.
                loaded.marked = false;
                failed = false;
                image = loaded;
            }
        }
        catch (ImagingException ex2) {
            // ImagingException and ImageArgumentException pass through unchanged; an Error or any
            // other runtime exception is wrapped in ImageProcessingException.
            throw ex2;
        }
        catch (ImageArgumentException ex3) {
            throw ex3;
        }
        catch (Error innerException) {
            throw new ImageProcessingException("Image loading failed.", innerException);
        }
        catch (RuntimeException ex4) {
            ex4.printStackTrace();
            throw new ImageProcessingException("Image loading failed.", ex4);
        }
        finally {
            if (failed) {
                // Runs on every failure, including the zero-length check made before the lock.
                StreamPool.releaseContainer(binaryStream);
                if (memoryScope != null) {
                    memoryScope.close();
                }
                if (resources != null) {
                    ResourceRegistry.getInstance().unregister(resources);
                }
            }
        }
        return image;
    }

    public abstract int getBitDepth();

    @Override
    public Rect getBounds() {
        // The rectangle is always anchored at the origin and uses the current size, after checking
        // the image is not disposed.
        this.verifyNotDisposed();
        return new Rect(Point2.origin(), this.getSize());
    }

    public Image getContainer() {
        return this.container.get();
    }

    @Override
    public abstract int getOffsetY();

    public Palette getSourceBinding() {
        return this.sourceBinding;
    }

    public void setSourceBinding(final Palette palette) {
        // The hooks run only when the reference actually changes; onSourceChanged sees the old
        // binding still stored, and onSourceChanging runs after the new one is stored.
        if (this.sourceBinding != palette) {
            final Palette previous = this.sourceBinding;
            this.onSourceChanged(previous, palette);
            this.sourceBinding = palette;
            this.onSourceChanging(previous, palette);
        }
    }

    public boolean isMultiFrame() {
        return false;
    }

    public Size2 getSize() {
        // Width comes from getOffsetX and height from getOffsetY; clipToBounds and the pixel count
        // in creation use the same pair.
        this.verifyNotDisposed();
        return new Size2(this.getOffsetX(), this.getOffsetY());
    }

    @Override
    public abstract int getOffsetX();

    public final int getQuality() {
        // Reads the memory limit of the current scope, which is MemoryScope.ROOT when none is set.
        return this.getRenderState().getMemoryLimit();
    }

    public void setLinked(final boolean linked) {
        this.linked = linked;
    }

    public boolean isIndexed() {
        return false;
    }

    public long getFrameOffset() {
        return 0L;
    }

    public CadColor getProgressSink() {
        return this.progressSink;
    }

    public void setMarked(final boolean marked) {
        this.marked = marked;
    }

    public final MetadataStore getMetadata() {
        // Created lazily on first access and disposed in releaseManagedResources.
        if (this._metadata == null) {
            this._metadata = new MetadataStore();
        }
        return this._metadata;
    }

    public MemoryScope getRenderState() {
        // Never returns null, because a missing scope falls back to ROOT.
        final MemoryScope memoryScope = this.renderState.get();
        return (memoryScope != null) ? memoryScope : MemoryScope.ROOT;
    }

    @Override
    public boolean hasAlpha() {
        // Reports whether the current memory scope has a limit; with no scope set, ROOT is asked.
        return this.getRenderState().hasMemoryLimit();
    }

    @Override
    @Internal
    public final Provider getHandler() {
        // Null until creation, loading or a save with an observer attaches a tracker.
        if (this.tracker == null) {
            return null;
        }
        return this.tracker.getCurrentHandler();
    }

    @Override
    @Internal
    public final ProgressTracker getTracker() {
        return this.tracker;
    }

    public void applyFilter(final int n, final int n2) {
        // The fixed third argument goes to applyOperation between beginOperation and endOperation
        // under operationLock; endOperation runs even if the operation throws.
        synchronized (this.operationLock) {
            try {
                this.beginOperation(true);
                this.applyOperation(n, n2, 7);
            }
            finally {
                this.endOperation(true);
            }
        }
    }

    public abstract void applyOperation(final int p0, final int p1, final int p2);

    public ImageOptionsBase createOptions(final Object[] args) {
        return null;
    }

    public abstract void applyQuality(final int p0);

    @Override
    public final void save() {
        // A contained image must be saved through its container, so the check comes before any
        // writing.
        if (this.container.get() != null) {
            throw new ImageOperationException("The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
        }
        super.save();
        // After the base save, a kept outer stream gets a full copy of the container's data: both
        // streams are rewound to 0 and the whole source is copied.
        if (this._dataStream != null) {
            this._dataStream.setPosition(0L);
            final InputSource2 source = this.getDataStreamContainer().getStream();
            source.setPosition(0L);
            StreamUtils.copy(source, this._dataStream.getStream());
        }
    }

    @Override
    public void save(final String s) {
        if (s == null) {
            throw new ArgumentNullException2("filePath");
        }
        // When the path differs from the source and SavePathHelper yields options for it, the
        // image is exported with them; otherwise the base save handles the path.
        if (!this.isSourcePath(s)) {
            final ImageOptionsBase options = SavePathHelper.resolveOptions(s, this);
            if (options != null) {
                this.saveAs(s, options);
                return;
            }
        }
        super.save(s);
    }

    public void saveAs(final String s, final ImageOptionsBase imageOptionsBase) {
        // An empty rectangle passes saveToStream's bounds check without needing a positive size.
        this.saveAs(s, imageOptionsBase, Rect.empty());
    }

    public void saveAs(final String filePath, final ImageOptionsBase options, final Rect boundsRectangle) {
        this.verifyNotDisposed();
        if (options == null) {
            throw new ArgumentNullException2("options");
        }
        // The path is checked against the options before any file is opened; the stream is flushed
        // after a successful export and disposed in every case.
        SavePathHelper.validatePath(filePath, options);
        try {
            final FileStream stream = FileOperations.openStream(filePath);
            try {
                this.saveToStream(stream, options, boundsRectangle);
                stream.flush();
            }
            finally {
                stream.dispose();
            }
        }
        catch (ImagingException ex3) {
            // ImagingException and ImageSaveException are rethrown as they are; an Error is
            // wrapped in ImageProcessingException, and any other runtime exception in
            // ImageSaveException.
            throw ex3;
        }
        catch (Error innerException) {
            throw new ImageProcessingException("Image saving failed.", innerException);
        }
        catch (ImageSaveException ex4) {
            throw ex4;
        }
        catch (RuntimeException innerException2) {
            throw new ImageSaveException("Image saving failed.", innerException2);
        }
    }

    public void saveTo(final OutputStream outputStream, final ImageOptionsBase imageOptionsBase) {
        // A StreamOutputAdapter already exposes an InputSource2, so it is written directly; any
        // other OutputStream goes through StreamBridge with an action that calls saveToStream.
        if (outputStream instanceof StreamOutputAdapter) {
            this.saveToStream(((StreamOutputAdapter) outputStream).getStream(), imageOptionsBase, Rect.empty());
        }
        else {
            StreamBridge.run(new StreamAction(outputStream) {
                @Override
                public void execute(final InputSource2 inputSource2) {
                    Image.this.saveToStream(inputSource2, imageOptionsBase, Rect.empty());
                }
            });
        }
    }

    public void saveToStream(final InputSource2 inputSource2, final ImageOptionsBase imageOptionsBase, final Rect rect) {
        this.verifyNotDisposed();
        if (imageOptionsBase == null) {
            throw new ArgumentNullException2("optionsBase");
        }
        // An empty rectangle is allowed as is, but a non-empty one needs positive width and
        // height, so 10 by 0 throws.
        if (!rect.isEmpty() && (rect.getWidth() <= 0 || rect.getHeight() <= 0)) {
            throw new ArgumentOutOfRangeException2("boundsRectangle", "Rectangle should have positive width and height");
        }
        boolean toSource = false;
        try {
            synchronized (this.operationLock) {
                // The finally clears savingToSource only when this call set it to true.
                toSource = this.isSourceStream(inputSource2);
                this.savingToSource = toSource;
                // Blocks until readyEvent is signalled while still holding operationLock.
                this.readyEvent.waitOne();
                // A new observer replaces the tracker with a fresh one of total 4; otherwise an
                // existing tracker grows by 4, for example from 4 to 8, and its handler is copied
                // into the options.
                if (imageOptionsBase.getObserver() != null) {
                    this.tracker = ProgressTracker.create(4);
                    this.tracker.setHandler(imageOptionsBase.getObserver());
                }
                else if (this.tracker != null) {
                    this.tracker.setTotal(4 + this.tracker.getTotal());
                    imageOptionsBase.setObserver(this.tracker.getCurrentHandler());
                }
                // Counting the save as active resets idleEvent; the finally decrements the count
                // and sets idleEvent again at zero or below, even on failure.
                synchronized (this.counterLock) {
                    if (this.activeOperations.incrementAndGet() > 0) {
                        this.idleEvent.reset();
                    }
                }
            }
            reportProgress(this.tracker, 2);
            // With no exporter for these options, ArgumentException2 is thrown, carrying the
            // options type name in its message.
            final ContainerNode exporter = CodecRegistry.findExporter(this, imageOptionsBase);
            if (exporter == null) {
                throw new ArgumentException2(this.buildUnsupportedMessage(imageOptionsBase), "optionsBase");
            }
            // The rectangle is copied so preparation cannot change the caller's rect; the
            // context's image is whatever prepareSave returns.
            final ImageHolder exportContext = this.createExportContext(imageOptionsBase, rect.copy(), exporter);
            final Image image = exportContext.getImage();
            RefCountedStream target = null;
            try {
                reportProgress(this.tracker, 3);
                // The target is borrowed from the pool, locked and rewound to 0, so export always
                // writes from the start.
                target = StreamPool.getInstance().acquire(inputSource2);
                synchronized (target.getSyncRoot()) {
                    target.setPosition(0L);
                    // beforeExport is called on the prepared image, while afterExport is called on
                    // this image.
                    image.beforeExport(target);
                    reportProgress(this.tracker, 4);
                    exporter.export(image, target.toOutputStream(), imageOptionsBase, rect);
                    reportProgress(this.tracker, 5);
                    this.afterExport(target);
                }
            }
            finally {
                // The export context is disposed and the pooled target is returned whether or not
                // export succeeded.
                exportContext.dispose();
                StreamPool.getInstance().release(target);
            }
        }
        catch (ImagingException ex3) {
            // Imaging exceptions pass through; other runtime exceptions become ImageSaveException.
            throw ex3;
        }
        catch (RuntimeException innerException) {
            throw new ImageSaveException("Image export failed.", innerException);
        }
        finally {
            synchronized (this.counterLock) {
                if (toSource) {
                    this.savingToSource = false;
                }
                if (this.activeOperations.decrementAndGet() <= 0) {
                    this.idleEvent.set();
                }
            }
        }
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag(final Object tag) {
        this.tag = tag;
    }

    public void setContainer(final Image image) {
        // Stored weakly, so once nothing else holds the container it can be collected, and
        // getContainer then returns null.
        this.container = new SafeWeakReference<Image>(image);
        this.onContainerChanged();
    }

    public void onContainerChanged() {
    }

    /**
     * If the current scope is owned, it is swapped out atomically and disposed unless it equals
     * the new one; otherwise it is simply overwritten. ROOT is stored as null, and owns applies to
     * the new scope.
     */
    public void setRenderState(final MemoryScope obj, final boolean owns) {
        if (this.ownsRenderState) {
            final MemoryScope previous = this.renderState.getAndSet(ObjectUtils.areEqual(obj, MemoryScope.ROOT) ? null : obj);
            if (previous != null && !ObjectUtils.areEqual(previous, obj)) {
                previous.dispose();
            }
        }
        else {
            this.renderState.set(ObjectUtils.areEqual(obj, MemoryScope.ROOT) ? null : obj);
        }
        this.ownsRenderState = owns;
    }

    protected boolean supportsOperation(final int n) {
        return false;
    }

    protected String buildUnsupportedMessage(final ImageOptionsBase imageOptionsBase) {
        return StringUtils.concat(new String[] { ObjectUtils.getType(imageOptionsBase).getName(), ". Cannot save to the specified format as it is not supported at the moment" });
    }

    public Image getRoot() {
        return this;
    }

    public boolean isOwnedByContainer() {
        // True if this image or any image up its container chain is linked: with A linked, B
        // inside A and C inside B, C reports true.
        final Image container = this.getContainer();
        return this.linked || (container != null && container.isOwnedByContainer());
    }

    protected Rect clipToBounds(final Rect rect) {
        // Clips against this image's own width and height.
        return clipToArea(rect, this.getOffsetX(), this.getOffsetY());
    }

    /**
     * Lets subclasses substitute the image actually handed to the exporter; the base class returns
     * itself.
     */
    protected Image prepareSave(final ImageOptionsBase imageOptionsBase, final Rect rect, final ContainerNode containerNode) {
        return this;
    }

    ImageHolder createExportContext(final ImageOptionsBase imageOptionsBase, final Rect rect, final ContainerNode containerNode) {
        return ImageHolder.wrap(this.prepareSave(imageOptionsBase, rect.copy(), containerNode));
    }

    protected void onSourceChanging(final Palette palette, final Palette palette2) {
    }

    protected void onSourceChanged(final Palette palette, final Palette palette2) {
    }

    @Override
    protected void releaseManagedResources() {
        this.sourceBinding = null;
        // The scope is taken out atomically so it is disposed at most once here, and only when
        // this image owns it.
        final MemoryScope andSet = this.renderState.getAndSet(null);
        if (andSet != null && this.ownsRenderState) {
            andSet.dispose();
        }
        if (this._dataStream != null) {
            try {
                // A ref-counted data stream is released, and it is disposed together with its
                // container only when the count reaches zero; a plain stream is disposed at once.
                final RefCountedStream refCountedStream = TypeUtils.tryCast(this._dataStream.getStream(), RefCountedStream.class);
                if (refCountedStream != null) {
                    refCountedStream.release();
                    if (refCountedStream.getRefCount() <= 0) {
                        refCountedStream.dispose();
                        this._dataStream.dispose();
                    }
                }
                else {
                    this._dataStream.getStream().dispose();
                    this._dataStream.dispose();
                }
                // A ref-counted container stream's base stream is read as a FileStream, and its
                // name is kept before disposal so the file can be deleted afterwards.
                final InputSource2 containerStream = this.getDataStreamContainer().getStream();
                if (containerStream instanceof RefCountedStream) {
                    final String name = ((FileStream) ((RefCountedStream) containerStream).getBaseStream()).getName();
                    containerStream.dispose();
                    this.getDataStreamContainer().dispose();
                    FileOperations.deleteFile(name);
                }
            }
            catch (Throwable t) {}
        }
        if (this._metadata != null) {
            this._metadata.dispose();
        }
        if (this.resourceSet != null) {
            ResourceRegistry.getInstance().unregister(this.resourceSet);
        }
        super.releaseManagedResources();
    }

    /**
     * Sixteen named integer constants, 0 to 15, for image operations, registered with EnumBase
     * when the class initializes.
     */
    public static final class ImageOperations extends EnumBase
    {
        static {
            EnumBase.register(new EnumBase.EnumDefinition(ImageOperations.class, Integer.class) {
                {
                    this.addConstant("Resize", 0L);
                    this.addConstant("ResizeWidthProportionally", 1L);
                    this.addConstant("ResizeHeightProportionally", 2L);
                    this.addConstant("Filter", 3L);
                    this.addConstant("LoadPixels", 4L);
                    this.addConstant("SavePixels", 5L);
                    this.addConstant("Crop", 6L);
                    this.addConstant("BinarizeFixed", 7L);
                    this.addConstant("BinarizeOtsu", 8L);
                    this.addConstant("BinarizeBradley", 9L);
                    this.addConstant("Grayscale", 10L);
                    this.addConstant("AdjustBrightness", 11L);
                    this.addConstant("AdjustContrast", 12L);
                    this.addConstant("AdjustGamma", 13L);
                    this.addConstant("Rotate", 14L);
                    this.addConstant("RotateFlip", 15L);
                }
            });
        }
        
        /**
         * Private, so the class serves only as a holder for the registered constants.
         */
        private ImageOperations() {
        }
    }
}
