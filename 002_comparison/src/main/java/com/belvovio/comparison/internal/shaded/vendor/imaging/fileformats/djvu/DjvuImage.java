/*
 * Loads a DjVu document from a stream into a tree of chunks and exposes it as a multipage raster
 * image whose pages are DjvuPage objects. Construction runs load, which checks the "AT&T" header,
 * parses the root form chunk, builds the page array and selects the first page as active.
 * Selecting an active page recomputes its previous and next neighbours, drops the cached data of
 * the other pages and starts a background thread that preloads the two neighbours. Every setter
 * except setDataHandler raises a property-changed notification, and only when the value differs,
 * through the handler installed by the PropertyChanged field. Disposal stops the background thread
 * before it disposes the pages.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.fileformats.djvu;

import com.belvovio.comparison.internal.c.a.i.IColorPalette;
import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.i.LoadOptions;
import com.belvovio.comparison.internal.c.a.i.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.StreamContainer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.coreexceptions.imageformats.DjvuImageException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunkids.ChunkId;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.Chunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.DataHandlerChunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.DirectoryChunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.FormChunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.InfoChunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.chunks.SharedDataChunk;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.data.DataHandler;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.directory.DirectoryEntry;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.djvu.ChunkSearch;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.djvu.DjvuDataLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.djvu.DjvuReader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.enumerable.EnumerableExtensions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.functional.Functions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.handlers.DefaultDataHandler;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.logging.Log;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.query.Query;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.queues.ItemQueue;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.typecheck.ImageUtils;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.ArrayConverter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.Maths;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Event;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.IDisposable;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.PropertyChangedEventArgs;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.PropertyChangedEventHandler;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Threading.Thread;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Threading.ThreadAbortException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Threading.ThreadStart;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.collections.Generic.List;
import com.belvovio.comparison.internal.shaded.vendor.imaging.system.io.Stream;

import java.util.Iterator;

public final class DjvuImage extends RasterCachedMultipageImage {
    /**
     * Only ever set to 0 during load, through setIdentifier, so a notification fires only if the
     * value changes.
     */
    private int identifier;
    /**
     * Root form chunk built by createDocument; every chunk lookup in this class starts from its
     * children.
     */
    private FormChunk djvuDocument;
    /**
     * Cached result of getRootNode; it stays null when no directory chunk is found, so the search
     * is repeated on each call.
     */
    private DirectoryChunk rootNode;
    /**
     * Comes from the load options, from a data-handler chunk found by getDataHandler, or from the
     * DefaultDataHandler created in initialize.
     */
    private DataHandler dataHandler;
    /**
     * Pages in document order, numbered from 1; replaced through setPages and set to null on
     * disposal.
     */
    private DjvuPage[] pages;
    private DjvuPage activePage;
    private DjvuPage firstPage;
    private DjvuPage lastPage;
    /**
     * Neighbour references recomputed by updateNeighbors whenever the active page changes; at
     * either end of the document they point back at the active page itself.
     */
    private DjvuPage nextPage;
    private DjvuPage previousPage;
    private DjvuReader reader;
    private Stream stream;
    /**
     * Replaced by every call to startBackgroundUpdate, so disposal waits only for the most recent
     * preload thread.
     */
    private Thread backgroundThread;

    /**
     * Set by the PropertyChangedEvent constructor while the PropertyChanged field is initialised,
     * so it is already non-null when the constructor body calls load.
     */
    PropertyChangedEventHandler propertyChangedHandler;

    public final Event<PropertyChangedEventHandler> PropertyChanged = new PropertyChangedEvent(this);

    public DjvuImage(Stream stream, LoadOptions options) {
        // load parses the whole document and selects the active page before the loaded stream
        // length is recorded.
        load(stream, options);
        // the length is passed by reference
        long[] streamLength = {loadedStreamLength};
        Image.updateLoadedStreamLength(streamLength, stream);
        loadedStreamLength = streamLength[0];
    }
    
    private void setIdentifier(int value) {
        if (identifier != value) {
            identifier = value;
            raisePropertyChanged("Identifier");
        }
    }

    @Override
    public int getPageCount() {
        return this.pages.length;
    }

    @Override
    public Image[] getPages() {
        return pages;
    }

    public final DjvuPage[] getDjvuPages() {
        verifyNotDisposed();
        return pages;
    }

    private void setPages(DjvuPage[] value) {
        // The comparison is by reference, so passing the same array instance raises no event.
        if (this.getPages() != value) {
            pages = value;
            raisePropertyChanged("Pages");
        }
    }

    @Override
    @Deprecated
    public Image getDefaultPage() {
        // Returns the raw field, which may be null, where getActivePage would throw.
        return activePage;
    }

    public DjvuPage getActivePage() {
        verifyNotDisposed();
        if (activePage == null) {
            throw new DjvuImageException("There is no active page selected.");
        }
        return activePage;
    }

    public void setActivePage(DjvuPage value) {
        verifyNotDisposed();
        // A null value or the page that is already active is ignored, so neither recomputes
        // neighbours nor restarts the preload.
        if (value != null && this.activePage != value) {
            // A page with no container is accepted as well as one owned by this image.
            if (!((value.getContainer() == this) || (value.getContainer() == null))) {
                throw new DjvuImageException("The active page cannot be set as it belongs to another image.");
            }
            activePage = value;
            // Update Neighbors
            updateNeighbors();
            // Neighbours are set first because the background thread loads getPreviousPage and
            // getNextPage.
            startBackgroundUpdate();
            raisePropertyChanged("ActivePage");
        }
    }

    private void setFirstPage(DjvuPage value) {
        if (firstPage != value) {
            firstPage = value;
            raisePropertyChanged("FirstPage");
        }
    }

    private void setLastPage(DjvuPage value) {
        if (this.lastPage != value) {
            this.lastPage = value;
            raisePropertyChanged("LastPage");
        }
    }

    public DjvuPage getNextPage() {
        verifyNotDisposed();
        if (nextPage == null) {
            throw new DjvuImageException("The next page can not be found");
        }
        return nextPage;
    }

    private void setNextPage(DjvuPage value) {
        if (this.nextPage != value) {
            this.nextPage = value;
            raisePropertyChanged("NextPage");
        }
    }

    public DjvuPage getPreviousPage() {
        verifyNotDisposed();
        if (previousPage == null) {
            throw new DjvuImageException("The previous page can not be found");
        }
        return previousPage;
    }

    private void setPreviousPage(DjvuPage value) {
        if (previousPage != value) {
            previousPage = value;
            raisePropertyChanged("PreviousPage");
        }
    }

    public DirectoryChunk getRootNode() {
        if (rootNode == null) {
            // The search runs over the root form's children for a directory chunk; the result is
            // cached only once one is found.
            rootNode = (DirectoryChunk) ChunkSearch
                    .findChunk(ArrayConverter.toList(djvuDocument.getChildren()), ChunkId.DIRECTORY.intValue(),
                            new Functions.Func<Chunk, Boolean>() {
                                @Override
                                public Boolean invoke(Chunk item) {
                                    return item.getId() == ChunkId.DIRECTORY.intValue();
                                }
                            });
        }
        return rootNode;
    }

    public DataHandler getDataHandler() {
        if (dataHandler == null) {
            // Same lazy lookup as getRootNode, but for the data-handler chunk; a handler already
            // stored from the load options skips the search.
            dataHandler = (DataHandlerChunk) ChunkSearch
                    .findChunk(ArrayConverter.toList(djvuDocument.getChildren()), ChunkId.DATA_HANDLER.intValue(),
                            new Functions.Func<Chunk, Boolean>() {
                                @Override
                                public Boolean invoke(Chunk item) {
                                    return item.getId() == ChunkId.DATA_HANDLER.intValue();
                                }
                            });
        }
        return dataHandler;
    }

    private void setDataHandler(DataHandler value) {
        // getDataHandler may first run the lazy chunk search; the field is replaced only when the
        // new value differs from what that returns.
        if (getDataHandler() != value) {
            dataHandler = value;
        }
    }

    /* Image Overrides */
    /// <summary>
    /// Gets the file format of the image.
    /// </summary>
    @Override
    public long getFileFormat() {
        return 1024L;
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Page dimensions are left unchanged.
    }

    /**
     * Checks whether the container's stream starts with the "AT&T" header;
     * throws if it does not and {@code throwException} is set.
     */
    public static boolean isDjvuStream(StreamContainer container,
            boolean throwException) {
        byte[] firstBytes = new byte[4];
        Stream stream = container.getSourceStream();
        // Seeking and reading happen under the container's sync root, so another user of the same
        // stream cannot move the position in between.
        synchronized (container.getSyncRoot()) {
            stream.setPosition(0);
            stream.read(firstBytes, 0, firstBytes.length);
        }
        // Each byte is masked to an unsigned value before it is compared with the ASCII
        // characters; bytes the read leaves unfilled stay zero and fail the check.
        boolean isDjvu = ((firstBytes[0] & 0XFF) == 'A')
                && ((firstBytes[1] & 0XFF) == 'T')
                && ((firstBytes[2] & 0XFF) == '&')
                && ((firstBytes[3] & 0XFF) == 'T');

        if (!isDjvu && throwException) {
            throw new com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.Exception(
                    "File header is invalid");
        }

        return isDjvu;
    }

    /**
     * Finds the directory entry with the given name, then keeps the chunks of the requested class
     * whose position lies 8 bytes past that entry's offset and hands them to
     * ChunkSearch.findChunkById; returns null when there is no directory, no such entry or no
     * chunk of that class.
     */
    public final <TItem extends Chunk> TItem findItem(final Class<TItem> clazz,
            final String name) {
        DirectoryChunk root = getRootNode();
        if (root == null) {
            return null;
        }

        // The one-element array lets the anonymous filter below read the entry found here.
        final DirectoryEntry[] nodes = new DirectoryEntry[] { ChunkSearch
                .findFirst(ArrayConverter.toList(root.getEntries()), new Functions.Func<DirectoryEntry, Boolean>() {
                    @Override
                    public Boolean invoke(DirectoryEntry item) {
                        return StringFormatter.areEqual(item.getName(), name);
                    }
                }) };
        if (nodes[0] == null) {
            return null;
        }
        Chunk[] items = djvuDocument.findChunks(clazz);
        Chunk foundItem = null;

        if (items.length > 0) {
            foundItem = ChunkSearch.findChunkById(Query.from(
                    Chunk.class,
                    ArrayConverter.toList(items))
                    .where(new Functions.Func<TItem, Boolean>() {
                        @Override
                        public Boolean invoke(TItem item) {
                            // Example: an entry with offset 100 matches a chunk whose position is
                            // 108.
                            return item.getPosition() - 8L == nodes[0].getOffset();
                        }
                    }).cast(Chunk.class), ChunkId.DIRECTORY);
        }

        return (TItem) foundItem;
    }
    
    @Override
    public void resize(int newWidth, int newHeight, int interpolationType) {
        super.resize(newWidth, newHeight, interpolationType);
    }
    
    @Override
    public void rotateFlip(int rotateFlipMethod) {
        super.rotateFlip(rotateFlipMethod);
    }
    
    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette palette) {
        super.dither(ditheringMethod, bitsPerPixel, palette);
    }
    
    @Override
    public void grayscale() {
        super.grayscale();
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
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        super.filter(rectangle.Clone(), options);
    }
    
    @Override
    public void cacheData() {
        super.cacheData();
    }
    
    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        throw new NotImplementedException();
    }
    
    @Override
    protected boolean doUseRecursion(int options) {
        return true;
    }

    /// <summary>
    /// Releases the managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources() {
        verifyNotDisposed();
        try {
            if (backgroundThread != null) {
                try {
                    // The thread is aborted only when its state reads 0, but it is joined in every
                    // case, so no preload is still running when the pages are disposed below.
                    if (backgroundThread.get_ThreadState() == 0) {
                        backgroundThread.abort();
                    }

                    backgroundThread.join();
                } catch (ThreadAbortException ex) {
                }
            }
            for (DjvuPage djvuPage : pages) {
                djvuPage.dispose();
            }
            // All page references are cleared so that none outlives the disposed page objects.
            pages = null;
            firstPage = null;
            lastPage = null;
            nextPage = null;
            previousPage = null;
            activePage = null;
        } finally {
            // The base release runs even when stopping the thread or disposing a page throws.
            super.releaseManagedResources();
        }
    }

    /* Methods */
    private void initialize(DjvuReader reader) {
        // A missing header throws here, before any chunk is parsed.
        isDjvuStream(new StreamContainer(reader.getStream()), true);
        // Create Document
        createDocument(reader);

        // Build Pages
        buildPages();

        // Create Data Handler
        if (getDataHandler() == null) {
            // Reached only when neither the load options nor the document supplied a handler.
            setDataHandler(new DefaultDataHandler(this));
        }

        // Set Active Page
        DjvuPage[] pagesList = getDjvuPages();
        IGenericList<DjvuPage> pagesList2 = ArrayConverter
                .toList(pagesList);
        // firstOrDefault yields null for a document without pages, and setActivePage ignores null.
        setActivePage((DjvuPage) Query
                .from(DjvuPage.class, pagesList2)
                .firstOrDefault());
        // For pages [p1, p2, p3], the last page is p3 and the first page is p1.
        setLastPage(pagesList.length > 0 ? Query.from(
                DjvuPage.class, pagesList2).last() : getActivePage());
        setFirstPage(pagesList.length > 0 ? Query.from(
                DjvuPage.class, pagesList2).first() : getActivePage());
    }

    private void buildPages() {
        // Stays null in the "DJVU" branch, so pages built by the second loop then get no directory
        // entry.
        ItemQueue<DirectoryEntry> pagesList = null;
        ItemQueue<InfoChunk> imagePropertiesList = new ItemQueue<InfoChunk>(
                ArrayConverter.toList(djvuDocument
                        .findChunks(InfoChunk.class)));
        SharedDataChunk[] pagesData = (SharedDataChunk[]) djvuDocument
                .findChunks(SharedDataChunk.class);
        List<DjvuPage> tempList = new List<DjvuPage>();
        // Numbering starts at 1 and is shared by both loops, so after the "DJVU" branch builds
        // page 1 the second loop continues from 2.
        int pageIndex = 1;

        Chunk[] items = djvuDocument.getChildren();
        // A first child typed "DJVU" takes the branch that builds one page from the first form
        // chunk; any other layout queues the root directory's page entries instead.
        if (items.length > 0 && "DJVU".equals(items[0].getTypeName()))

        {
            for (Chunk item : items) {
                if (ImageUtils.isOfType(item, FormChunk.class)) {
                    FormChunk chunk = (FormChunk) item;
                    // The form chunk receives the whole top-level chunk array before the info and
                    // shared-data chunks are searched again.
                    chunk.setChunks(items);
                    imagePropertiesList = new ItemQueue<InfoChunk>(
                            ArrayConverter.toList(djvuDocument
                                    .findChunks(InfoChunk.class)));
                    pagesData = (SharedDataChunk[]) djvuDocument
                            .findChunks(SharedDataChunk.class);

                    InfoChunk imagePropertiesNode = (EnumerableExtensions
                            .count(imagePropertiesList) > 0)
                            ? (InfoChunk) imagePropertiesList.dequeue() : null;
                    tempList.addItem(new DjvuPage(pageIndex++, this, null,
                            imagePropertiesNode, pagesData, chunk));
                    // Only the first form chunk is used in this branch.
                    break;
                }
            }
        } else {
            // This branch needs a directory chunk from getRootNode; its page entries are queued in
            // directory order.
            pagesList = new ItemQueue<DirectoryEntry>(
                    Query
                            .from(DirectoryEntry.class,
                                    ArrayConverter.toList(getRootNode().getEntries()))
                            .where(new Functions.Func<DirectoryEntry, Boolean>() {
                                @Override
                                public Boolean invoke(DirectoryEntry item) {
                                    return item.isPage();
                                }
                            }));
        }

        // Runs in both branches: every top-level form chunk that contains a PAGE_INFO child
        // becomes a page.
        for (Chunk item : items) {
            if (ImageUtils.isOfType(item, FormChunk.class)) {
                FormChunk chunk = (FormChunk) item;
                if (Query.from(Chunk.class,
                        ArrayConverter.toList(chunk.getChildren()))
                        .any(new Functions.Func<Chunk, Boolean>() {
                            @Override
                            public Boolean invoke(Chunk item) {
                                return item.getId() == ChunkId.PAGE_INFO
                                        .intValue();
                            }
                        })) {
                    // Entries and info chunks are taken from their queues in order. With three
                    // such forms, entries E1 to E3 and info chunks I1 to I3, page 1 gets E1 and
                    // I1, page 2 gets E2 and I2, and page 3 gets E3 and I3; once a queue is empty,
                    // later pages receive null.
                    DirectoryEntry pageNode = pagesList != null && pagesList.size() > 0 ? (DirectoryEntry) pagesList
                            .dequeue() : null;
                    InfoChunk imagePropertiesNode = imagePropertiesList
                            .size() > 0 ? (InfoChunk) imagePropertiesList
                            .dequeue() : null;
                    tempList.addItem(new DjvuPage(pageIndex++, this, pageNode,
                            imagePropertiesNode, pagesData, chunk));
                }
            }
        }
        // setPages raises a notification only if the new array is a different instance.
        setPages((DjvuPage[]) tempList
                .toArray(new DjvuPage[0]));
    }

    /**
     * Creates the document.
     * 
     * @param reader
     *            The reader.
     */
    private void createDocument(final DjvuReader reader) {
        // Builds the chunk tree from the reader; the result is the root whose getChildren and
        // findChunks the rest of the class searches.
        djvuDocument = new FormChunk(reader, null, this);
    }

    /**
     * Starts the background update.
     */
    private void startBackgroundUpdate() {
        final DjvuImage image = this;
        // Every page except the active one drops its cached data before the neighbours are
        // preloaded again.
        Iterator<DjvuPage> enumerable = Query
                .from(DjvuPage.class, ArrayConverter.toList(getDjvuPages()))
                .where(new Functions.Func<DjvuPage, Boolean>() {
                    @Override
                    public Boolean invoke(DjvuPage item) {
                        return item != getActivePage();
                    }
                }).iterator();
        try {
            while (enumerable.hasNext()) {
                DjvuPage djvuPage = enumerable.next();
                djvuPage.releaseCachedData();
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (ImageUtils.isAssignable(enumerable, IDisposable.class)) {
                ((IDisposable) enumerable).dispose();
            }
        }

        // A new thread is created on each call and replaces the field; an earlier thread is not
        // waited for here.
        backgroundThread = new Thread(new ThreadStart() {
            @Override
            public void invoke() {
                try {
                    // Call the neighbor pages
                    if (!image.getDisposed())
                    {
                        // On the first page the previous page is the active page itself, so its
                        // data is loaded here too.
                        getPreviousPage().loadImageData();
                        getNextPage().loadImageData();
                    }
                } catch (Throwable ex) {
                    Log.write("Error updating the background image!");
                    Log.writeException(ex);
                }
            }
        });
        backgroundThread.set_Priority(0);
        backgroundThread.set_IsBackground(true);
        backgroundThread.start();
    }

    /**
     * Updates the neighbors.
     */
    private void updateNeighbors() {
        Image[] temp = getPages();
        // Returns early while the pages are not yet built.
        if (temp == null) {
            return;
        }
        for (int i = 0; i < temp.length; i++) {
            if (pages[i] != getActivePage()) {
                continue;
            }

            // Indices are clamped to the array bounds: with five pages and the active page at
            // index 4, previous is pages[3] and next is pages[4], the active page itself.
            int previousPageIndex = Maths.max((i - 1), 0);
            int nextPageIndex = Maths.min((i + 1), pages.length - 1);

            // Each setter raises its own notification only when that neighbour changes.
            setPreviousPage(pages[previousPageIndex]);
            setNextPage(pages[nextPageIndex]);
            break;
        }
    }

    /**
     * Raises the property changed.
     * 
     * @param propertyName
     *            Name of the property.
     */
    private void raisePropertyChanged(String propertyName) {
        // Copying the handler into a local keeps the null check and the call on the same
        // reference.
        PropertyChangedEventHandler handler = propertyChangedHandler;
        if (handler != null) {
            handler.invoke(this, new PropertyChangedEventArgs(
                    propertyName));
        }
    }

    private void load(Stream stream, LoadOptions loadOptions) {
        // Zero-length streams are rejected before any reader is created.
        if (stream.getLength() == 0) {
            throw new DjvuImageException("Stream is empty");
        }

        // The field starts at 0, so on a fresh image this raises no notification.
        setIdentifier(0);
        reader = new DjvuReader(stream);
        this.stream = stream;
        // Options are applied before initialize, so a handler they supply prevents both the
        // document search and the creation of the default handler.
        applyLoadOptions(loadOptions);
        initialize(reader);
    }

    private void applyLoadOptions(LoadOptions loadOptions) {
        if (loadOptions != null) {
            // A non-null options object overwrites the field even when its handler is null; the
            // lazy chunk search then runs later.
            dataHandler = loadOptions.getDataHandler();
        }

        // The data loader is installed before initialize parses the document and builds the pages.
        setDataLoader(new DjvuDataLoader(this));
    }
}
