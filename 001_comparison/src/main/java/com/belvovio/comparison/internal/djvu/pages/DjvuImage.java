/*
 * Loads a DjVu document from a stream and presents it as a RasterCachedMultipageImage made of
 * DjvuPage objects. The main constructor checks the stream and applies the load options. saveTo
 * then verifies the four-byte header, parses the root ChunkContainer and builds one page per page
 * container, pairing each page with queued metadata headers and directory entries. The first page
 * becomes active. setActivePage records its previous and next neighbours, unloads the other pages
 * and starts a low-priority daemon thread that preloads the neighbours' backgrounds. Page-tracking
 * setters raise propertyChanged notifications, metadata and outline chunks are looked up lazily
 * and cached, and releaseManagedResources waits for the preload thread before it closes the pages.
 */
package com.belvovio.comparison.internal.djvu.pages;

import com.belvovio.comparison.internal.lib.imaging.core.system.Disposable;
import com.belvovio.comparison.internal.lib.imaging.core.system.PropertyChangedArgs;
import com.belvovio.comparison.internal.lib.imaging.core.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.lib.imaging.core.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.lib.imaging.core.errors.common.ImagingException;
import com.belvovio.comparison.internal.lib.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.Chunk;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.ChunkContainer;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.ChunkInfo;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.ChunkList;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.DirectoryEntry;
import com.belvovio.comparison.internal.lib.imaging.core.internal.chunks.OutlineChunk;
import com.belvovio.comparison.internal.lib.imaging.core.internal.collections.ItemQueue;
import com.belvovio.comparison.internal.lib.imaging.core.internal.constants.ChunkType;
import com.belvovio.comparison.internal.lib.imaging.core.internal.delegates.functional.ArrayPredicate;
import com.belvovio.comparison.internal.lib.imaging.core.internal.djvu.ChunkFinder;
import com.belvovio.comparison.internal.lib.imaging.core.internal.djvu.DjvuDataLoader;
import com.belvovio.comparison.internal.lib.imaging.core.internal.djvu.StreamReader;
import com.belvovio.comparison.internal.lib.imaging.core.internal.events.ByteConverter;
import com.belvovio.comparison.internal.imaging.effects.ArrayFilter;
import com.belvovio.comparison.internal.lib.imaging.core.internal.logging.Logger2;
import com.belvovio.comparison.internal.lib.imaging.core.internal.metadata.MetaDataEntry;
import com.belvovio.comparison.internal.lib.imaging.core.internal.navigation.DocumentOutline;
import com.belvovio.comparison.internal.lib.imaging.core.internal.outline.PageOutline;
import com.belvovio.comparison.internal.lib.imaging.core.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.lib.imaging.core.internal.query.Invoker;
import com.belvovio.comparison.internal.lib.imaging.core.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.lib.imaging.core.internal.utils.ArrayHelper;
import com.belvovio.comparison.internal.lib.imaging.core.internal.utils.MathUtils;
import com.belvovio.comparison.internal.lib.imaging.core.internal.utils.RectangleKind;
import com.belvovio.comparison.internal.lib.imaging.core.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.lib.imaging.core.imagefilters.options.FilterContext;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Pixel operations only forward to the base class. The state kept here is the parsed chunk tree,
 * the page array and the five page references, which saveTo and setActivePage keep in step.
 */
public final class DjvuImage extends RasterCachedMultipageImage {
    /**
     * Starts at 0, and the shown code only ever passes 0 to setIdentifier.
     */
    private int identifier;
    /**
     * Root of the parsed chunk tree. saveTo, initialize and notifyDataSaved replace it, and the
     * metadata, outline and findItemByName lookups read from it.
     */
    private ChunkContainer rootContainer;
    /**
     * Cached by getMetaData. While it is null, each call to getMetaData searches the root chunks
     * again.
     */
    private ChunkList metaData;
    /**
     * Cached by getOutline. saveTo sets it to a PageOutline when the stream has no outline chunk.
     */
    private DocumentOutline outline;
    /**
     * Pages in stream order, each built with a counter that starts at 1. getPages and getPageArray
     * return this array itself, not a copy.
     */
    private DjvuPage[] allPages;
    /**
     * Changed only through setActivePage, which also recomputes previousPage and nextPage.
     * firstPage and lastPage are set once, after parsing.
     */
    private DjvuPage activePage;
    private DjvuPage firstPage;
    private DjvuPage lastPage;
    private DjvuPage nextPage;
    private DjvuPage previousPage;
    /**
     * Wraps source. Both initialize and the constructor create it before parsing, because chunks
     * are read through it.
     */
    private StreamReader reader;
    private DataStream source;
    /**
     * Holds only the most recently started preload thread, and that is the thread
     * releaseManagedResources joins.
     */
    private Thread backgroundThread;
    /**
     * Field initializers run in textual order and before any constructor body. Keeping
     * propertyChanged above propertyChangedHandler lets getHandler run on a constructed object,
     * and notifications raised during saveTo then reach the handler.
     */
    public final ByteConverter<PropertyChangedArgs> propertyChanged = new ByteConverter<>();
    private final RectangleKind<PropertyChangedArgs> propertyChangedHandler = propertyChanged.getHandler();

    /**
     * Preloads the backgrounds of the active page's two neighbours off the calling thread.
     */
    private static final class BackgroundUpdater implements Runnable {

        /**
         * A weak reference, so the running thread does not by itself keep the image reachable. A
         * collected image makes run do nothing.
         */
        private final WeakReference<DjvuImage> imageReference;

        public BackgroundUpdater(DjvuImage djvuImage) {
            this.imageReference = new WeakReference<>(djvuImage);
        }

        @Override
        public void run() {
            // Any Throwable is logged instead of escaping the thread. This includes the
            // ImagingException raised when a neighbour is missing.
            try {
                DjvuImage djvuImage = imageReference.get();
                // Skips the work if the image was collected or disposed before the thread got to
                // run.
                if (djvuImage != null && !djvuImage.getDisposed()) {
                    // With a single page, both neighbours are that page, so its background is
                    // requested twice.
                    djvuImage.getPreviousPage().loadBackground();
                    djvuImage.getNextPage().loadBackground();
                }
            } catch (Throwable e1) {
                Logger2.logError("Error updating the background image!");
                Logger2.logException(e1);
            }
        }
    }

    /**
     * The public constructors and the static factories below all end in the (DataStream,
     * LoadOptions2) constructor. When no options are given they pass null.
     */
    public DjvuImage(InputStream inputStream) {
        this(DataStream.fromJava(inputStream));
    }

    DjvuImage(DataStream dataStream) {
        this(dataStream, null);
    }

    public DjvuImage(InputStream inputStream, LoadOptions2 loadOptions) {
        this(DataStream.fromJava(inputStream), loadOptions);
    }

    /**
     * The steps run in order. The reader and source are set and the options applied, which
     * installs the data loader, before saveTo parses. The stream is attached to streamContainer
     * only after parsing returns, so a bad header throws before attachment.
     */
    public DjvuImage(DataStream dataStream, LoadOptions2 loadOptions) {
        // A zero-length stream is rejected here, before any reader is created.
        if (dataStream.getLength() == 0) {
            throw new ImagingException("Stream is empty");
        }
        // identifier already holds 0 at this point, so this call changes nothing and raises no
        // notification.
        setIdentifier(0);
        reader = new StreamReader(dataStream);
        source = dataStream;
        applyOptions(loadOptions);
        saveTo(reader);
        Image.attachStream(streamContainer, dataStream);
    }

    public static DjvuImage fromStream(InputStream inputStream) {
        return fromSource(DataStream.fromJava(inputStream));
    }

    public static DjvuImage fromSource(DataStream dataStream) {
        return fromSourceWithOptions(dataStream, null);
    }

    public static DjvuImage loadImage(InputStream inputStream, LoadOptions2 loadOptions) {
        return fromSourceWithOptions(DataStream.fromJava(inputStream), loadOptions);
    }

    public static DjvuImage fromSourceWithOptions(DataStream dataStream, LoadOptions2 loadOptions) {
        return new DjvuImage(dataStream, loadOptions);
    }

    /**
     * Moves the base stream to position 0 before reading and does not restore the earlier
     * position. The read's return count is not checked.
     */
    public static boolean isDjvuHeader(OffsetStream offsetStream, boolean throwOnError) {
        byte[] bytes = new byte[4];
        DataStream baseStream = offsetStream.getBaseStream();
        // Seek and read happen under the stream's sync root, so another user of the same lock
        // cannot move the position between the two calls.
        synchronized (offsetStream.getSyncRoot()) {
            baseStream.setPosition(0);
            baseStream.read(bytes, 0, 4);
        }

        // DjVu files start with the "AT&T" magic bytes
        boolean isDjvuHeader = (bytes[0] & 255) == 0x41 && (bytes[1] & 255) == 0x54 && (bytes[2] & 255) == 0x26 && (bytes[3] & 255) == 0x54;
        // A mismatch throws only when throwOnError is set. saveTo and initialize pass true, so a
        // non-DjVu stream fails construction there.
        if (!isDjvuHeader && throwOnError) {
            throw new com.belvovio.comparison.internal.lib.imaging.core.internal.Exceptions.Exception("File header is invalid");
        }
        return isDjvuHeader;
    }

    public int getIdentifier() {
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return identifier;
    }

    /**
     * Like the other private setters, it notifies only when the value actually differs.
     */
    private void setIdentifier(int value) {
        if (identifier != value) {
            identifier = value;
            openLocation("Identifier");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    /**
     * Reads allPages directly with no disposal check, so it depends on the array set during
     * parsing.
     */
    @Override
    public int getPageCount() {
        return allPages.length;
    }

    /**
     * Unlike getPageArray, this skips verifyNotDisposed. Both hand out the internal array, so
     * writing to it changes the image's pages.
     */
    @Override
    public Image[] getPages() {
        tryInvokeHook(ProgressDispatcher.getCurrent());
        return allPages;
    }

    public DjvuPage[] getPageArray() {
        verifyNotDisposed();
        tryInvokeHook(ProgressDispatcher.getCurrent());
        return allPages;
    }

    /**
     * Compares by reference through getPages. Passing the current array raises no "Pages"
     * notification, but a new array with equal contents does.
     */
    private void setPages(DjvuPage[] value) {
        if (getPages() != value) {
            allPages = value;
            openLocation("Pages");
        }
    }

    /**
     * May return null. getActivePage3 throws in that case instead.
     */
    @Override
    public Image getActivePage() {
        return activePage;
    }

    public DjvuPage getActivePage3() {
        verifyNotDisposed();
        if (activePage == null) {
            throw new ImagingException("There is no active page selected.");
        }
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return activePage;
    }

    /**
     * A null value, or the page that is already active, is ignored: nothing is unloaded, no thread
     * starts and nothing is notified. A page whose container is null is accepted, as is one owned
     * by this image.
     */
    public void setActivePage(DjvuPage value) {
        verifyNotDisposed();
        if (value != null && activePage != value) {
            if (value.getContainer() != this && value.getContainer() != null) {
                throw new ImagingException("The active page cannot be set as it belongs to another image.");
            }
            activePage = value;
            // Finds the active page's index and clamps its neighbours to the array ends. With 5
            // pages, index 0 gives previous 0 and next 1, and index 4 gives previous 3 and next 4.
            // If the page is not in the array, the old neighbours are kept.
            Image[] pages = getPages();
            if (pages != null) {
                for (int itemIndex = 0; itemIndex < pages.length; itemIndex++) {
                    if (allPages[itemIndex] == getActivePage3()) {
                        int prevIndex = MathUtils.max((itemIndex - 1), 0);
                        int nextIndex = MathUtils.min((itemIndex + 1), (pages.length - 1));
                        setPreviousPage(allPages[prevIndex]);
                        setNextPage(allPages[nextIndex]);
                        break;
                    }
                }
            }
            // Unloads every page other than the new active one, before the neighbours' backgrounds
            // are preloaded.
            Iterator<DjvuPage> iterator = Invoker.of(DjvuPage.class, ArrayHelper.toEnumerable(getPageArray())).where(new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((DjvuPage) value);
                }

                public Boolean invoke(DjvuPage page) {
                    return page != getActivePage3();
                }
            }).iterator();
            try {
                while (iterator.hasNext()) {
                    DjvuPage page = iterator.next();
                    page.unload();
                }
            } finally {
                // Runs in finally, so the iterator is disposed even if an unload throws.
                if (TypeCaster.implementsType(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            // The daemon flag keeps the thread from holding the JVM open. The thread runs while
            // this method continues, so neighbour loading is asynchronous and may still be in
            // progress when the notification below fires.
            backgroundThread = new Thread(new BackgroundUpdater(this));
            backgroundThread.setPriority(Thread.MIN_PRIORITY);
            backgroundThread.setDaemon(true);
            backgroundThread.start();
            openLocation("ActivePage");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    /**
     * Throws until saveTo or initialize has set the first page. The same holds for getLastPage.
     */
    public DjvuPage getFirstPage() {
        verifyNotDisposed();
        if (firstPage == null) {
            throw new ImagingException("The first page can not be found");
        }
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return firstPage;
    }

    private void setFirstPage(DjvuPage value) {
        if (firstPage != value) {
            firstPage = value;
            openLocation("FirstPage");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    public DjvuPage getLastPage() {
        verifyNotDisposed();
        if (lastPage == null) {
            throw new ImagingException("The last page can not be found");
        }
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return lastPage;
    }

    private void setLastPage(DjvuPage value) {
        if (lastPage != value) {
            lastPage = value;
            openLocation("LastPage");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    /**
     * Throws when no active page has been located in the page array yet. getPreviousPage behaves
     * the same way.
     */
    public DjvuPage getNextPage() {
        verifyNotDisposed();
        if (nextPage == null) {
            throw new ImagingException("The next page can not be found");
        }
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return nextPage;
    }

    private void setNextPage(DjvuPage value) {
        if (nextPage != value) {
            nextPage = value;
            openLocation("NextPage");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    public DjvuPage getPreviousPage() {
        verifyNotDisposed();
        if (previousPage == null) {
            throw new ImagingException("The previous page can not be found");
        }
        invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        return previousPage;
    }

    private void setPreviousPage(DjvuPage value) {
        if (previousPage != value) {
            previousPage = value;
            openLocation("PreviousPage");
            invokeTypedHook(DjvuImage.class, ProgressDispatcher.getCurrent());
        }
    }

    public ChunkContainer getDirectory() {
        return rootContainer;
    }

    /**
     * ChunkFinder receives the root chunks, the metadata type and a predicate that matches that
     * type, and its result is cast to ChunkList.
     */
    public ChunkList getMetaData() {
        if (metaData == null) {
            metaData = (ChunkList)ChunkFinder.findChunk(ArrayHelper.toEnumerable(rootContainer.getChunks()), ChunkType.METADATA.intValue(), new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((Chunk) value);
                }

                public Boolean invoke(Chunk chunk) {
                    return chunk.getChunkType() == ChunkType.METADATA.intValue();
                }
            });
        }

        return metaData;
    }

    /**
     * The found chunk is cast to OutlineChunk. A null result leaves the cache empty, so the lookup
     * runs again on the next call.
     */
    public DocumentOutline getOutline() {
        if (outline == null) {
            outline = (OutlineChunk)ChunkFinder.findChunk(ArrayHelper.toEnumerable(rootContainer.getChunks()), ChunkType.OUTLINE.intValue(), new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((Chunk) value);
                }

                public Boolean invoke(Chunk chunk) {
                    return chunk.getChunkType() == ChunkType.OUTLINE.intValue();
                }
            });
        }

        return outline;
    }

    /**
     * Calls getOutline first, which may run the lookup before the comparison. No change
     * notification is raised.
     */
    private void setOutline(DocumentOutline value) {
        if (getOutline() != value) {
            outline = value;
        }
    }

    /**
     * Returns the stream given to the constructor, not the reader.
     */
    public DataStream getSource() {
        return source;
    }

    /**
     * Returns a fixed code whatever the stream holds.
     */
    @Override
    public long getFileFormat() {
        return 1024;
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    /**
     * Empty body, so dimension changes pushed by the base class are not stored here.
     */
    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
    }

    /**
     * Resolves a name in two steps. First it finds the metadata entry with that name, then it
     * finds the chunk of the requested type that sits at that entry's offset. It returns null when
     * there is no metadata or no entry with that name.
     */
    @SuppressWarnings("unchecked")
    public <TItem extends Chunk> TItem findItemByName(final Class<TItem> type, final String name) {
        ChunkList metaData = getMetaData();
        if (metaData == null) {
            return null;
        }
        // The one-element final array is a holder that lets the anonymous predicate further down
        // read the found entry.
        final MetaDataEntry[] arrayEntries = new MetaDataEntry[] {
        ChunkFinder.findEntry(ArrayHelper.toEnumerable(metaData.getEntries()), new ArrayPredicate() {
            @Override
            public Object invoke(Object value) {
                return invoke((MetaDataEntry) value);
            }

            public Boolean invoke(MetaDataEntry entry) {
                return StringFormatter.areEqual(entry.getName(), name);
            }
        }) };
        if (arrayEntries[0] == null) {
            return null;
        }
        // With no chunks of the requested type, result stays null.
        Chunk[] searchResult = rootContainer.findChunks(type);
        Chunk result = null;
        if (searchResult.length > 0) {
            // The chunks whose offsets match are passed to ChunkFinder.findChunk with the metadata
            // type and no predicate, and its return becomes the result.
            result =
            ChunkFinder.findChunk(Invoker.of(Chunk.class, ArrayHelper.toEnumerable(searchResult)).where(new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((Chunk) value);
                }

                public Boolean invoke(Chunk item) {
                    // A chunk matches when its offset is 8 past the entry's offset. For example,
                    // an entry at offset 200 selects a chunk at 208.
                    return item.getOffset() - 8 == arrayEntries[0].getOffset();
                }
            }).toArray(Chunk.class), ChunkType.METADATA.intValue(), null);
        }

        return (TItem)result;
    }

    /**
     * This override and those below up to cacheData only delegate to RasterCachedMultipageImage.
     */
    @Override
    public void rotate(float degrees, boolean resizeImageBounds, ArgbColor backgroundColor) {
        super.rotate(degrees, resizeImageBounds, backgroundColor);
    }

    @Override
    public void resize(int newWidth, int newHeight, int interpolationMode) {
        super.resize(newWidth, newHeight, interpolationMode);
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int interpolationMode) {
        super.resizeWidthProportionally(newWidth, interpolationMode);
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int interpolationMode) {
        super.resizeHeightProportionally(newHeight, interpolationMode);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, Palette palette) {
        super.dither(ditheringMethod, bitsPerPixel, palette);
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        super.crop(rectangle);
    }

    @Override
    public void crop(int left, int top, int right, int bottom) {
        super.crop(left, top, right, bottom);
    }

    @Override
    public void binarizeFixed(byte threshold) {
        super.binarizeFixed(threshold);
    }

    @Override
    public void binarizeOtsu() {
        super.binarizeOtsu();
    }

    @Override
    public void binarizeBradley(double brightnessDifference, int windowSize) {
        super.binarizeBradley(brightnessDifference, windowSize);
    }

    @Override
    public void grayscale() {
        super.grayscale();
    }

    @Override
    public void adjustGamma(float gamma) {
        super.adjustGamma(gamma);
    }

    @Override
    public void adjustGamma(float gammaR, float gammaG, float gammaB) {
        super.adjustGamma(gammaR, gammaG, gammaB);
    }

    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    @Override
    public void filter(Rectangle2 rect, FilterContext filterContext) {
        super.filter(rect, filterContext);
    }

    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {
        super.resize(newWidth, newHeight, settings);
    }

    @Override
    public void cacheData() {
        super.cacheData();
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void writePixelBlock(Rectangle2 rectangle, int[] pixels) {
        throw new NotImplementedException();
    }

    /**
     * Reports every operation code as supported.
     */
    @Override
    protected boolean supportsOperation(int operation) {
        return true;
    }

    /**
     * Begins with verifyNotDisposed. It stops the preload thread first so that it does not touch
     * pages while they are being closed.
     */
    @Override
    protected void releaseManagedResources() {
        verifyNotDisposed();
        try {
            if (backgroundThread != null) {
                try {
                    // Only a RUNNABLE thread is interrupted. A waiting, blocked or finished thread
                    // is just joined.
                    if (backgroundThread.getState() == Thread.State.RUNNABLE) {
                        backgroundThread.interrupt();
                    }
                    backgroundThread.join();
                } catch (InterruptedException ex) {
                    // If the releasing thread is interrupted while joining, the preload thread is
                    // interrupted again and cleanup continues without waiting for it.
                    backgroundThread.interrupt();
                }
            }
            // Each page is closed, then all page references are cleared. The finally block runs
            // the base release even if a close throws.
            for (DjvuPage page : allPages) {
                page.close();
            }
            allPages = null;
            firstPage = null;
            lastPage = null;
            nextPage = null;
            previousPage = null;
            activePage = null;
        } finally {
            super.releaseManagedResources();
        }
    }

    /**
     * Does the constructor's checks, reader setup and option handling, and then the same parse and
     * page build as saveTo, in one method.
     */
    private void initialize(DataStream dataStream, LoadOptions2 loadOptions) {
        if (dataStream.getLength() == 0) {
            throw new ImagingException("Stream is empty");
        }
        setIdentifier(0);
        reader = new StreamReader(dataStream);
        source = dataStream;
        applyOptions(loadOptions);
        // The header check throws before rootContainer is assigned when the magic bytes do not
        // match.
        isDjvuHeader(new OffsetStream(reader.getStream()), true);
        rootContainer = new ChunkContainer(reader, null, this);
        ItemQueue<MetaDataEntry> headers = null;
        ItemQueue<DirectoryEntry> directory =
        new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
        ChunkInfo[] info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
        ObjectList<DjvuPage> pages = new ObjectList<DjvuPage>();
        DirectoryEntry entry;
        int index = 1;
        Chunk[] chunks = rootContainer.getChunks();
        // When there are no chunks or the first chunk id is not "DJVU", headers become the
        // metadata entries whose id starts with "FORM", in order. Otherwise the first container
        // child is given the root's full chunk list, directory and info are re-read, and that
        // container becomes page 1 with no header.
        if (chunks.length <= 0 || !"DJVU".equals(chunks[0].getChunkId())) {
            headers =
            new ItemQueue<MetaDataEntry>(Invoker.of(MetaDataEntry.class, ArrayHelper.toEnumerable(getMetaData().getEntries())).where(new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((MetaDataEntry) value);
                }

                public Boolean invoke(MetaDataEntry arg0) {
                    return arg0.getId().startsWith("FORM");
                }
            }));
        } else {
            for (Chunk chunk : chunks) {
                if (TypeCaster.is(chunk, ChunkContainer.class)) {
                    ChunkContainer chunkContainer = (ChunkContainer)chunk;
                    chunkContainer.setChunks(chunks);
                    directory =
                    new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
                    info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
                    entry = ((ArrayFilter.count(directory) > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, null, entry, info, chunkContainer));
                    // Only the first container child is used in this branch.
                    break;
                }
            }
        }
        // Every container child that holds a PAGE_INFO chunk becomes a page. headers is set only
        // in the first branch above, so in the "DJVU" branch such a container throws "Null page
        // headers".
        for (Chunk chunk : chunks) {
            if (TypeCaster.is(chunk, ChunkContainer.class)) {
                ChunkContainer chunkContainer = (ChunkContainer)chunk;
                if (Arrays.stream(chunkContainer.getChunks()).anyMatch(item -> item.getChunkType() == ChunkType.PAGE_INFO.intValue())) {
                    if (headers == null) {
                        throw new ImagingException("Null page headers");
                    }

                    // Each queue gives up one item per page, and once a queue is empty later pages
                    // get null. For example, 3 page containers with 2 directory entries give pages
                    // 1 to 3, and page 3 has a null entry.
                    MetaDataEntry header = headers.size() > 0 ? headers.dequeue() : null;
                    entry = ((directory.size() > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, header, entry, info, chunkContainer));
                }
            }
        }
        // The page array is stored before the outline fallback, because PageOutline is built from
        // this image after its pages exist.
        setPages(pages.toArray(new DjvuPage[0]));
        if (getOutline() == null) {
            setOutline(new PageOutline(this));
        }
        DjvuPage[] pageArray = getPageArray();
        Enumerable<DjvuPage> pageCollection = ArrayHelper.toEnumerable(pageArray);
        // The active page is chosen first, so its neighbours are set and preloading starts before
        // first and last are recorded.
        setActivePage(Invoker.of(DjvuPage.class, pageCollection).firstOrDefault());
        // With zero pages, the fallback calls getActivePage3, which throws because no active page
        // could be set.
        setLastPage(pageArray.length > 0 ? Invoker.of(DjvuPage.class, pageCollection).last() : getActivePage3());
        setFirstPage(pageArray.length > 0 ? Invoker.of(DjvuPage.class, pageCollection).first() : getActivePage3());
    }

    /**
     * Rebuilds the page array from the current rootContainer by the same rules as initialize. The
     * outline and the active, first and last pages are left as they were.
     */
    private void updatePages() {
        ItemQueue<MetaDataEntry> headers = null;
        ItemQueue<DirectoryEntry> directory =
        new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
        ChunkInfo[] info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
        ObjectList<DjvuPage> pages = new ObjectList<DjvuPage>();
        DirectoryEntry entry;
        int index = 1;
        Chunk[] chunks = rootContainer.getChunks();
        if (chunks.length <= 0 || !"DJVU".equals(chunks[0].getChunkId())) {
            headers =
            new ItemQueue<MetaDataEntry>(Invoker.of(MetaDataEntry.class, ArrayHelper.toEnumerable(getMetaData().getEntries())).where(new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((MetaDataEntry) value);
                }

                public Boolean invoke(MetaDataEntry arg0) {
                    return arg0.getId().startsWith("FORM");
                }
            }));
        } else {
            for (Chunk chunk : chunks) {
                if (TypeCaster.is(chunk, ChunkContainer.class)) {
                    ChunkContainer chunkContainer = (ChunkContainer)chunk;
                    chunkContainer.setChunks(chunks);
                    directory =
                    new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
                    info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
                    entry = ((ArrayFilter.count(directory) > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, null, entry, info, chunkContainer));
                    break;
                }
            }
        }
        for (Chunk chunk : chunks) {
            if (TypeCaster.is(chunk, ChunkContainer.class)) {
                ChunkContainer chunkContainer = (ChunkContainer)chunk;
                if (Arrays.stream(chunkContainer.getChunks()).anyMatch(item -> item.getChunkType() == ChunkType.PAGE_INFO.intValue())) {
                    if (headers == null) {
                        throw new ImagingException("Null page headers");
                    }

                    MetaDataEntry pageHeader = headers.size() > 0 ? headers.dequeue() : null;
                    entry = ((directory.size() > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, pageHeader, entry, info, chunkContainer));
                }
            }
        }
        setPages(pages.toArray(new DjvuPage[0]));
    }

    /**
     * Performs the unload-and-preload part of setActivePage on its own. An active page must exist,
     * because the filter calls getActivePage3 for each page.
     */
    private void startBackgroundUpdate() {
        Iterator<DjvuPage> iterator = Invoker.of(DjvuPage.class, ArrayHelper.toEnumerable(getPageArray())).where(new ArrayPredicate() {
            @Override
            public Object invoke(Object value) {
                return invoke((DjvuPage) value);
            }

            public Boolean invoke(DjvuPage page) {
                return page != getActivePage3();
            }
        }).iterator();

        try {
            while (iterator.hasNext()) {
                DjvuPage page = iterator.next();
                page.unload();
            }
        } finally {
            if (TypeCaster.implementsType(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        backgroundThread = new Thread(new BackgroundUpdater(this));
        backgroundThread.setPriority(Thread.MIN_PRIORITY);
        backgroundThread.setDaemon(true);
        backgroundThread.start();
    }

    /**
     * The same clamped neighbour search as in setActivePage. It returns early when there is no
     * page array.
     */
    private void updateNeighbourPages() {
        Image[] pages = getPages();
        if (pages == null) {
            return;
        }

        for (int itemIndex = 0; itemIndex < pages.length; itemIndex++) {
            if (allPages[itemIndex] == getActivePage3()) {
                int prevIndex = MathUtils.max((itemIndex - 1), 0);
                int nextIndex = MathUtils.min((itemIndex + 1), (pages.length - 1));
                setPreviousPage(allPages[prevIndex]);
                setNextPage(allPages[nextIndex]);
                break;
            }
        }
    }

    /**
     * Called by the constructor with its new reader. It duplicates the parse in initialize, so a
     * change to page building has to be made in both places, and in updatePages as well.
     */
    private void saveTo(StreamReader streamReader) {
        isDjvuHeader(new OffsetStream(streamReader.getStream()), true);
        rootContainer = new ChunkContainer(streamReader, null, this);
        ItemQueue<MetaDataEntry> headers = null;
        ItemQueue<DirectoryEntry> directory =
        new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
        ChunkInfo[] info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
        ObjectList<DjvuPage> pages = new ObjectList<DjvuPage>();
        DirectoryEntry entry;
        int index = 1;
        Chunk[] chunks = rootContainer.getChunks();
        // The same header and directory pairing as in initialize: "FORM" metadata entries when the
        // first chunk is not "DJVU", otherwise a single first page built from the first container.
        if (chunks.length <= 0 || !"DJVU".equals(chunks[0].getChunkId())) {
            headers =
            new ItemQueue<MetaDataEntry>(Invoker.of(MetaDataEntry.class, ArrayHelper.toEnumerable(getMetaData().getEntries())).where(new ArrayPredicate() {
                @Override
                public Object invoke(Object value) {
                    return invoke((MetaDataEntry) value);
                }

                public Boolean invoke(MetaDataEntry arg0) {
                    return arg0.getId().startsWith("FORM");
                }
            }));
        } else {
            for (Chunk chunk : chunks) {
                if (TypeCaster.is(chunk, ChunkContainer.class)) {
                    ChunkContainer chunkContainer = (ChunkContainer)chunk;
                    chunkContainer.setChunks(chunks);
                    directory =
                    new ItemQueue<DirectoryEntry>(ArrayHelper.toEnumerable(rootContainer.findChunks(DirectoryEntry.class)));
                    info = (ChunkInfo[])rootContainer.findChunks(ChunkInfo.class);
                    entry = ((ArrayFilter.count(directory) > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, null, entry, info, chunkContainer));
                    break;
                }
            }
        }
        // Page containers are detected by a PAGE_INFO child chunk, and with null headers they
        // throw as in initialize.
        for (Chunk chunk : chunks) {
            if (TypeCaster.is(chunk, ChunkContainer.class)) {
                ChunkContainer chunkContainer = (ChunkContainer)chunk;
                if (Arrays.stream(chunkContainer.getChunks()).anyMatch(item -> item.getChunkType() == ChunkType.PAGE_INFO.intValue())) {
                    if (headers == null) {
                        throw new ImagingException("Null page headers");
                    }

                    MetaDataEntry header = headers.size() > 0 ? headers.dequeue() : null;
                    entry = ((directory.size() > 0) ? directory.dequeue() : null);
                    pages.addItem(new DjvuPage(index++, this, header, entry, info, chunkContainer));
                }
            }
        }
        setPages(pages.toArray(new DjvuPage[0]));
        if (getOutline() == null) {
            setOutline(new PageOutline(this));
        }
        DjvuPage[] pageArray = getPageArray();
        Enumerable<DjvuPage> pageCollection = ArrayHelper.toEnumerable(pageArray);
        // Selecting the first page here triggers unloading, neighbour setup and the background
        // preload during construction.
        setActivePage(Invoker.of(DjvuPage.class, pageCollection).firstOrDefault());
        setLastPage(pageArray.length > 0 ? Invoker.of(DjvuPage.class, pageCollection).last() : getActivePage3());
        setFirstPage(pageArray.length > 0 ? Invoker.of(DjvuPage.class, pageCollection).first() : getActivePage3());
    }

    /**
     * Null options skip the user data, and a DjvuDataLoader is installed in either case.
     */
    private void applyOptions(LoadOptions2 loadOptions) {
        if (loadOptions != null) {
            setUserData(loadOptions.getCustomData());
        }
        setDataLoader(new DjvuDataLoader(this));
    }

    /**
     * Sends this image as sender and the property name in PropertyChangedArgs to the handler taken
     * from propertyChanged. When that handler is null, nothing is sent.
     */
    private void openLocation(String propertyName) {
        RectangleKind<PropertyChangedArgs> dispatcher = propertyChangedHandler;
        if (dispatcher != null) {
            dispatcher.invoke(this, new PropertyChangedArgs(propertyName));
        }
    }

    /**
     * Replaces only the root chunk tree. The pages and the cached metadata and outline still refer
     * to the earlier parse.
     */
    private void notifyDataSaved(StreamReader streamReader) {
        rootContainer = new ChunkContainer(streamReader, null, this);
    }
}
