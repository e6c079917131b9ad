/*
 * Loads a document from either a zip archive or a bare chunked stream and builds a tree of nodes
 * under a RootNode. loadDocument detects the container and, for a zip, first opens the data files
 * and colour profiles. It then opens a PageStream on the main payload, reads the version and hands
 * the stream to parseChildren and parseElement. These walk length-prefixed blocks, recursing into
 * list blocks through sub-streams that are copied into memory or temporary files when flagged
 * compressed. Each section block stores a PageState in pageTable so that loadPage can later seek
 * back and fill that page, and every stream opened along the way stays in disposables until
 * releaseManagedResources.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pagecache;

import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.BlockNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.ContainerNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.DocumentElement;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.ImageNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.NoteNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.RootNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.SectionNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.SpanNode;
import com.belvovio.comparison.internal.imaging2.document.tree.nodes.WrapperNode;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.buffers.IntBuffer;
import com.belvovio.comparison.internal.imaging2.internal.collections.PageTable;
import com.belvovio.comparison.internal.imaging2.internal.elements.ElementFactory;
import com.belvovio.comparison.internal.imaging2.internal.elements.ElementRegistry;
import com.belvovio.comparison.internal.imaging2.internal.format.ContainerFormat;
import com.belvovio.comparison.internal.imaging2.internal.loaders.ElementFilter;
import com.belvovio.comparison.internal.imaging2.internal.loaders.ElementLoader;
import com.belvovio.comparison.internal.imaging2.internal.loaders.UnitReader;
import com.belvovio.comparison.internal.imaging2.internal.logging.Logger2;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging2.internal.profiles.ProfileMap;
import com.belvovio.comparison.internal.imaging2.internal.readers.ChunkedStreamReader;
import com.belvovio.comparison.internal.imaging2.internal.runtime.ObjectBase;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.shapes.ShapeElement;
import com.belvovio.comparison.internal.imaging2.internal.tempfiles.FileAccess;
import com.belvovio.comparison.internal.imaging2.internal.tempfiles.TempFileStream;
import com.belvovio.comparison.internal.imaging2.internal.text.RunElement;
import com.belvovio.comparison.internal.imaging2.internal.util.BitConverter;
import com.belvovio.comparison.internal.imaging2.internal.util.Predicate2;
import com.belvovio.comparison.internal.imaging2.internal.util.StringFormatter;
import com.belvovio.comparison.internal.imaging2.internal.zip.ZipContainer;
import com.belvovio.comparison.internal.core.media.imaging.loading.TextStyle;
import com.belvovio.comparison.internal.imaging2.system.Disposable;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.imaging2.system.writer.MemoryStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.TextLineReader;

import java.util.Iterator;

public class DocumentLoader extends ResourceOwner {
    /**
     * Set from the payload header in loadDocument or renderPage, and overwritten by a version
     * block in parseElement; the 400, 600, 700, 1500 and 1600 thresholds choose behaviour
     * throughout.
     */
    private int version;
    /**
     * Derived with the version: 16 when version is below 600, otherwise 32.
     */
    private int charSize;
    /**
     * Stays null until parseRoot runs, so renderPage and loadPage need loadDocument to have
     * succeeded first.
     */
    private RootNode rootNode;
    /**
     * Filled by loadSpecialElements, one OffsetStream per profile folder name; both the
     * OffsetStream and its base stream are disposed on release.
     */
    private final ProfileMap colorProfiles = new ProfileMap();
    /**
     * Streams opened while parsing, kept alive for the nodes and released together in
     * releaseManagedResources; renderPage trims back only what it added.
     */
    private final ObjectList<Disposable> disposables = new ObjectList<>();
    /**
     * 0 for a zip archive, 1 for a bare chunked file, -1 when neither signature matches.
     */
    private final int containerType;
    private final ElementRegistry elementRegistry = new ElementRegistry();
    /**
     * Maps a section's page id to the stream position and length table from which its content can
     * be read later.
     */
    private final PageTable<PageState> pageTable = new PageTable<>();
    private final DataStream stream;
    /**
     * Data-file streams in the order their names appear in the list file; readStreamRef looks them
     * up by that index.
     */
    private final ObjectList<PageStream> streams = new ObjectList<>();
    private final BufferSizeHint options;
    public final TextStyle pageSource;
    /**
     * 1 MiB; compressed parts up to this many bytes are copied into memory, and larger ones go to
     * a temporary file.
     */
    private static final long maxMemorySize = 1048576;
    private short layer;
    private short colorIndex;
    /**
     * When set, readElement drops elements that are not required, and run blocks are skipped
     * rather than read.
     */
    private boolean skipElements;
    private boolean readOnly;
    public int pageCounter = 0;
    /**
     * Gives each RunElement of a page a running index starting at 0; reset when a section starts
     * and in loadPage, so runs at the same position on different pages share an index.
     */
    private int itemCounter = 0;
    /**
     * True only while loadPage is filling a section; a section block met during that time makes
     * parseElement fail.
     */
    private boolean loadingPage = false;
    /**
     * Section that receives images and runs; run blocks need it to be set by an earlier section
     * block.
     */
    private SectionNode currentSection;
    /**
     * Most recent memory-backed part; parseElement disposes it as soon as the next memory part is
     * opened.
     */
    private DataStream lastStream = null;

    public DocumentLoader(DataStream stream0, BufferSizeHint options, TextStyle pageSource) {
        // detectSignature reads four bytes and seeks back, so the stream must be seekable and
        // positioned at the start of the container.
        containerType = detectSignature(stream0);
        stream = stream0;
        this.pageSource = pageSource;
        this.options = options;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public int getCharSize() {
        return charSize;
    }

    public void setCharSize(int value) {
        charSize = value;
    }

    public RootNode getRootNode() {
        return rootNode;
    }

    public ProfileMap getColorProfiles() {
        return colorProfiles;
    }

    public ElementRegistry getElementRegistry() {
        return elementRegistry;
    }

    public TextStyle getPageSource() {
        return pageSource;
    }

    public short getLayer() {
        return layer;
    }

    public void setLayer(short value) {
        layer = value;
    }

    public short getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(short value) {
        colorIndex = value;
    }

    public boolean isSkipElements() {
        return skipElements;
    }

    public void setSkipElements(boolean value) {
        skipElements = value;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean value) {
        readOnly = value;
    }

    /**
     * Probes a stream without building a tree; any RuntimeException while reading counts as not
     * valid.
     */
    public static boolean isValidContainer(DataStream stream) {
        try {
            int signature = detectSignature(stream);
            if (signature < 0) {
                return false;
            }
            // Passed as a fresh array, so the version read here is discarded and only the success
            // of the read matters.
            int version = 0;
            PageStream pageStream = openContainer(signature, BufferSizeHint.DEFAULT, stream, true);
            try {
                boolean abrt = pageStream == null || !readPayload(pageStream, new int[]{version});
                return !abrt;
            } finally {
                if (pageStream != null) {
                    pageStream.dispose();
                }
            }
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Releases in a fixed order: colour profiles with their base streams, then data-file
        // streams, then page streams, then the other disposables, and finally the tree.
        Iterator iterator = colorProfiles.iterator();
        while (iterator.hasNext()) {
            KeyValuePair profile = (KeyValuePair) iterator.next();
            ((OffsetStream) profile.getValue()).getBaseStream().dispose();
            ((OffsetStream) profile.getValue()).dispose();
        }
        colorProfiles.clear();
        Iterator iterator2 = streams.iterator();
        while (iterator2.hasNext()) {
            PageStream dataStream = (PageStream) iterator2.next();
            dataStream.getStream().close();
            dataStream.close();
        }
        streams.clear();
        Iterator iterator3 = pageTable.iterator();
        try {
            while (iterator3.hasNext()) {
                PageTable.PageEntry entry = (PageTable.PageEntry) iterator3.next();
                ((PageState) entry.getValue()).getStream().getStream().dispose();
                ((PageState) entry.getValue()).getStream().dispose();
            }
        } finally {
            // Disposes the iterator itself when it is disposable, even if disposing an entry
            // threw.
            if (TypeCaster.as(iterator3, Disposable.class)) {
                ((Disposable) iterator3).dispose();
            }
        }
        pageTable.clear();
        Iterator iterator4 = disposables.iterator();
        try {
            while (iterator4.hasNext()) {
                Disposable disposable = (Disposable) iterator4.next();
                if (disposable != null) {
                    // Temporary file streams are closed before their file is deleted by name, and
                    // then the stream is disposed as well.
                    FileStream fileStream = TypeCaster.as(disposable, FileStream.class);
                    if (fileStream != null) {
                        fileStream.close();
                        FileStreamFactory.delete(fileStream.getName());
                    }
                    disposable.dispose();
                }
            }
        } finally {
            if (TypeCaster.as(iterator4, Disposable.class)) {
                ((Disposable) iterator4).dispose();
            }
        }
        disposables.clear();
        // This stream is also held in disposables, so here only the reference is dropped.
        lastStream = null;
        if (rootNode != null) {
            rootNode.dispose();
            rootNode = null;
        }
        super.releaseManagedResources();
    }

    /**
     * Climbs past WrapperNode ancestors to the first container that is not a wrapper; a wrapper
     * without a parent yields null.
     */
    private static ContainerNode unwrapNode(ContainerNode containerNode) {
        if (containerNode instanceof WrapperNode) {
            return unwrapNode(containerNode.getParent());
        }
        return containerNode;
    }

    /**
     * Reopens the container from offset 0 and parses it again into the existing tree with a page
     * filter, then puts the source stream back where it was.
     */
    public final boolean renderPage(int index) {
        PageStream pgStream;
        boolean abrt;
        // Index of the last disposable from before this call. For example, with 3 entries this is
        // 2; if parsing adds 2 more, the finally loop disposes entries 4 and 3 and removes them.
        int numberOfObjects = disposables.size() - 1;
        final long offset = stream.getPosition();
        stream.setPosition(0);
        try {
            stream.setPosition(0);
            pgStream = openContainer(containerType, options, stream, false);
            try {
                int[] args = new int[]{0};
                abrt = pgStream == null || !readPayload(pgStream, args);
                if (abrt) {
                    return false;
                }
                version = args[0];
                abrt = version == 0;
                if (abrt) {
                    return false;
                }
                // Rewinds the payload after the header read so that parsing starts at its first
                // block.
                pgStream.getStream().seek(0, 0);
                return parseChildren(pgStream, rootNode, null, index);
            } finally {
                if (pgStream != null) {
                    pgStream.dispose();
                }
            }
        } finally {
            stream.setPosition(offset);
            // dispose only what was opened during this call
            for (int i = disposables.size() - 1; i > numberOfObjects; i--) {
                Disposable disposable = disposables.get_Item(i);
                if (disposable != null && TypeCaster.is(disposable, Disposable.class)) {
                    disposable.dispose();
                }
                disposables.removeAt(i);
            }
        }
    }

    /**
     * Requires version to be nonzero; it builds a fresh RootNode and parses the whole payload from
     * offset 0.
     */
    public boolean parseRoot(PageStream pageStream) {
        boolean abrt = version == 0;
        if (abrt) {
            return false;
        }
        pageStream.getStream().seek(0, 0);
        rootNode = RootNode.create(pageSource, colorProfiles);
        return parseChildren(pageStream, rootNode, null, -1);
    }

    private boolean parseRootAt(PageStream stream, int pageIndex) {
        if (version == 0) {
            return false;
        }
        stream.getStream().seek(0, 0);
        return parseChildren(stream, rootNode, null, pageIndex);
    }

    /**
     * Zip-only setup. It reads the list of data files and the colour profile folders, then
     * restores the source position after the archive is closed.
     */
    private void loadSpecialElements() {
        long offset = stream.getPosition();
        try (ZipContainer archive = new ZipContainer(stream)) {
            String streamPath = "content\\dataFileList.dat";
            if (archive.containsEntry(streamPath)) {
                DataStream file = archive.openEntry(streamPath);
                try {
                    TextLineReader s = new TextLineReader(file);
                    try {
                        while (!s.isEndOfStream()) {
                            // Each line of the list file names one entry under content\data\, and
                            // the order of the lines fixes the index used by readStreamRef.
                            String fileName = StringFormatter.concat(new String[]{"content\\data\\", s.readLine()});
                            streams.addItem(new PageStream(archive.openEntry(fileName), options));
                        }
                    } finally {
                        s.dispose();
                    }
                } finally {
                    file.dispose();
                }
            }
            String search = "color/profiles/";
            Iterator iterator = archive.listEntries(search, true).iterator();
            try {
                while (iterator.hasNext()) {
                    String fileName = (String) iterator.next();
                    // Lists the entries inside this profile's folder; only the first entry is
                    // opened, and a name already present in colorProfiles is skipped.
                    ObjectList entries = archive.listEntries(StringFormatter.concat(new String[]{search, fileName, "/"}), false);
                    if (!entries.isEmpty() && !colorProfiles.containsKey(fileName)) {
                        colorProfiles.addItem(fileName, new OffsetStream(archive.openEntry(StringFormatter.concat(new String[]{search, fileName, "/", (String) entries.get_Item(0)}))));
                    }
                }
            } finally {
                if (TypeCaster.as(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        stream.setPosition(offset);
    }

    public boolean loadDocument() {
        boolean abrt;
        int[] args;
        // Data files and profiles must be loaded before parsing, because readElement may redirect
        // into streams and nodes use colorProfiles.
        if (containerType == 0) {
            loadSpecialElements();
        }
        PageStream pgStream = openContainer(containerType, options, stream, false);
        try {
            int version = 0;
            args = new int[]{version};
            // readPayload writes the version into args[0]; a null stream or a failed read stops
            // the load before any tree is built.
            abrt = pgStream == null || !readPayload(pgStream, args);
            if (abrt) {
                return false;
            }
            this.version = args[0];
            boolean parsed = parseRoot(pgStream);
            // For a zip, the payload is an archive entry distinct from the source stream, so it is
            // registered in disposables and released with the loader.
            if (stream != pgStream.getStream()) {
                disposables.addItem(pgStream.getStream());
            }
            return parsed;
        } finally {
            if (pgStream != null) {
                pgStream.dispose();
            }
        }
    }

    /**
     * Returns true for an empty stream and false on the first block that fails; counter, when
     * non-empty, maps stored block lengths to real ones.
     */
    public final boolean parseChildren(PageStream stream, ContainerNode root, int[] counter, int pageIndex) {
        boolean abrt;
        while (!stream.isEndOfStream()) {
            abrt = !parseElement(stream, root, counter, pageIndex);
            if (abrt) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills one section on demand from the PageState saved when its section block was read; an
     * unknown id throws ArgumentException.
     */
    public boolean loadPage(int pageId) {
        boolean abrt = !pageTable.containsKey(pageId);
        if (abrt) {
            throw new ArgumentException(StringFormatter.format("PageId={0} not existing", new Object[]{Integer.valueOf(pageId)}));
        }
        pageCounter = 0;
        PageState pageState = pageTable.get(pageId);
        SectionNode section = pageState.getSection();
        abrt = section == null;
        if (abrt) {
            return false;
        }
        // From version 400 the page is rebuilt each time. For versions 400 to 1500, page 1 also
        // gets the children of the first section in pageTable.
        if (version >= 400) {
            section.getChildren().clear();
            section.setLastChild(null);
            abrt = version <= 1500 && pageId == 1;
            if (abrt) {
                section.getChildren().addRange(pageTable.getValueAt(0).getSection().getChildren());
            }
        } else {
            // Below version 400 a section that already has children is treated as loaded and is
            // not read again.
            abrt = !section.getChildren().isEmpty();
            if (abrt) {
                return true;
            }
        }
        // Seeks the page's own stream to the position recorded just after its section header.
        pageState.getStream().getStream().setPosition(pageState.getPosition());
        rootNode.setLastChild(section);
        itemCounter = 0;
        loadingPage = true;
        currentSection = section;
        currentSection.setLastChild(section);
        parseChildrenInto(section, pageState.getStream(), pageState.getCounters(), -1);
        // Prunes duplicate and empty containers from the freshly filled section before the loading
        // flag is cleared.
        collectNodes(section, null);
        loadingPage = false;
        return true;
    }

    private boolean parseChildrenInto(ContainerNode parent, PageStream stream, int[] counters, int pageIndex) {
        return parseChildren(stream, parent, counters, pageIndex);
    }

    /**
     * Delegates to ContainerFormat; version[0] receives the value and the return tells whether the
     * read succeeded.
     */
    private static boolean readPayload(PageStream stream, int[] version) {
        return ContainerFormat.readVersion(stream.getStream(), version);
    }

    private static int decodeVersion(byte value) {
        return ContainerFormat.decodeVersion(value);
    }

    private static boolean readPath(ZipContainer szip, String[] targetPath) {
        return ContainerFormat.findMainEntry(szip, targetPath);
    }

    /**
     * Returns a stream over the next length bytes of source. Uncompressed parts are a ChunkStream
     * view; compressed ones are copied into a MemoryStream, or a temporary file when larger than
     * maxMemorySize or when the memory copy throws.
     */
    private static DataStream openPart(PageStream source, int length, boolean isCompressed) {
        DataStream baseStream = source.getStream();
        long offset = baseStream.getPosition();
        // The view starts at the current position; source is not moved here, so for an
        // uncompressed part the caller's later seek skips past it.
        ChunkStream part = new ChunkStream(baseStream, offset, length);
        if (!isCompressed) {
            return part;
        }
        long pos = part.getPosition();
        // For example, a 2,000,000-byte part exceeds 1,048,576 and gets a temporary file straight
        // away, skipping the memory attempt.
        DataStream mms = createBuffer(part.getLength(), false);
        if (TypeCaster.is(mms, MemoryStream.class)) {
            try {
                copyStream(part, mms);
                part.dispose();
                // Leaves source just past the part, which parseElement relies on when it reads the
                // trailing length table.
                source.getStream().setPosition(offset + length);
                mms.setPosition(0);
                return mms;
            } catch (RuntimeException ignored) {
                // not enough memory for the part, fall back to a temporary file
                mms.dispose();
                mms = createBuffer(part.getLength(), true);
            }
        }
        // Rewinds the part so that the temporary-file copy starts from its first byte after a
        // failed memory copy.
        part.setPosition(pos);
        DataStream file = mms;
        String path;
        try {
            try {
                // Reaching here means the buffer is a TempFileStream, because a memory buffer
                // either returned above or was replaced by one.
                path = ((TempFileStream) file).getPath();
                try {
                    copyStream(part, file);
                } catch (RuntimeException e) {
                    file.dispose();
                    try {
                        FileStreamFactory.delete(path);
                    } catch (RuntimeException ignored) {
                    }
                    throw e;
                }
            } finally {
                part.dispose();
            }
        } finally {
            // The write handle is disposed, and the same path is reopened below for reading.
            file.dispose();
        }
        source.getStream().setPosition(offset + length);
        return new TempFileStream(path, FileAccess.Read, true);
    }

    /**
     * Copies through an 8 KiB buffer until the reader returns zero or less.
     */
    private static void copyStream(DataStream source, DataStream destination) {
        byte[] buffer = new byte[8 * 1024];
        ChunkedStreamReader reader = new ChunkedStreamReader(source, 1);

        try {
            int read = 0;
            read = reader.read(buffer, 0, buffer.length);
            while (read > 0) {
                destination.write(buffer, 0, read);
                read = reader.read(buffer, 0, buffer.length);
            }
        } finally {
            reader.dispose();
        }
    }

    private static DataStream createBuffer(long length, boolean forceFile) {
        if (!forceFile && length <= maxMemorySize) {
            // length is at most maxMemorySize here, so the int cast keeps its value.
            return new MemoryStream((int) length);
        } else {
            return new TempFileStream(FileAccess.Write, false);
        }
    }

    private static int detectSignature(DataStream stream) {
        byte[] pfx = new byte[4];
        stream.read(pfx, 0, 4);
        stream.seek(-4, 1);
        // Reads the four bytes as a little-endian int; seek(-4, 1) above moved back from the
        // current position, leaving the stream where it started.
        int signature = ((int) pfx[3] & 0xFF) << 24 | ((int) pfx[2] & 0xFF) << 16 | ((int) pfx[1] & 0xFF) << 8 | pfx[0] & 0xFF;
        // zip archive
        if (signature == 67324752) {
            return 0;
        }
        // bare RIFF file
        return signature == 1179011410 ? 1 : -1;
    }

    /**
     * Returns null for an unknown type or a zip without a main entry.
     */
    private static PageStream openContainer(int type, BufferSizeHint options, DataStream data, boolean isLazy) {
        boolean passed = type < 0;
        if (passed) {
            return null;
        }
        if (type == 0) {
            ZipContainer archive = new ZipContainer(data);
            try {
                // readPath fills slot 0 with the name of the main entry; the archive is disposed
                // once that entry is open.
                String[] empty = new String[]{null};
                passed = !readPath(archive, empty);
                if (passed) {
                    return null;
                }
                DataStream file = archive.openEntry(empty[0]);
                return new PageStream(file, options, isLazy);
            } finally {
                archive.dispose();
            }
        }
        if (type == 1) {
            // A bare file is parsed directly from the caller's stream, so the payload and the
            // source are the same object.
            return new PageStream(data, options);
        }
        return null;
    }

    /**
     * Hands element to the first direct child container marked to load into its last child and
     * clears that mark, so each mark takes exactly one element.
     */
    private static boolean addToPendingChild(ContainerNode parent, DocumentElement element) {
        ObjectList children = parent.getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ContainerNode child = TypeCaster.as(children.get_Item(i), ContainerNode.class);
            if (child != null && child.getLoadToLastChild()) {
                child.addChildObject(element);
                child.setLoadToLastChild(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Null elements, notes and blocks are never attached to the tree by parseElement.
     */
    private static boolean isInsertable(DocumentElement element) {
        if (element == null) {
            return false;
        }
        if (TypeCaster.is(element, NoteNode.class)) {
            return false;
        }
        return !TypeCaster.is(element, BlockNode.class);
    }

    /**
     * Reads one block: a 4-byte type, a 4-byte length, then the body. Leaf blocks become nodes via
     * readElement, and list blocks are parsed recursively. The stream always ends just past the
     * block, except for run blocks.
     */
    public final boolean parseElement(PageStream stream, DocumentElement obj, int[] counters, int pageIndex) {
        int blockType;
        int subType = 0;
        long step;
        ContainerNode container = (ContainerNode) (TypeCaster.is(obj, ContainerNode.class) ? obj : obj.getParent());
        // skip zero padding; the first non-zero byte is stepped back over below
        while (!stream.isEndOfStream() && (stream.readByte() & 0xFF) == 0) {
        }
        boolean abrt = stream.isEndOfStream();
        if (abrt) {
            return true;
        }
        // Steps back over the first non-zero byte, which the skip loop already consumed.
        stream.getStream().seek(-1, 1);
        blockType = stream.readInt32();
        int blockLength = stream.readInt32();
        if (counters != null && counters.length > 0) {
            if (blockLength < 0 || blockLength >= counters.length) {
                return false;
            }
            // With a length table, the stored length is an index. For example, counters {120, 48}
            // and a stored value of 1 give a body of 48 bytes, while a value of 2 fails.
            blockLength = counters[blockLength];
        }
        if (blockLength < 0) {
            return false;
        }
        // Body start; every exit that completes the block seeks to step + blockLength.
        step = stream.getStream().getPosition();
        // RIFF or LIST chunk
        abrt = blockType == 1179011410 || blockType == 1414744396;
        if (abrt) {
            subType = stream.readInt32();
            // From version 700 this subtype is handled as a leaf block rather than a list.
            if (subType == 1953264755 && version >= 700) {
                blockType = subType;
            }
        }
        abrt = blockType == 1179011410 || blockType == 1414744396;
        if (!abrt) {
            DocumentElement node = readElement(stream, blockType, blockLength, pageIndex);
            // When rendering a page above 0, nodes are read but not attached.
            if (pageIndex > 0 && node != null) {
                stream.getStream().seek(step + blockLength, 0);
                return true;
            }
            if (isInsertable(node)) {
                if (TypeCaster.is(node, ImageNode.class)) {
                    if (currentSection != null) {
                        if (currentSection.getFirstImage() == null) {
                            currentSection.setFirstImage(TypeCaster.as(node, ImageNode.class));
                        }
                        ContainerNode lastChild = currentSection.getLastChild();
                        // When the last child is an image other than the section's first image,
                        // the new image goes to that image's parent, making consecutive images
                        // siblings instead of nesting them.
                        if (TypeCaster.is(currentSection.getLastChild(), ImageNode.class) && currentSection.getLastChild() != currentSection.getFirstImage()) {
                            lastChild = lastChild.getParent();
                        }
                        lastChild.insertObject(node);
                        currentSection.setLastChild(TypeCaster.as(node, ImageNode.class));
                    } else {
                        // Images found before any section go into the section stored under page id
                        // 0 instead of the root.
                        if (container == rootNode && pageTable.getCount() > 0) {
                            container = pageTable.get(0).getSection();
                        }
                        unwrapNode(container).insertObject(node);
                    }
                } else if (TypeCaster.is(node, SpanNode.class) || TypeCaster.is(node, ShapeElement.class)) {
                    if (!addToPendingChild(container, node)) {
                        container.addChildObject(node);
                    }
                } else {
                    container.addChildObject(node);
                }
            }
        } else {
            // Nested content goes into the container's last child when there is one, otherwise
            // into the container itself.
            ContainerNode lastChild = container.getLastChild();
            ContainerNode document = container;
            if (lastChild != null) {
                document = lastChild;
            }
            // The subtype already took 4 bytes of the body.
            int partLength = blockLength - 4;
            if (subType == 1919970659) {
                // A compressed part carries its own part length and a fixed header; any header
                // value that differs rejects the block.
                partLength = stream.readInt32();
                stream.getStream().seek(12, 1);
                abrt = stream.readInt32() != 1735282755;
                if (abrt) {
                    return false;
                }
                abrt = stream.readInt16() != 1;
                if (abrt) {
                    return false;
                }
                abrt = stream.readInt16() != 4;
                if (abrt) {
                    return false;
                }
            } else if (subType == 1701273968) {
                if (loadingPage) {
                    return false;
                }
                SectionNode section = new SectionNode();
                // UnitReader fills the section header, including its page id; the stream position
                // afterwards is where loadPage later resumes.
                new UnitReader().load(stream, this, section, 0);
                rootNode.addChildObject(section);
                PageState state = new PageState();
                state.setStream(stream);
                state.setIndex(partLength);
                state.setPosition(stream.getStream().getPosition());
                state.setSection(section);
                itemCounter = 0;
                state.setCounters(counters);
                // A copy is stored, keyed by page id, along with the current length table, so
                // loadPage can read the page with the same length mapping.
                pageTable.put(section.getPageId(), state.copy());
                rootNode.setPageCount(rootNode.getPageCount() + 1);
                // only the first page is read right away, the others on demand
                if (section.getPageId() > 0) {
                    stream.getStream().seek(step + blockLength, 0);
                    return true;
                }
                currentSection = section;
                currentSection.setLastChild(section);
                collectNodes(section, null);
            } else if (subType == 543842927) {
                document = rootNode.getLastChild();
            } else if (subType == 544240231 || subType == 1735093868) {
                Logger2.debug("group");
            } else if ((subType & 0xffffff) == 5391427 || (subType & 0xffffff) == 7496803 || (subType & 0xffffff) == 7488579) {
                version = decodeVersion((byte) ((subType & 0xff000000L) >> 24));
                charSize = version < 600 ? 16 : 32;
            } else if (subType == 1952671094 || subType == 1953524835) {
                Logger2.debug("Vector");
            } else if (subType == 1920557420 && version > 1500) {
                // Body layout: 16 skipped bytes, then 4 data bytes; the run branch returns without
                // the final seek.
                if (!skipElements) {
                    RunElement run = new RunElement();
                    stream.getStream().seek(16, 1);
                    run.setData(stream.readBytes(4));
                    run.setIndex(itemCounter++);
                    ContainerNode parent = currentSection.getFirstImage();
                    if (parent == null) {
                        parent = currentSection;
                    }
                    parent.insertObject(run);
                    currentSection.setLastChild(run);
                    if (currentSection.getPageId() == 0) {
                        rootNode.getRuns().addItem(run);
                    } else if (currentSection.getPageId() > 0 && ((run.getData()[0] & 0xff) == 0 || (run.getData()[0] & 0xff) == 10)) {
                        RunElement copy = (RunElement) rootNode.getRuns().find(new Predicate2<RunElement>() {
                            @Override
                            public boolean test(RunElement item) {
                                return item.getIndex() == run.getIndex();
                            }
                        });
                        if (copy != null) {
                            run.getChildren().addRange(copy.getChildren());
                        }
                    }
                } else {
                    stream.getStream().seek(20, 1);
                }
                return true;
            }
            if (partLength < 0) {
                return false;
            }
            boolean compressed = subType == 1919970659;
            // The part is owned by disposables, and only that list disposes it on release.
            DataStream subFile = openPart(stream, partLength, compressed);
            disposables.addItem(subFile);
            if (subFile instanceof MemoryStream) {
                if (lastStream != null) {
                    lastStream.dispose();
                }
                lastStream = subFile;
            }
            try (PageStream pstream = new PageStream(subFile, options)) {
                if (!compressed) {
                    parseChildrenInto(document, pstream, counters, pageIndex);
                } else {
                    // the rest of the block holds the table that maps block lengths
                    long mlength = blockLength + step - stream.getStream().getPosition();
                    if (mlength < 0 || mlength > Integer.MAX_VALUE) {
                        return false;
                    }
                    IntBuffer m = new IntBuffer();
                    DataStream f = openPart(stream, (int) mlength, true);
                    try {
                        byte[] mBytes = new byte[4];
                        // Reads little-endian int32 entries until fewer than 4 bytes remain, so a
                        // trailing partial entry is ignored.
                        while (f.read(mBytes, 0, mBytes.length) == mBytes.length) {
                            m.add(BitConverter.toInt32(mBytes, 0));
                        }
                        if (f instanceof FileStream) {
                            f.close();
                            FileStreamFactory.delete(((FileStream) f).getName());
                        }
                    } finally {
                        f.dispose();
                    }
                    parseChildrenInto(document, pstream, m.toArray(), pageIndex);
                }
            }
        }
        // Realigns to the end of the block however much the parsing above consumed.
        stream.getStream().seek(step + blockLength, 0);
        return true;
    }

    // drops nodes reached a second time and prunes containers left empty
    private static void collectNodes(ContainerNode parent, ObjectList<DocumentElement> blocks) {
        // One list is shared across the whole recursion, so a container reached again anywhere in
        // the subtree counts as a repeat.
        if (blocks == null) {
            blocks = new ObjectList<>();
        }

        blocks.addItem(parent);
        // Iterates over a copy because children are removed during the loop.
        for (DocumentElement obj : (DocumentElement[]) parent.getChildren().toArray(new DocumentElement[0])) {
            if (TypeCaster.is(obj, ContainerNode.class)) {
                ContainerNode child = TypeCaster.as(obj, ContainerNode.class);
                if (blocks.containsItem(obj)) {
                    parent.getChildren().removeItem(obj);
                    obj.dispose();
                } else {
                    collectNodes(child, blocks);
                }
                // Checked after each container child, so a branch emptied by the removals above is
                // cut back.
                removeEmptyParents(child);
            }
        }
    }

    /**
     * Removes an empty container from its parent and repeats the check upward; sections and the
     * root stop the climb, and null children count as empty.
     */
    private static void removeEmptyParents(ContainerNode parent) {
        if (TypeCaster.is(parent, SectionNode.class)) {
            return;
        }

        boolean toRemove = TypeCaster.is(parent, RootNode.class);
        if (toRemove) {
            return;
        }

        ObjectList s = parent.getChildren();
        boolean empty = s == null || s.isEmpty();
        if (empty) {
            ContainerNode p = parent.getParent();
            if (p != null) {
                p.getChildren().removeItem(parent);
                removeEmptyParents(p);
            }
        }
    }

    /**
     * Creates a node for the block type, loads its payload, then seeks to position + length on the
     * original stream even when the payload was read from a data file.
     */
    private DocumentElement readElement(PageStream stream, int subType, int length, int pageIndex) {
        long position = stream.getStream().getPosition();

        // Unknown block types give null and are skipped without error.
        DocumentElement node = elementRegistry.create(subType);
        if (node != null) {
            node.setKind(subType);
            node.setDocument(rootNode);
            // With skipElements set, only nodes reporting isRequired are kept.
            boolean vce = skipElements && !node.isRequired();

            if (vce) {
                node = null;
            } else {
                ElementLoader loader = ElementFactory.getLoader(node);

                if (loader != null) {
                    int[] len = new int[]{length};
                    PageStream cs = readStreamRef(stream, len);
                    int dataLength = len[0];

                    // Filtering applies only when pageIndex is 0 or more; loadDocument passes -1,
                    // so every node is kept there.
                    boolean vc = pageIndex >= 0 && !ElementFilter.accept(pageIndex, this, cs, node);
                    if (vc) {
                        node = null;
                    } else {
                        loader.load(cs, this, node, dataLength);
                    }
                }
            }
        }

        stream.getStream().seek(position + length, 0);
        return node;
    }

    // newer files may keep the payload in one of the data files: index, length and offset
    private PageStream readStreamRef(PageStream stream, int[] len) {
        PageStream cs = stream;

        // Only a 16-byte body from version 1600 is a reference; it yields an index, the real
        // length and, for a valid index, an offset into that data file.
        boolean vc = version >= 1600 && len[0] == 16;
        if (vc) {
            int index = stream.readInt32();
            len[0] = stream.readInt32();

            if (index >= 0 && index < streams.size()) {
                int position = stream.readInt32();
                PageStream dataStream = streams.get_Item(index);
                dataStream.getStream().seek(position, 0);
                return dataStream;
            }
            // Index -1 means the payload follows in the same stream, right after the 8 bytes just
            // read.
            if (index == -1) {
                return cs;
            }
        }

        return cs;
    }

    /**
     * Records where a page's content starts: its stream, position, section, length table, and the
     * part length as index.
     */
    public static class PageState extends ObjectBase {
        private PageStream stream;
        private int index;
        private long position;
        private SectionNode section;
        private int[] counters;

        /**
         * Equality compares each field by reference.
         */
        public static boolean sameState(PageState state1, PageState state2) {
            return state1.equals(state2);
        }

        public PageStream getStream() {
            return stream;
        }

        public void setStream(PageStream value) {
            stream = value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int value) {
            index = value;
        }

        public long getPosition() {
            return position;
        }

        public void setPosition(long value) {
            position = value;
        }

        public SectionNode getSection() {
            return section;
        }

        public void setSection(SectionNode value) {
            section = value;
        }

        public int[] getCounters() {
            return counters;
        }

        public void setCounters(int[] value) {
            counters = value;
        }

        /**
         * Shallow copy: the stream, section and counters array are shared with the copy.
         */
        public void copyTo(PageState state) {
            state.stream = stream;
            state.index = index;
            state.position = position;
            state.section = section;
            state.counters = counters;
        }

        public PageState copy() {
            PageState result = new PageState();
            this.copyTo(result);
            return result;
        }

        private boolean matches(PageState state) {
            return state.stream == this.stream && state.index == this.index && state.position == this.position && state.section == this.section && state.counters == this.counters;
        }

        @Override
        public boolean equals(Object target) {
            boolean abrt = this == target;
            if (abrt) {
                return true;
            } else {
                abrt = !(target instanceof PageState);
                if (abrt) {
                    return false;
                } else {
                    PageState that = (PageState) target;
                    return that.stream == this.stream && that.index == this.index && that.position == this.position && that.section == this.section && that.counters == this.counters;
                }
            }
        }

        @Override
        public int hashCode() {
            // Uses only index and the low 32 bits of position; states that are equal share these,
            // so equal states hash alike.
            return index ^ (int) position;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((PageState) target);
        }
    }
}
