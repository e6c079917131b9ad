/*
 * Abstract base for images that builds new images from options and opens existing ones from
 * streams. Creation and loading each pick a handler from a registry, attach the stream container
 * and buffer settings, and raise the Initialization, PreProcessing, Processing and Finalization
 * progress stages in that order. Each then optionally passes d_3 through a static callback.
 * Exporting takes the lock c_3, waits for the mutually exclusive operation event, counts itself as
 * a running non-exclusive operation, and writes through a registry-chosen exporter. Create and
 * load clean up in finally blocks keyed on a loadFailed flag that is cleared only on their success
 * paths. Subclasses supply size, bit depth, resizing, rotation and page creation.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.c.a.i.coreexceptions.FrameworkException;
import com.belvovio.comparison.internal.c.a.i.coreexceptions.ImageCreateException;
import com.belvovio.comparison.internal.c.a.i.coreexceptions.ImageException;
import com.belvovio.comparison.internal.c.a.i.coreexceptions.ImageLoadException;
import com.belvovio.comparison.internal.c.a.i.coreexceptions.ImageSaveException;
import com.belvovio.comparison.internal.c.a.i.coreexceptions.OperationInterruptedException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.an.bR;
import com.belvovio.comparison.internal.c.a.i.internal.an.bS;
import com.belvovio.comparison.internal.c.a.i.internal.hg.e;
import com.belvovio.comparison.internal.c.a.i.internal.hg.g;
import com.belvovio.comparison.internal.c.a.i.internal.hg.i;
import com.belvovio.comparison.internal.c.a.i.internal.hr.b;
import com.belvovio.comparison.internal.c.a.i.internal.hr.c;
import com.belvovio.comparison.internal.c.a.i.internal.iB.D;
import com.belvovio.comparison.internal.c.a.i.internal.ji.aC;
import com.belvovio.comparison.internal.c.a.i.internal.ji.aU;
import com.belvovio.comparison.internal.c.a.i.internal.ji.bB;
import com.belvovio.comparison.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.comparison.internal.c.a.i.progressmanagement.ProgressEventHandlerInfo;
import com.belvovio.comparison.internal.c.a.i.sources.StreamSource;
import com.belvovio.comparison.internal.c.a.i.system.Event;
import com.belvovio.comparison.internal.c.a.i.system.io.FileStream;
import com.belvovio.comparison.internal.c.a.i.system.io.Stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Image extends DataStreamSupporter implements IObjectWithBounds, b, c
{
    /**
     * Has no initializer of its own, so the value assigned while loadingEvent is built during
     * class initialization is not overwritten; invokeLoadCallback does nothing while it is still
     * null.
     */
    static com.belvovio.comparison.internal.c.a.i.internal.an.d loadCallback;
    public static final Event<com.belvovio.comparison.internal.c.a.i.internal.an.d> loadingEvent = new Event<com.belvovio.comparison.internal.c.a.i.internal.an.d>()
    {
        {
            // Instance initializer of the anonymous event, run once when the static field is
            // initialized, handing the new event to m.
            loadCallback = new m(this);
        }
    };
    /**
     * Filled in the same way as loadCallback, from the initializer of afterCreateEvent;
     * doAfterCreate skips it while null.
     */
    static com.belvovio.comparison.internal.c.a.i.internal.an.b afterCreateCallback;
    public static final Event<com.belvovio.comparison.internal.c.a.i.internal.an.b> afterCreateEvent = new Event<com.belvovio.comparison.internal.c.a.i.internal.an.b>()
    {
        {
            afterCreateCallback = new o(this);
        }
    };
    /**
     * Parent image; save() refuses to run while this is set, and isAutoAdjustedPalette follows it
     * upward.
     */
    private Image container;
    private IColorPalette palette;
    private Object tag;
    /**
     * Cleared at the end of every successful loadFromContainer.
     */
    private boolean loadFlag = false;
    private boolean autoAdjustPalette;
    /**
     * Null stands for the shared default i.a_5, which getBufferSettings returns in its place;
     * swapped atomically by applyBufferSettings and releaseManagedResources.
     */
    private final AtomicReference<i> bufferSettings = new AtomicReference<i>(null);
    private ProgressEventHandlerInfo progressInfo;
    private final Color defaultBackgroundColor = Color.getWhite();
    /**
     * Set by loadFromContainer only on its fallback path, where the image was read from a derived
     * stream; save() writes back into it and releaseManagedResources disposes it.
     */
    protected StreamContainer streamContainer;
    /**
     * Whether the current buffer settings belong to this image and must be disposed when replaced
     * or released; taken from the shouldDispose argument of applyBufferSettings.
     */
    private boolean settingsOwned;

    static
    {
        // Static initializers run in textual order, so this runs after both event fields above are
        // built.
        new com.belvovio.comparison.internal.c.a.i.internal.hT.b().run();
    }

    protected Image()
    {
    }

    protected Image(IColorPalette palette)
    {
        this.palette = palette;
    }

    /**
     * Checks run before any stream is touched: a null options object, options without a source, or
     * a width or height of zero or less each throw, for example create(opts, 0, 10) fails on
     * width.
     */
    public static Image create(ImageOptionsBase imageOptions, int width, int height)
    {
        if (imageOptions == null)
            throw new ArgumentNullException("imageOptions");
        if (imageOptions.getSource() == null)
            throw new ArgumentNullException("imageOptions", "Please specify source for the image creation.");
        if (width <= 0)
            throw new ArgumentOutOfRangeException("width", "Expected positive width value.");
        if (height <= 0)
            throw new ArgumentOutOfRangeException("height", "Expected positive height value.");

        return createImageFromOptions(imageOptions, width, height);
    }

    public static long getFileFormat(InputStream stream)
    {
        return detectFormat(Stream.fromJava(stream));
    }

    /**
     * Returns 0 when no registered loader descriptor matches the stream, otherwise that
     * descriptor's supported format.
     */
    public static long detectFormat(Stream imageStream)
    {
        long format = 0;
        IImageLoaderDescriptor descriptor = ImageLoadersRegistry.a(imageStream, null);
        if (descriptor != null)
            format = descriptor.getSupportedFormat();

        return format;
    }

    /**
     * Clips the target to a rectangle at the origin sized from bB.a of width and height, and
     * throws when the clipped area has no positive width or height, such as a target lying wholly
     * outside the image.
     */
    public static Rectangle getFittingRectangle(Rectangle targetRectangle, int width, int height)
    {
        Rectangle fitRect =
            Rectangle.intersect(targetRectangle, new Rectangle(new Point(), new Size(bB.a(width), bB.a(height))));
        if (fitRect.getWidth() <= 0 || fitRect.getHeight() <= 0)
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        return fitRect;
    }

    /**
     * The array must hold at least the clipped area, so a 4 by 3 fit needs 12 ints: 10 throws
     * ImageException while 20 is accepted.
     */
    public static Rectangle getFittingRectangle(Rectangle targetRectangle, int[] argb32Pixels, int width, int height)
    {
        if (argb32Pixels == null)
            throw new ArgumentNullException("pixels");

        Rectangle fitRect = getFittingRectangle(targetRectangle, width, height);
        if (argb32Pixels.length < fitRect.getWidth() * fitRect.getHeight())
        {
            String msg = aU.a(
                "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                new Object[] { fitRect.getWidth() * fitRect.getHeight(), argb32Pixels.length });
            throw new ImageException(msg);
        }

        return fitRect;
    }

    /**
     * Reads from position 0 of the given stream; loadAt is the same with a caller-chosen start
     * position.
     */
    public static Image loadWithOptions(Stream stream, LoadOptions loadOptions)
    {
        return loadFromContainer(new StreamContainer(stream, 0L, false), loadOptions);
    }

    public static Image load(InputStream sourceStream)
    {
        return load(Stream.fromJava(sourceStream));
    }


    /**
     * Null options mean no progress handler and, since the callback check in loadFromContainer
     * treats null options as permission, the load callback still runs.
     */
    public static Image load(Stream stream)
    {
        return loadWithOptions(stream, null);
    }

    public static Image loadAt(Stream stream, long position, LoadOptions loadOptions)
    {
        return loadFromContainer(new StreamContainer(stream, position, false), loadOptions);
    }

    public static Image loadFromStream(Stream sourceStream)
    {
        return loadAt(sourceStream, 0, null);
    }

    /**
     * Implemented by subclasses to build the image for one page and box.
     */
    public abstract D createImage(ImageOptionsBase imageOptions, int pageNumber, Rectangle boxInternal);

    /**
     * The one-element array carries the caller's d_3 in and whatever the callback leaves in it
     * back out.
     */
    protected static void invokeLoadCallback(long[] streamHandle, Stream baseStream)
    {
        if (loadCallback != null)
            loadCallback.a(streamHandle, baseStream);
    }

    /**
     * Same in and out array convention as invokeLoadCallback; length here is the pixel count of
     * the new image.
     */
    protected static void doAfterCreate(long[] streamHandle, long length)
    {
        if (afterCreateCallback != null)
            afterCreateCallback.a(streamHandle, length);
    }

    /**
     * Null-tolerant so callers without a progress handler can raise stages unconditionally.
     */
    private static void raiseProgress(ProgressEventHandlerInfo info, EventType eventType)
    {
        if (info != null)
            info.a(eventType);
    }

    private static Image createImageFromOptions(ImageOptionsBase imageOptions, int width, int height)
    {
        // streamSource may be null; in that case there is no stream and bR.a is handed a fresh
        // Object instead of the stream.
        StreamSource streamSource = com.belvovio.comparison.internal.c.a.i.internal.om.d.a(imageOptions.getSource(),
            StreamSource.class);
        Stream stream = streamSource != null ? streamSource.getStream() : null;
        synchronized (
            bR.a(stream,
                stream == null ? new Object() : stream
            ))
        {
            // Progress info exists only when the options carry a handler; every raiseProgress call
            // below accepts null.
            ProgressEventHandlerInfo pInfo = null;
            if (imageOptions.getProgressEventHandler() != null)
            {
                pInfo = ProgressEventHandlerInfo.a(4);
                pInfo.a(imageOptions.getProgressEventHandler());
            }

            raiseProgress(pInfo, EventType.Initialization);

            // Read by both finally blocks; stays true until just before the image is returned.
            boolean loadFailed = true;
            // Fetched before the try so the outer finally can close it when creation fails.
            StreamContainer container = imageOptions.getSource().getStreamContainer();
            try
            {
                // Null means no registered creator accepts these options.
                IImageCreator creator = ImageCreatorsRegistry.createFirstSupportedCreator(imageOptions);
                if (creator == null)
                {
                    throw new ImageLoadException(
                        "Cannot create a new image. The image file format may be not supported at the moment.");
                }

                raiseProgress(pInfo, EventType.PreProcessing);

                Image image = creator.create(container, imageOptions, width, height);
                // Inner try closes the half-built image if any later step throws; the outer
                // finally then closes the container as well.
                try
                {
                    image.progressInfo = pInfo;

                    raiseProgress(pInfo, EventType.Processing);

                    image.a(container);
                    // true makes the image own these settings, so they are disposed when replaced
                    // or released.
                    image.applyBufferSettings(g.a(imageOptions), true);

                    raiseProgress(pInfo, EventType.Finalization);

                    // The product is formed in long after the cast, so 50000 by 50000 gives
                    // 2500000000 instead of overflowing int.
                    if (!imageOptions.a())
                    {
                        long[] refContainer = new long[] { image.d_3 };
                        doAfterCreate(refContainer, (long) image.getWidth() * image.getHeight());
                        image.d_3 = refContainer[0];
                    }

                    loadFailed = false;
                    return image;
                }
                finally
                {
                    if (loadFailed)
                    {
                        image.close();
                    }
                }
            }
            catch (RuntimeException e)
            {
                throw new ImageCreateException("Image creation failed.", e);
            }
            catch (Error e)
            {
                throw new ImageCreateException("Image creation failed.", e);
            }
            finally
            {
                if (loadFailed)
                {
                    container.close();
                }
            }
        }
    }

    /**
     * Holds the container's sync root for the whole load so no other user of the container
     * interleaves with it.
     */
    private static Image loadFromContainer(StreamContainer streamContainer, LoadOptions loadOptions)
    {
        boolean loadFailed = true;
        i bufSettings = null;
        try
        {
            synchronized (streamContainer.getSyncRoot())
            {
                ProgressEventHandlerInfo pInfo = null;
                if (loadOptions != null && loadOptions.getProgressEventHandler() != null)
                {
                    pInfo = ProgressEventHandlerInfo.a(4);
                    pInfo.a(loadOptions.getProgressEventHandler());
                }

                raiseProgress(pInfo, EventType.Initialization);

                // Null means no registered loader recognised the stream.
                IImageLoader loader = ImageLoadersRegistry.b(streamContainer.a(), loadOptions, false);
                if (loader == null)
                {
                    // Fallback when no loader matches: hS.b.a derives another stream, which is
                    // loaded recursively in its own container, and the passed container is kept on
                    // the result so save and release can reach it.
                    Stream stream = com.belvovio.comparison.internal.c.a.i.internal.hS.b.a(streamContainer.a());
                    if (stream != null)
                    {
                        Image img = Image.loadFromContainer(new StreamContainer(stream), loadOptions);
                        img.streamContainer = streamContainer;
                        loadFailed = false; // We don't want to close the passed streamContainer in this case.
                        return img;
                    }
                    // Reached only when there is neither a loader nor a derived stream.
                    throw new ImageLoadException(
                        "Cannot open an image. The image file format may be not supported at the moment.");
                }

                raiseProgress(pInfo, EventType.PreProcessing);

                // Created before loader.load so the finally block can close it if loading throws.
                bufSettings = g.a(loadOptions);
                // Only loaders that implement e receive the settings before loading.
                if (com.belvovio.comparison.internal.c.a.i.internal.om.d.b(loader, e.class))
                    ((e) loader).a(bufSettings);

                raiseProgress(pInfo, EventType.Processing);

                Image image = loader.load(streamContainer, loadOptions);
                // If the loader attached a different container, that one is disposed unless null
                // or already disposed, and the caller's container is attached instead.
                if (image.getDataStreamContainer() != streamContainer)
                {
                    StreamContainer currStrCont = image.getDataStreamContainer();
                    if (currStrCont != null && !currStrCont.getDisposed())
                        currStrCont.dispose();
                    image.a(streamContainer);
                }
                image.applyBufferSettings(bufSettings, true);
                image.progressInfo = pInfo;

                raiseProgress(pInfo, EventType.Finalization);

                // The callback is skipped only when options exist and b() reports true.
                if (loadOptions == null || !loadOptions.b())
                {
                    long[] refContainer = new long[] { image.d_3 };
                    invokeLoadCallback(refContainer, streamContainer.a());
                    image.d_3 = refContainer[0];
                }
                image.loadFlag = false;
                loadFailed = false;
                return image;
            }
        }
        catch (OperationInterruptedException opc)
        {
            throw opc;
        }
        catch (ImageException e)
        {
            throw e;
        }
        catch (Error e)
        {
            throw new ImageLoadException("Image loading failed.", e);
        }
        catch (RuntimeException e)
        {
            com.belvovio.comparison.internal.c.a.i.internal.jp.a.a(e);
            throw new ImageLoadException("Image loading failed.", e);
        }
        finally
        {
            // Runs on every failure, including a rethrown interruption, passing the container to
            // bS.a and closing the buffer settings if they were created.
            if (loadFailed)
            {
                bS.a(streamContainer);
                if (bufSettings != null)
                    bufSettings.close();
            }
        }
    }

    public abstract int getBitsPerPixel();

    @Override
    public Rectangle getBounds()
    {
        // Throws once the image is disposed; the bounds start at the origin and match getSize.
        verifyNotDisposed();
        return new Rectangle(Point.getEmpty(), getSize());
    }

    public Image getContainer()
    {
        return container;
    }

    @Override
    public abstract int getHeight();

    public IColorPalette getPalette()
    {
        return palette;
    }

    /**
     * Hooks run only when the reference changes, so setting the same palette again does nothing;
     * the changing hook still sees the old palette in place.
     */
    public void setPalette(IColorPalette value)
    {
        if (this.palette != value)
        {
            IColorPalette oldValue = this.palette;
            onPaletteChanging(oldValue, value);
            this.palette = value;
            onPaletteChanged(oldValue, value);
        }
    }

    public boolean isUsePalette()
    {
        return false;
    }

    public Size getSize()
    {
        verifyNotDisposed();
        return new Size(getWidth(), getHeight());
    }

    @Override
    public abstract int getWidth();

    /**
     * Read from the effective settings, so the default i.a_5 supplies it when none were applied.
     */
    public final int getBufferSizeHint()
    {
        return getBufferSettings().b();
    }

    public void setAutoAdjustPalette(boolean value)
    {
        autoAdjustPalette = value;
    }

    public boolean hasBackgroundColor()
    {
        return false;
    }

    public long getFileFormat()
    {
        return 0;
    }

    public Color getBackgroundColor()
    {
        return Color.getWhite();
    }

    public boolean getLoadFlag()
    {
        return loadFlag;
    }


    public void setLoadFlag(boolean value)
    {
        loadFlag = value;
    }

    public i getBufferSettings()
    {
        // Maps a null slot to the shared default, so callers never receive null.
        i settings = bufferSettings.get();
        return settings != null ? settings : i.a_5;
    }

    @Override
    public boolean z_()
    {
        return getBufferSettings().c();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.i.internal.om.g
    public final ProgressEventHandler getProgressEventHandler()
    {
        // Null when no progress info was attached by create, load or export.
        return progressInfo == null ? null : progressInfo.a();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.i.internal.om.g
    public final ProgressEventHandlerInfo getProgressEventHandlerInfo()
    {
        return progressInfo;
    }

    public void resize(int width, int height)
    {
        // Holds c_3 and brackets the abstract overload with b(true) and c(true), the latter in
        // finally so it runs even when resizing throws.
        synchronized (c_3)
        {
            try
            {
                b(true);
                resize(width, height, 7);
            }
            finally
            {
                c(true);
            }
        }
    }

    public abstract void resize(int width, int height, int resizeType);

    public ImageOptionsBase getDefaultOptions(Object[] args)
    {
        return null;
    }

    public abstract void rotateFlip(int rotateFlipType);

    @Override
    public final void save()
    {
        // A contained image cannot save itself; the exception points callers to the parent.
        if (container != null)
        {
            throw new FrameworkException("The result of this method is unpredictable since the current image has " +
                "Container defined. Use the parent Container's Save() method instead.");
        }

        super.save();

        // Set only after a fallback load; both streams are rewound to 0 before hS.b.a receives
        // them.
        if (streamContainer != null)
        {
            streamContainer.setPosition(0);
            Stream imageStream = getDataStreamContainer().a();
            imageStream.setPosition(0);
            com.belvovio.comparison.internal.c.a.i.internal.hS.b.a(imageStream, streamContainer.a());
        }
    }

    public void save(OutputStream stream, final ImageOptionsBase optionsBase)
    {
        // An nA.d wrapper exposes its inner Stream, which is exported to directly; any other
        // OutputStream goes through ol.c.a with a callback that exports into the Stream it is
        // given.
        if (stream instanceof com.belvovio.comparison.internal.c.a.i.internal.nA.d)
        {
            final Stream s = ((com.belvovio.comparison.internal.c.a.i.internal.nA.d) stream).a();
            exportToStream(s, optionsBase, Rectangle.getEmpty());
        }
        else
            com.belvovio.comparison.internal.c.a.i.internal.ol.c.a(new com.belvovio.comparison.internal.c.a.i.internal.ol.b(stream)
            {
                @Override
                public void a(Stream stream)
                {
                    exportToStream(stream, optionsBase, Rectangle.getEmpty());
                }
            });
    }

    public void exportToStream(Stream saveStream, ImageOptionsBase optionsBase, Rectangle boundsRectangle)
    {
        verifyNotDisposed();
        if (optionsBase == null)
            throw new ArgumentNullException("optionsBase");

        // The empty rectangle passes this check, which is what the OutputStream overload sends;
        // any other rectangle needs positive width and height.
        if (!boundsRectangle.isEmpty() && (boundsRectangle.getWidth() <= 0 || boundsRectangle.getHeight() <= 0))
            throw new ArgumentOutOfRangeException("boundsRectangle", "Rectangle should have positive width and height");

        // Declared outside the try so the finally can reset isRecursiveCall.
        boolean sameStream = false;
        try
        {
            synchronized (c_3)
            {
                // Marks the export as recursive when saving into the image's own source stream.
                sameStream = isSameSourceStream_internalized(saveStream);
                isRecursiveCall = sameStream;

                // Blocks until no mutually exclusive operation runs before this export registers
                // itself.
                MutuallyExclusiveOperationIsNotRunningEvent_internalized.waitOne();

                // Manage progress.
                if (optionsBase.getProgressEventHandler() != null)
                {
                    progressInfo = ProgressEventHandlerInfo.a(4);
                    progressInfo.a(optionsBase.getProgressEventHandler());
                }
                else if (progressInfo != null)
                {
                    progressInfo.b(progressInfo.getMaxValue() + 4);
                    optionsBase.setProgressEventHandler(progressInfo.a());
                }

                synchronized (SyncNonExclusiveOperation_internalized)
                {
                    // While the count is positive the non-exclusive event stays reset; the finally
                    // block sets it again once the count drops to zero or below.
                    if (NonExclusiveRunningOperationsCount_internalized.incrementAndGet() > 0)
                        NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.reset();
                }
            }

            raiseProgress(progressInfo, EventType.Initialization);

            // Null means no registered exporter supports these options; the subclass-supplied
            // message is then thrown.
            IImageExporter exporter = ImageExportersRegistry.createFirstSupportedExporter(this, optionsBase);
            if (exporter == null)
            {
                String exception = getCanNotSaveMessage(optionsBase);
                throw new ArgumentException(exception, "optionsBase");
            }

            // Subclass hook; the base returns this image unchanged.
            Image image2Export = this.getImage2Export(optionsBase, boundsRectangle);
            bR realStream = null;
            try
            {
                raiseProgress(progressInfo, EventType.PreProcessing);

                realStream = bS.a().a(saveStream);
                synchronized (realStream.getSyncRoot())
                {
                    // Rewound under the stream's own lock so the exporter writes from the start.
                    realStream.setPosition(0);

                    image2Export.tryCacheImage(realStream);

                    raiseProgress(progressInfo, EventType.Processing);

                    exporter.export(image2Export, realStream.toOutputStream(), optionsBase, boundsRectangle);

                    raiseProgress(progressInfo, EventType.Finalization);
                    b(realStream);
                }
            }
            finally
            {
                // Runs even when export throws, handing realStream, possibly still null, back to
                // bS.a().
                bS.a().a(realStream);
            }
        }
        catch (OperationInterruptedException opc)
        {
            throw opc;
        }
        catch (RuntimeException e)
        {
            throw new ImageSaveException("Image export failed.", e);
        }
        finally
        {
            // Undoes the registration from the start of the export, clearing the recursion flag
            // only if this call set it.
            synchronized (SyncNonExclusiveOperation_internalized)
            {
                if (sameStream)
                    isRecursiveCall = false;

                if (NonExclusiveRunningOperationsCount_internalized.decrementAndGet() <= 0)
                    NonMutuallyExclusiveOperationIsNotRunningEvent_internalized.set();
            }
        }
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object value)
    {
        tag = value;
    }

    public void setContainer(Image value)
    {
        container = value;
    }

    /**
     * Settings that aC.a matches with i.a_5 are stored as null. Owned old settings are disposed
     * unless aC.a matches them with the new ones; unowned ones are just dropped. Ownership is then
     * taken from shouldDispose, so applying S2 with false after an owned S1 disposes S1 and leaves
     * S2 undisposed later.
     */
    public void applyBufferSettings(i bufSettings, boolean shouldDispose)
    {
        if (settingsOwned)
        {
            i old =
                bufferSettings.getAndSet(aC.a(bufSettings,
                    i.a_5
                ) ? null : bufSettings);
            if (old != null && !aC.a(old, bufSettings))
                old.dispose();
        }
        else
            bufferSettings.set(aC.a(bufSettings,
                i.a_5
            ) ? null : bufSettings);
        settingsOwned = shouldDispose;
    }

    protected boolean doUseRecursion(int pageNumber)
    {
        return false;
    }

    protected java.lang.String getCanNotSaveMessage(ImageOptionsBase imageOptionsBase)
    {
        return "Cannot save to the specified format as it is not supported at the moment";
    }

    public Image getRootImage()
    {
        return this;
    }

    /**
     * Checks this image, then each parent in turn, so a page with the flag off inside a container
     * with it on reports true.
     */
    public boolean isAutoAdjustedPalette()
    {
        return autoAdjustPalette || (container != null && container.isAutoAdjustedPalette());
    }

    /**
     * Clips to this image's own size and throws when the source rectangle does not overlap it.
     */
    protected Rectangle getFitRectangle(Rectangle srcRectangle)
    {
        return getFittingRectangle(srcRectangle, getWidth(), getHeight());
    }

    protected Image getImage2Export(ImageOptionsBase optionsBase, Rectangle boundsRectangle)
    {
        return this;
    }

    protected void onPaletteChanged(IColorPalette oldValue, IColorPalette newValue)
    {
    }

    protected void onPaletteChanging(IColorPalette oldValue, IColorPalette newValue)
    {
    }

    @Override
    protected void releaseManagedResources()
    {
        // Cleaning up the temporary streams in charge of image
        container = null;
        palette = null;
        i oldSettings = bufferSettings.getAndSet(null);
        // Settings applied with shouldDispose false are released but not disposed.
        if (oldSettings != null && settingsOwned)
            oldSettings.dispose();
        try
        {
            if (streamContainer != null)
            {
                streamContainer.a().dispose();
                streamContainer.dispose();
                Stream stream = getDataStreamContainer().a();
                if (stream instanceof bR)
                {
                    // The file name is read before the stream is disposed so it can still be
                    // passed to jx.k.d afterwards.
                    String fName = ((FileStream) ((bR) stream).b()).getName();
                    stream.dispose();
                    getDataStreamContainer().dispose();
                    com.belvovio.comparison.internal.c.a.i.internal.jx.k.d(fName);
                }
            }
        }
        catch (Throwable x)
        {
            // Cleanup failures are ignored.
        }

        // Called after the local cleanup regardless of whether it threw.
        super.releaseManagedResources();
    }

    /**
     * Enum-style type whose names map to the long values 0 through 15, registered once when the
     * class is initialized; the private constructor prevents instances.
     */
    public static final class ImageOperation extends com.belvovio.comparison.internal.c.a.i.system.Enum
    {
        private ImageOperation()
        {
        }

        static
        {
            register(new SimpleEnum(ImageOperation.class, Integer.class)
            {
                {
                    addConstant("Resize", 0L);
                    addConstant("ResizeWidthProportionally", 1L);
                    addConstant("ResizeHeightProportionally", 2L);
                    addConstant("Filter", 3L);
                    addConstant("LoadPixels", 4L);
                    addConstant("SavePixels", 5L);
                    addConstant("Crop", 6L);
                    addConstant("BinarizeFixed", 7L);
                    addConstant("BinarizeOtsu", 8L);
                    addConstant("BinarizeBradley", 9L);
                    addConstant("Grayscale", 10L);
                    addConstant("AdjustBrightness", 11L);
                    addConstant("AdjustContrast", 12L);
                    addConstant("AdjustGamma", 13L);
                    addConstant("Rotate", 14L);
                    addConstant("RotateFlip", 15L);
                }
            });
        }
    }
}
