/*
 * Loads and saves a sector-based compound file made of a header, a main allocation table (fat), a
 * mini table with a mini stream for small streams, and a directory that describes a tree of named
 * storages and streams. Reading parses the header, the tables and the directory, then walks the
 * entries breadth-first through two lockstep queues to rebuild the Storage tree. Writing keeps the
 * first sector free and flattens the tree into directory entries while copying each stream out as
 * a chain. It then writes the mini stream, the mini table, the directory and the fat, and writes
 * the header last at offset zero.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.shared.lib.mail.enumsupport.streams.ByteStream;
import com.belvovio.comparison.internal.shared.lib.mail.enumsupport.streams.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.shared.lib.mail.system.base.MathUtil;
import com.belvovio.comparison.internal.shared.lib.mail.system.conversion.BitMask;
import com.belvovio.comparison.internal.shared.lib.mail.system.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.shared.lib.mail.system.io.BitReader;
import com.belvovio.comparison.internal.shared.lib.mail.system.io.ChunkWriter;
import com.belvovio.comparison.internal.shared.lib.mail.system.text.ByteEncodings;

import java.util.HashSet;
import java.util.Set;

class CompoundFileWriter {
    private RandomAccessSource stream;
    private FileHeader header;
    private ContactStream fat;
    /**
     * Mini table that links 64-byte chunks inside miniStream; it is used when header.isInRange
     * rejects a stream's length and the call does not force the main area.
     */
    private LongIndexList miniFat;
    private DirectoryEntries directory;
    private ByteStream miniStream;

    private Storage root;
    /**
     * pendingStorages holds, at the same queue position, the parent storage of each waiting entry,
     * so the two queues must change together through enqueue and processQueue.
     */
    private final com.belvovio.comparison.internal.shared.lib.mail.system.collections.Queue<DirectoryEntry> pendingEntries
            = new com.belvovio.comparison.internal.shared.lib.mail.system.collections.Queue<DirectoryEntry>();
    private final com.belvovio.comparison.internal.shared.lib.mail.system.collections.Queue<Storage> pendingStorages
            = new com.belvovio.comparison.internal.shared.lib.mail.system.collections.Queue<Storage>();

    public CompoundFileWriter(ByteKey idst) {
        this(new Storage(idst.copy()));
    }

    public CompoundFileWriter(Storage root) {
        this.root = root;
    }

    public CompoundFileWriter(RandomAccessSource stream) {
        read(stream);
    }

    public final void read(RandomAccessSource stream) {
        DebugLog.log(stream != null);

        this.stream = stream;

        this.stream.setPosition(0);

        header = new FileHeader(new BitReader(this.stream, ByteEncodings.getDefault()));
        fat = new ContactStream(this.stream, header);
        fat.readItems();

        // The mini table's size comes from the header and is checked by streamSizeOf. The true
        // flag keeps this read in the main area, because the mini stream is not loaded yet.
        miniFat = new LongIndexList(
                readStream(header.miniFatStart, streamSizeOf(header.getSize()), true));


        loadDirectory();

        // Entry 0 is the root, and its start sector and size describe the mini stream, which must
        // be loaded before any small stream is read. A start sector of 0xFFFFFFFF skips that load.
        DirectoryEntry rootStuff = directory.get_Item(0);
        if (rootStuff.startSector != 4294967295L)
            miniStream = readStream(rootStuff.startSector, streamSizeOf(rootStuff.size), true);

        // The root goes in with no parent storage. processQueue only uses a parent for types 1 and
        // 2, while type 5 replaces root.
        enqueue(rootStuff, null);
        processQueue();
    }

    public final void write(RandomAccessSource stream) {
        DebugLog.log(stream != null);

        this.stream = stream;

        header = new FileHeader();

        // Writing starts one sector in because the header fills the first sector and can only be
        // written once all start sectors and counts are known.
        this.stream.setPosition(header.getLayout().getSectorSize());

        fat = new ContactStream(this.stream, header);

        miniFat = new LongIndexList();
        miniStream = new ByteStream();

        directory = new DirectoryEntries();
        buildDirectory(root, null);

        // The mini stream is stored in the main area (align is true), and its start sector and
        // length go into entry 0, which is where read looks for them.
        if (miniStream.getLength() > 0) {
            directory.get_Item(0).startSector = writeStream(miniStream, true);
            directory.get_Item(0).size = miniStream.getLength();

            int[] countHolder = new int[]{header.miniFatCount};
            header.miniFatStart = writeChain(miniFat.serialize(), true, countHolder);
            header.miniFatCount = countHolder[0];
        } else {
            header.miniFatStart = 4294967294L;
        }

        header.signature = writeStream(directory.toStream(header.getLayout()), true);

        fat.writeItems();

        this.stream.setPosition(0);
        header.writeHeader(new ChunkWriter(this.stream, ByteEncodings.getDefault()));

        // Always position at the end of file when we're done.
        this.stream.setPosition(this.stream.getLength());
    }

    public final Storage getRoot() {
        return root;
    }


    private void enqueue(DirectoryEntry entry, Storage storage) {
        pendingEntries.enqueue(entry);
        pendingStorages.enqueue(storage);
    }

    /**
     * Flattens one storage level into directory entries and recurses into each child storage
     * before moving on, so a storage's whole subtree sits directly after its own entry.
     */
    private void buildDirectory(Storage root, DirectoryEntry rootStuff) {
        if (rootStuff == null) {
            rootStuff = new DirectoryEntry(StringDecoder.decode(new byte[]{}),
                    true, root.getKey().copy());
            directory.addItem(rootStuff);
        }

        // The first child will be the next entry added, so its index equals the current directory
        // size.
        if (root.size() > 0) {
            rootStuff.child = directory.size();
        }

        int count = 0;
        for (String key : root.getNames()) {
            Object value = root.get(key);

            DirectoryEntry e;
            if (value instanceof Storage) {
                Storage storage = BitMask.cast(value, Storage.class);
                e = new DirectoryEntry(key, false, storage.getKey().copy());
                directory.addItem(e);
                buildDirectory(storage, e);
            } else if (value instanceof RandomAccessSource) {
                RandomAccessSource stream = BitMask.cast(value, RandomAccessSource.class);
                e = new DirectoryEntry(key, 2, stream.getLength());
                directory.addItem(e);
                e.startSector = writeStream(stream, false);
            } else {
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
            }

            // Every member except the last gets next set to the index the following sibling will
            // take. Because this runs after the recursion, it skips that member's subtree. E.g.
            // with root members A (holding X) and B, A lands at 1 and X at 2, so A.next becomes 3,
            // where B is added.
            if (count < root.size() - 1)
                e.next = directory.size();

            count++;
        }
    }

    /**
     * Copies stream from its start to the end of the target area, pads the target to a whole chunk
     * and appends a contiguous chain, then returns the first sector. If the header accepts the
     * length, or align is true, the target is the main stream and fat with sector-size chunks.
     * Otherwise it is the mini stream and mini table with 64-byte chunks.
     */
    private long writeChain(RandomAccessSource stream, boolean align, int[] count) {
        count[0] = 0;

        // 4294967294 (0xFFFFFFFE) terminates a sector chain.
        if (stream.getLength() == 0)
            return 4294967294L;

        boolean miniStream = header.isInRange(stream.getLength()) || align;
        LongIndexList chain = miniStream ? this.fat : this.miniFat;
        RandomAccessSource streamToWrite = miniStream ? this.stream : this.miniStream;
        int chunkSize = miniStream ? header.getLayout().getSectorSize() : 64;

        long startSector = header.getLayout().sectorOf(streamToWrite.getPosition(), miniStream);

        stream.setPosition(0);
        StreamCopier.copy(stream, streamToWrite);

        SectorAligner.padToSector(streamToWrite, chunkSize);

        count[0] = SectorAligner.sectorCount(stream.getLength(), chunkSize);

        // Each link names the following sector and a terminator ends the chain, e.g. start 10 with
        // count 3 appends 11, 12 and 0xFFFFFFFE. The masks treat the values as unsigned 32-bit
        // numbers.
        for (long i = 1; (i & 0xFFFFFFFFL) < count[0]; i++)
            chain.addItem((startSector & 0xFFFFFFFFL) + (i & 0xFFFFFFFFL));
        chain.addItem(4294967294L);

        return startSector;
    }

    private long writeStream(RandomAccessSource stream, boolean align) {
        return writeChain(stream, align, new int[]{0});
    }

    private void loadDirectory() {
        DebugLog.logMessage(header != null, StringDecoder.decode(new byte[]{}));
        DebugLog.logMessage(fat != null, StringDecoder.decode(new byte[]{}));

        directory = new DirectoryEntries();

        BitReader bitReader = new BitReader(stream, ByteEncodings.getDefault());

        // Load all directory entries. Just load them, don't do anything else.
        // We'll fix up structure information later.
        int entriesPerSector = header.getLayout().getSectorSize() / 128;
        // The directory chain starts at the sector held in header.signature. Each sector holds
        // sector size / 128 entries, e.g. 4 entries for 512-byte sectors.
        long sector = header.signature;

        Set<Long> visited = new HashSet<Long>();

        while (sector != 4294967294L) {
            if (!visited.add(sector))
                throw new LogException(StringDecoder.decode(new byte[]{}));

            stream.setPosition(header.getLayout().offsetOf(sector, true));

            if (directory.size() > 0 && sector == header.signature)
                throw new LogException(StringDecoder.decode(new byte[]{}));

            for (int i = 0; i < entriesPerSector; i++)
                directory.addItem(new DirectoryEntry(bitReader));

            if (fat.getValue(sector) == sector)
                break;

            sector = fat.getValue(sector);
        }
    }

    /**
     * Rejects a size that is negative, above Integer.MAX_VALUE or larger than the whole file, then
     * narrows it to int. E.g. 3000 in a 2048-byte file throws.
     */
    private int streamSizeOf(long size) {
        if (size < 0 || size > Integer.MAX_VALUE || size > this.stream.getLength())
            throw new LogException(StringDecoder.decode(new byte[]{}));
        return (int) size;
    }

    private ByteStream readStream(long startSector, int streamSize, boolean mini) {
        ByteStream stream = new ByteStream(streamSize);
        readInto(stream, startSector, streamSize, mini);
        return stream;
    }

    /**
     * Follows the chain from startSector and copies streamSize bytes into stream, choosing the
     * area the same way writeChain does. A ByteStream target is resized and filled in place. Any
     * other target receives each chunk through a scratch buffer.
     */
    void readInto(RandomAccessSource stream, long startSector, int streamSize, boolean mini) {
        boolean isMinistream = header.isInRange(streamSize) || mini;
        LongIndexList chain = isMinistream ? this.fat : this.miniFat;
        RandomAccessSource streamToRead = isMinistream ? this.stream : this.miniStream;

        if (!streamToRead.canRead())
            throw new StreamReadException(StringDecoder.decode(new byte[]{}));
        int chunkSize = isMinistream ? header.getLayout().getSectorSize() : 64;

        byte[] buffer;
        if (stream instanceof ByteStream) {
            stream.setLength(streamSize);
            buffer = ((ByteStream) stream).getBuffer();
        } else {
            buffer = new byte[chunkSize];
        }

        int remaining = streamSize;
        long pos = streamToRead.getPosition();
        long sid = startSector;
        while (true) {
            if (sid == 4294967294L || sid == 4294967293L)
                break;

            long newPosition = header.getLayout().offsetOf(sid, isMinistream);

            // Seeks only when the next sector does not start where the last read ended, so
            // contiguous chains need no repositioning.
            if (pos != newPosition && newPosition < streamToRead.getLength()) {
                pos = newPosition;
                streamToRead.setPosition(pos);
            }

            if (remaining == 0)
                break;

            // The last chunk may be partial, e.g. 130 bytes in 64-byte chunks are read as 64, 64
            // and 2.
            int read = MathUtil.min(chunkSize, remaining);
            int readed;
            if (stream instanceof ByteStream) {
                readed = streamToRead.read(buffer, streamSize - remaining, read);
            } else {
                readed = streamToRead.read(buffer, 0, read);
                stream.write(buffer, 0, readed);
            }

            // A short read only logs a warning, and remaining still drops by the full requested
            // count.
            if (readed != read)
                ErrorLogger.warn(StringDecoder.decode(new byte[]{}));

            remaining -= read;
            pos += read;

            // A link index past the chain's end is reported once and the copy stops with the bytes
            // read so far. If reportOnce returns false, the exception is thrown instead.
            if (sid >= chain.size()) {
                FormattedException ex = new LogException(StringDecoder.decode(new byte[]{}));
                ex.setHint(StringDecoder.decode(new byte[]{}));
                if (!ex.reportOnce(StringDecoder.decode(new byte[]{}), ""))
                    throw ex;
                break;
            }

            sid = chain.getValue(sid);
        }
    }

    /**
     * Each entry enqueues its right and then its left sibling under the same parent, and storage
     * entries enqueue their child under the new storage. An entry seen twice logs a warning and
     * ends the whole walk, so entries still queued are not processed.
     */
    private void processQueue() {
        while (pendingEntries.size() != 0) {
            DirectoryEntry de = pendingEntries.dequeue();
            Storage storage = pendingStorages.dequeue();

            if (de.visited) {
                ErrorLogger.warn(StringDecoder.decode(new byte[]{}));
                break;
            }

            de.visited = true;

            DirectoryEntry siblingRightEntry = directory.tryGetItem(de.next);
            if (siblingRightEntry != null)
                enqueue(siblingRightEntry, storage);

            DirectoryEntry siblingLeftEntry = directory.tryGetItem(de.previous);
            if (siblingLeftEntry != null)
                enqueue(siblingLeftEntry, storage);

            switch (de.type) {
                case 1:
                case 5: {
                    Storage childStorage
                            = new Storage(de.key.copy());
                    if (de.type == 5)
                        this.root = childStorage;
                    else
                        storage.addStorage(de.name, childStorage);

                    DirectoryEntry childEntry = directory.tryGetItem(de.child);
                    if (childEntry != null)
                        enqueue(childEntry, childStorage);

                    break;
                }

                case 2:
                    // A name that already holds a stream keeps it. A stream larger than a positive
                    // threshold becomes a DeferredStream bound to this reader. With a threshold of
                    // zero or less every stream is read at once.
                    if (storage.get(de.name) == null) {
                        int threshold = (int) CodePageUtil.streamLoadThreshold.get();
                        if (threshold > 0 && de.size > threshold)
                            storage.setStream(de.name, new DeferredStream(this, de.startSector,
                                    de.size, false));
                        else
                            storage.setStream(de.name,
                                    readStream(de.startSector, streamSizeOf(de.size), false));
                    }
                    break;
                case 255:
                    break;
                default:
                    throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
            }
        }
    }
}
