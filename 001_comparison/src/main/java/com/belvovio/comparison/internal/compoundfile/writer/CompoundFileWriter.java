/*
 * Builds a compound file in memory and writes it to a seekable, writable stream. Callers add named
 * byte arrays with addStream and then call writeTo. writeTo adds a root entry if none exists.
 * buildStreamLayout packs streams under 4096 bytes into a 64-byte-aligned mini stream.
 * buildFatAndLayout sizes the FAT, gives every region its sector numbers, and fills the directory,
 * mini FAT, header and DIFAT sectors. writeFileContents then writes the header and the regions in
 * the same order those sector numbers were given, so the two methods must stay in step; the layout
 * pass also sets start sectors and the root size on the shared DirectoryEntry objects.
 */
package com.belvovio.comparison.internal.compoundfile.writer;

import com.belvovio.comparison.internal.imaging.Quintuple;
import com.belvovio.comparison.internal.imaging.Sextuple;
import com.belvovio.comparison.internal.porting.framework.core.system.text.AsciiDecoder;
import com.belvovio.comparison.internal.porting.framework.core.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.porting.framework.core.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.porting.framework.core.system.conversion.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.porting.framework.core.system.arrays.ArrayConverter;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

/**
 * Writes a compound file (structured storage) with 512-byte sectors, a root entry
 * and flat list of stream entries. Streams below 4096 bytes go into the mini stream.
 */
public class CompoundFileWriter {
    /**
     * Holds the stream entries in addStream order, plus the root once writeTo adds it; the order
     * of the streams here fixes their directory ids and the order of large-stream sectors.
     */
    private ItemList<DirectoryEntry> entries = new ItemList<DirectoryEntry>();
    /**
     * The writer's own id, later copied into the root entry's CLSID by addRootEntry.
     */
    private GlobalIdFactory rootClsid = new GlobalIdFactory();

    public CompoundFileWriter(GlobalIdFactory clsid) {
        // An id equal to GlobalIdFactory.emptyId is rejected; otherwise its value is taken into
        // rootClsid through copyTo.
        if (GlobalIdFactory.areEqual(clsid, GlobalIdFactory.emptyId)) {
            throw new ArgumentNullException("rootClsid");
        }
        clsid.copyTo(this.rootClsid);
    }

    public final void addStream(String name, byte[] data) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Null data becomes an empty array, so the entry has size 0 and lands in the small list; a
        // repeated name is not checked and adds a second entry.
        if (data == null) {
            data = new byte[0];
        }
        DirectoryEntry entry = new DirectoryEntry();
        entry.setName(name);
        // Type 2 marks a stream; the layout, start-sector and serialization steps all select
        // streams by this code.
        entry.setType(2);
        entry.setClsid(GlobalIdFactory.emptyId.copy());
        entry.setSize(TypeUtils.convert(Integer.valueOf(data.length), 9));
        // Placeholder start sector; assignStartSectors replaces it during writeTo.
        entry.setStartSector(4294967295L);
        // The array is stored by reference, so changes to its contents before writeTo appear in
        // the output, while the size above stays as recorded here.
        entry.setData(data);
        this.entries.addItem(entry);
    }

    public final void writeTo(InputSource2 output) {
        if (!output.canWrite() || !output.canSeek()) {
            throw new ArgumentException("Output stream must be seekable and writable.");
        }
        // Must run before buildStreamLayout, whose findFirst().get() on type 5 needs a root entry
        // to exist.
        this.addRootEntry();
        Quintuple<ItemList<DirectoryEntry>, ItemList<DirectoryEntry>, DirectoryEntry, MemoryStream, Dictionary2<DirectoryEntry, Long>> streams = this.buildStreamLayout();
        ItemList<DirectoryEntry> small = (ItemList<DirectoryEntry>)((Quintuple)streams).getFirst();
        ItemList<DirectoryEntry> large = (ItemList<DirectoryEntry>)((Quintuple)streams).getSecond();
        DirectoryEntry root = (DirectoryEntry)((Quintuple)streams).getThird();
        MemoryStream mini = (MemoryStream)((Quintuple)streams).getFourth();
        Dictionary2<DirectoryEntry, Long> miniStarts = (Dictionary2<DirectoryEntry, Long>)((Quintuple)streams).getFifth();
        // Returns the FAT, header, directory and mini FAT streams, large start sectors and DIFAT
        // sectors, which writeFileContents writes out in layout order.
        Sextuple<long[], FileHeader, MemoryStream, MemoryStream, Map<DirectoryEntry, Integer>, ItemList<byte[]>> built = this.buildFatAndLayout(small, large, root, mini, miniStarts);
        this.writeFileContents(output, built.getFirst(), (FileHeader)built.getSecond(), (MemoryStream)built.getThird(), (MemoryStream)built.getFourth(), mini, large, (Map)built.getFifth(), (ItemList)built.getSixth());
    }

    private void addRootEntry() {
        // Returns early when a root already exists, so a second writeTo does not add another root.
        if (this.entries.stream().anyMatch(e -> e.getType() == 5)) {
            return;
        }
        DirectoryEntry root = new DirectoryEntry();
        root.setName("Root Entry");
        root.setType(5);
        root.setClsid(this.rootClsid.copy());
        root.setSize(0L);
        root.setStartSector(4294967295L);
        root.setData(new byte[0]);
        this.entries.addItem(root);
    }

    private Quintuple<ItemList<DirectoryEntry>, ItemList<DirectoryEntry>, DirectoryEntry, MemoryStream, Dictionary2<DirectoryEntry, Long>> buildStreamLayout() {
        // Streams are split at 4096 bytes, the same cutoff toBytes writes into the header; a
        // 4095-byte stream goes to the mini stream, a 4096-byte one to regular sectors.
        ItemList<DirectoryEntry> small = ItemList.fromJava((List)this.entries.stream().filter(e -> e.getType() == 2 && e.getSize() < 4096L).collect(Collectors.toList()));
        ItemList<DirectoryEntry> large = ItemList.fromJava((List)this.entries.stream().filter(e -> e.getType() == 2 && e.getSize() >= 4096L).collect(Collectors.toList()));
        DirectoryEntry root = this.entries.stream().filter(e -> e.getType() == 5).findFirst().get();
        MemoryStream mini = new MemoryStream();
        Dictionary2<DirectoryEntry, Long> miniStarts = new Dictionary2<DirectoryEntry, Long>();
        long mfs = 0L;
        Iterator iterator = small.iterator();
        try {
            while (iterator.hasNext()) {
                int pad;
                DirectoryEntry entry = (DirectoryEntry)iterator.next();
                // The start is recorded before the data is written and is counted in 64-byte mini
                // sectors, not bytes.
                miniStarts.set_Item(entry, mfs);
                mini.write(entry.getData(), 0, entry.getData().length);
                // align each small stream to a 64-byte mini sector
                if ((pad = (int)(64L - mini.getLength() % 64L) % 64) > 0) {
                    mini.write(new byte[pad], 0, pad);
                }
                // mfs advances by the stream's length rounded up to 64, which matches the padding
                // above; a 100-byte stream at mini sector 0 takes 2 mini sectors plus 28 pad
                // bytes, so the next starts at 2, and empty data adds no sectors.
                mfs = 0xFFFFFFFFL & ((mfs & 0xFFFFFFFFL) + ((long)(entry.getData().length + 64 - 1) / 64L & 0xFFFFFFFFL) & 0xFFFFFFFFL);
            }
        } finally {
            // Disposes the iterator only when it implements Disposable; the same pattern follows
            // every loop in this class.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        return Quintuple.of(small, large, root, mini, miniStarts);
    }

    private Sextuple<long[], FileHeader, MemoryStream, MemoryStream, Map<DirectoryEntry, Integer>, ItemList<byte[]>> buildFatAndLayout(ItemList<DirectoryEntry> small, ItemList<DirectoryEntry> large, DirectoryEntry root, MemoryStream mini, Dictionary2<DirectoryEntry, Long> miniStarts) {
        // Puts the root at index 0, followed by the streams in entries order; these indices are
        // the directory ids that serializeEntry writes as child and sibling links.
        ItemList<DirectoryEntry> ordered = new ItemList<DirectoryEntry>();
        ordered.addItem(root);
        ordered.addRange(this.entries.stream().filter(e -> e.getType() == 2).toArray(DirectoryEntry[]::new));
        MemoryStream dir = new MemoryStream();
        MemoryStream mfat = new MemoryStream();
        // reserve a 128-byte directory slot per entry; filled in once start sectors are known
        Iterator dirIterator = ordered.iterator();
        try {
            while (dirIterator.hasNext()) {
                DirectoryEntry entry = (DirectoryEntry)dirIterator.next();
                dir.write(new byte[128], 0, 128);
            }
        } finally {
            if (TypeUtils.isInstance(dirIterator, Disposable.class)) {
                ((Disposable)dirIterator).dispose();
            }
        }
        // Four 128-byte slots fit in a sector, so 5 entries take 640 bytes, padded with zeros to
        // 1024 bytes or two directory sectors.
        this.padToSectorBoundary(dir, 512);
        if (mini.getLength() > 0L) {
            // mini is already a multiple of 64 long, so this count is exact; every slot starts as
            // 4294967295L and stays that way unless a stream claims it.
            int ms = (int)((mini.getLength() + 64L - 1L) / 64L);
            Long[] mfs = Collections.nCopies(ms, 4294967295L).toArray(new Long[0]);
            Iterator smallIterator = small.iterator();
            try {
                nextEntry: while (smallIterator.hasNext()) {
                    DirectoryEntry entry = (DirectoryEntry)smallIterator.next();
                    long idx = miniStarts.get_Item(entry);
                    long sectors = (long)(entry.getData().length + 64 - 1) / 64L & 0xFFFFFFFFL;
                    long c = 0L;
                    while (true) {
                        // Leaves the inner loop and moves to the next small entry once all of this
                        // entry's mini sectors are chained.
                        if ((c & 0xFFFFFFFFL) >= (sectors & 0xFFFFFFFFL)) continue nextEntry;
                        // For a 100-byte stream starting at mini sector 3, sectors is 2, so mfs[3]
                        // becomes 4 and mfs[4] becomes 4294967294L.
                        long id = 0xFFFFFFFFL & ((idx & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                        // chain to the next mini sector, last one ends the chain
                        mfs[(int)id] = ((c & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL) == (sectors & 0xFFFFFFFFL) ? 4294967294L : 0xFFFFFFFFL & ((id & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL);
                        c += 1L;
                    }
                }
            } finally {
                if (TypeUtils.isInstance(smallIterator, Disposable.class)) {
                    ((Disposable)smallIterator).dispose();
                }
            }
            Long[] sectorIds = mfs;
            int sectorCount = sectorIds.length;
            for (int i = 0; i < sectorCount; ++i) {
                long sid = sectorIds[i];
                // Only the first 4 bytes of each converted value are written, one per mini FAT
                // slot.
                mfat.write(ByteArrayUtil.toBytes(sid), 0, 4);
            }
            // Pads with 0xFF bytes so that each unused trailing 4-byte slot reads as 4294967295L.
            this.padToSectorBoundaryWith(mfat, 512, (byte)-1);
        }
        // A 512-byte FAT sector holds 128 four-byte entries.
        int numFatEntries = 128;
        int numDirSectors = (int)(dir.getLength() / 512L);
        int numMiniFatSectors = (int)(mfat.getLength() / 512L);
        // The mini stream itself occupies regular sectors, rounded up: a 640-byte mini stream
        // needs 2.
        int numMiniStreamSectors = (int)((mini.getLength() + 512L - 1L) / 512L);
        // Each large stream needs its size divided by 512 and rounded up, so 5000 bytes take 10
        // sectors.
        Map<DirectoryEntry, Integer> largeSectorsCount = large.stream().collect(Collectors.toMap(entry -> entry, entry -> (int)((entry.getSize() + TypeUtils.convert(Integer.valueOf(512), 9) - 1L) / TypeUtils.convert(Integer.valueOf(512), 9))));
        int totalLargeSectors = largeSectorsCount.values().stream().mapToInt(i -> i.intValue()).sum();
        // the FAT must also cover its own sectors, so iterate until the count is stable
        int numFatSectors = 1;
        int numDifatSectors = 0;
        while (true) {
            // DIFAT sectors are needed only past 109 FAT sectors, at 127 ids each; 120 FAT sectors
            // give (120 - 109 + 126) / 127 = 1.
            numDifatSectors = numFatSectors > 109 ? (numFatSectors - 109 + 126) / 127 : 0;
            // With 2 directory, 1 mini FAT, 2 mini stream and 300 large sectors, the first pass
            // gives ceil(306 / 128) = 3, and the second gives ceil(308 / 128) = 3, so the count is
            // stable.
            int newNumFatSectors = TypeUtils.toInt(MathUtils.ceiling((double)(numFatSectors + numDifatSectors + numDirSectors + numMiniFatSectors + numMiniStreamSectors + totalLargeSectors) / (double)numFatEntries));
            if (newNumFatSectors == numFatSectors) break;
            numFatSectors = newNumFatSectors;
        }
        // Sector 0 is the first sector after the 512-byte header; the regions follow as FAT,
        // directory, mini FAT, mini stream, large streams, and then any DIFAT sectors.
        int currentSector = 0;
        int fatStart = currentSector;
        currentSector += numFatSectors;
        int dirStart = currentSector;
        currentSector += numDirSectors;
        // An absent region gets -1; fillFatRun skips negative starts, and the header stores the
        // end-of-chain value instead.
        int miniFatStart = numMiniFatSectors > 0 ? currentSector : -1;
        currentSector += numMiniFatSectors;
        int miniStreamFirstSector = numMiniStreamSectors > 0 ? currentSector : -1;
        currentSector += numMiniStreamSectors;
        int largeStartBase = totalLargeSectors > 0 ? currentSector : -1;
        currentSector += totalLargeSectors;
        // Each large stream starts at the base plus the sector counts of the streams before it in
        // large, matched by reference; with base 6, stream A of 10 sectors starts at 6 and B
        // starts at 16.
        Map<DirectoryEntry, Integer> largeStarts = large.stream().collect(Collectors.toMap(lg -> lg, lg -> {
            int accumulated = largeStartBase;
            Iterator otherIterator = large.iterator();
            try {
                while (otherIterator.hasNext()) {
                    DirectoryEntry other = (DirectoryEntry)otherIterator.next();
                    if (other == lg) {
                        return accumulated;
                    }
                    accumulated += ((Integer)largeSectorsCount.get(other)).intValue();
                }
            } finally {
                if (TypeUtils.isInstance(otherIterator, Disposable.class)) {
                    ((Disposable)otherIterator).dispose();
                }
            }
            return -1;
        }));
        // The table covers whole FAT sectors, and every entry starts at the free value until a
        // region claims it.
        long[] fat = new long[numFatSectors * numFatEntries];
        Arrays.fill(fat, 4294967295L);
        // The FAT's own sectors get the marker 4294967293L rather than a chain.
        this.fillFatRun(fat, fatStart, numFatSectors, 4294967293L);
        // Directory, mini FAT and mini stream each get one chain; regions with a -1 start or zero
        // count are skipped.
        this.fillFatChain(fat, dirStart, numDirSectors);
        this.fillFatChain(fat, miniFatStart, numMiniFatSectors);
        this.fillFatChain(fat, miniStreamFirstSector, numMiniStreamSectors);
        Iterator largeIterator = large.iterator();
        try {
            while (largeIterator.hasNext()) {
                DirectoryEntry lg = (DirectoryEntry)largeIterator.next();
                // Each large stream gets its own chain, so none links into the next stream.
                this.fillFatChain(fat, largeStarts.get(lg), largeSectorsCount.get(lg));
            }
        } finally {
            if (TypeUtils.isInstance(largeIterator, Disposable.class)) {
                ((Disposable)largeIterator).dispose();
            }
        }
        // Must run after all start sectors are known and before serializeEntry, which writes each
        // entry's start sector and size.
        this.assignStartSectors(ordered, miniStarts, largeStarts, miniStreamFirstSector, mini.getLength());
        // Rewinds so the real records overwrite the reserved slots in place, leaving the zero
        // padding after them unchanged.
        dir.setPosition(0L);
        Iterator writeIterator = ordered.iterator();
        try {
            while (writeIterator.hasNext()) {
                DirectoryEntry d = (DirectoryEntry)writeIterator.next();
                dir.write(this.serializeEntry(d, ordered), 0, 128);
            }
        } finally {
            if (TypeUtils.isInstance(writeIterator, Disposable.class)) {
                ((Disposable)writeIterator).dispose();
            }
        }
        // FAT sectors are contiguous from fatStart, so their ids are fatStart, fatStart + 1, and
        // so on.
        List<Long> fatSectorIds = LongStream.range(0L, numFatSectors).map(s -> (long)fatStart + s).boxed().collect(Collectors.toList());
        ItemList<byte[]> difatSectors = new ItemList<byte[]>();
        int difatStart = -1;
        // the header holds the first 109 FAT sector ids, the rest go into DIFAT sectors
        if (fatSectorIds.size() > 109) {
            int difatIndex = 0;
            ItemList<Long> remaining = ItemList.fromJava((List)fatSectorIds.stream().skip(109L).collect(Collectors.toList()));
            // DIFAT sectors come after the large streams; their count was already in the FAT
            // sizing loop, so their FAT indices exist.
            difatStart = currentSector;
            int idsPerSector = 127;
            while (remaining.size() > 0) {
                // Holds 128 values: 127 FAT sector ids plus a link to the next DIFAT sector in the
                // last slot.
                long[] sector = new long[128];
                Arrays.fill(sector, 4294967295L);
                int toWrite = MathUtils.min(remaining.size(), idsPerSector);
                for (int i = 0; i < toWrite; ++i) {
                    sector[i] = remaining.get_Item(i);
                }
                remaining.removeRange(0, toWrite);
                // DIFAT sectors are contiguous, so the link is the next sector number; 300 FAT
                // sectors leave 191 ids, giving one sector of 127 ids linked to difatStart + 1 and
                // a second of 64 ids ending with 4294967294L.
                sector[idsPerSector] = remaining.size() > 0 ? 0xFFFFFFFFL & (long)(difatStart + difatIndex + 1) : 4294967294L;
                ItemList<Byte> sectorBytes = new ItemList<Byte>();
                long[] values = sector;
                int valueCount = values.length;
                for (int i = 0; i < valueCount; ++i) {
                    long s = values[i];
                    // The bytes of each value are joined in slot order to form the sector's
                    // contents.
                    sectorBytes.addRange(ArrayConverter.boxBytes(ByteArrayUtil.toBytes(s)));
                }
                difatSectors.add(ArrayConverter.unboxBytes((Byte[])sectorBytes.toArray(new Byte[0])));
                ++difatIndex;
            }
            // Marks the DIFAT sectors in the FAT with 4294967292L.
            this.fillFatRun(fat, difatStart, (int)difatSectors.size(), 4294967292L);
            currentSector += (int)difatSectors.size();
        }
        FileHeader fileHeader = new FileHeader();
        fileHeader.setNumFatSectors(0xFFFFFFFFL & (long)numFatSectors);
        fileHeader.setFirstDirSector(0xFFFFFFFFL & (long)dirStart);
        // Without a mini FAT the header stores the end-of-chain value 4294967294L; the DIFAT start
        // below follows the same rule.
        fileHeader.setMiniFatStart(0xFFFFFFFFL & (long)(miniFatStart >= 0 ? (long)miniFatStart & 0xFFFFFFFFL : 4294967294L));
        fileHeader.setNumMiniFatSectors(0xFFFFFFFFL & (long)numMiniFatSectors);
        fileHeader.setDifatStart(0xFFFFFFFFL & (long)(difatStart >= 0 ? (long)difatStart & 0xFFFFFFFFL : 4294967294L));
        fileHeader.setNumDifatSectors(0xFFFFFFFFL & (long)difatSectors.size());
        // The header lists up to 109 FAT sector ids, and the remaining slots are set to
        // 4294967295L.
        for (int i = 0; i < 109; ++i) {
            fileHeader.getDifat()[i] = i < fatSectorIds.size() ? (long)fatSectorIds.get(i) : 4294967295L;
        }
        return Sextuple.of(fat, fileHeader, dir, mfat, largeStarts, difatSectors);
    }

    /**
     * Builds one 128-byte directory record; nameList is the ordered list, whose indices serve as
     * the directory ids for links.
     */
    private byte[] serializeEntry(DirectoryEntry e, ItemList<DirectoryEntry> nameList) {
        byte[] data = new byte[128];
        MemoryStream memoryStream = new MemoryStream(data);
        try {
            BinaryWriter bw = new BinaryWriter(memoryStream);
            try {
                int maxNameLen = 31;
                String name = e.getName();
                // Names longer than 31 characters are cut. At two bytes per UTF-16 character, 62
                // bytes plus the 2 counted for the terminator fit in the 64-byte name field.
                if (name.length() > maxNameLen) {
                    name = StringUtils.substring(name, 0, maxNameLen);
                }
                byte[] nameBuffer = name.getBytes(StandardCharsets.UTF_16LE);
                // "Root Entry" has 10 characters, so it takes 20 bytes, the length field counts
                // 22, and 42 zero bytes follow; a 31-character name leaves no padding.
                int zeroPadding = 64 - (nameBuffer.length + 2);
                // The left link is never set; only streams get a right link and only the root gets
                // a child link.
                long leftId = 0xFFFFFFFFL;
                long rightId = 0xFFFFFFFFL;
                long childId = 0xFFFFFFFFL;
                if (e.getType() == 5) {
                    // the root points to the first stream entry
                    int child = nameList.findIndex(new Predicate2(){

                        public boolean isStream(DirectoryEntry item) {
                            return item.getType() == 2;
                        }

                        @Override
                        public boolean test(Object item) {
                            return isStream((DirectoryEntry)item);
                        }
                    });
                    // Because the root sits at index 0, the child is 1 when any stream exists;
                    // with no streams it stays 4294967295L.
                    if (child >= 0) {
                        childId = 0xFFFFFFFFL & (long)child;
                    }
                } else if (e.getType() == 2) {
                    // streams are chained through their right sibling
                    int idx = nameList.indexOf(e);
                    // The last entry in the list keeps no right sibling; with streams at ids 1, 2
                    // and 3, 1 links to 2, 2 links to 3, and 3 links to none.
                    if (idx < nameList.size() - 1) {
                        rightId = 0xFFFFFFFFL & (long)(idx + 1);
                    }
                }
                bw.write(nameBuffer);
                bw.write(0);
                if (zeroPadding > 0) {
                    bw.write(new byte[zeroPadding]);
                }
                // The length counts the name bytes plus the two-byte terminator, as in the example
                // above.
                bw.write(0xFFFF & (nameBuffer.length + 2));
                bw.write((byte)e.getType());
                // The byte after the type is 0 for the root and 1 for every other entry.
                bw.write((byte)(e.getType() == 5 ? 0 : 1));
                bw.write(leftId);
                bw.write(rightId);
                bw.write(childId);
                // Streams carry the empty id set in addStream, and the root carries rootClsid.
                bw.write(e.getClsid().toBytes());
                bw.write(0L);
                // Two timestamps are built from zero ticks after a zero value.
                bw.writeBytes(DateTime.fromTicks(0L).toBytes());
                bw.writeBytes(DateTime.fromTicks(0L).toBytes());
                // These values are meaningful only after assignStartSectors has run.
                bw.write(e.getStartSector());
                bw.writeLong(e.getSize());
            } finally {
                if (bw != null) {
                    bw.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return data;
    }

    protected final void padToSectorBoundary(MemoryStream stream, int sectorSize) {
        this.padToSectorBoundaryWith(stream, sectorSize, (byte)0);
    }

    private void padToSectorBoundaryWith(MemoryStream stream, int sectorSize, byte fillByte) {
        // For a length of 640 and a size of 512, the padding is (512 - 128) % 512 = 384; lengths
        // of 1024 or 0 get no padding.
        int pad = (int)((long)sectorSize - stream.getLength() % (long)sectorSize) % sectorSize;
        if (pad > 0) {
            byte[] padding = new byte[pad];
            IntStream.range(0, pad).forEach(i -> padding[i] = fillByte);
            stream.write(padding, 0, pad);
        }
    }

    /**
     * Passing 0 as the value selects chain mode in fillFatRun.
     */
    protected final void fillFatChain(long[] fat, int start, int count) {
        this.fillFatRun(fat, start, count, 0L);
    }

    /**
     * Fills count FAT entries from start: with value when it is non-zero,
     * otherwise as a chain of consecutive sectors ending with the end-of-chain marker.
     */
    private void fillFatRun(long[] fat, int start, int count, long value) {
        // Skips absent regions, which have a -1 start, and empty regions with a count of 0.
        if (start < 0 || count <= 0) {
            return;
        }
        int i = 0;
        while (i < count) {
            int idx = start + i;
            if ((value & 0xFFFFFFFFL) != 0L) {
                fat[idx] = value;
            } else {
                // A start of 1 with a count of 3 gives fat[1] = 2, fat[2] = 3, and fat[3] =
                // 4294967294L.
                fat[idx] = i + 1 == count ? 4294967294L : 0xFFFFFFFFL & (long)(idx + 1);
            }
            ++i;
        }
    }

    /**
     * Sets each stream's start from its mini sector index or large start, and sets the root's
     * start and size from the mini stream.
     */
    private void assignStartSectors(ItemList<DirectoryEntry> ordered, Dictionary2<DirectoryEntry, Long> miniStarts, Map<DirectoryEntry, Integer> largeStarts, int miniStreamFirstSector, long miniStreamLength) {
        Iterator iterator = ordered.iterator();
        try {
            while (iterator.hasNext()) {
                long ss;
                DirectoryEntry entry = (DirectoryEntry)iterator.next();
                if (entry.getType() == 2) {
                    long start = 0L;
                    if (entry.getSize() < 4096L) {
                        // The one-element array receives the tryGetValue result; a stream missing
                        // from miniStarts gets 4294967295L.
                        Long[] found = new Long[]{start};
                        entry.setStartSector(miniStarts.tryGetValue(entry, found) ? found[0].longValue() : 4294967295L);
                        start = found[0].longValue();
                        continue;
                    }
                    entry.setStartSector(0xFFFFFFFFL & (long)largeStarts.get(entry));
                    continue;
                }
                // Entries that are neither streams nor the root are left unchanged.
                if (entry.getType() != 5) continue;
                // The root points to the first mini stream sector, or to 4294967294L when there is
                // no mini stream.
                ss = 0xFFFFFFFFL & (long)(miniStreamFirstSector >= 0 ? (long)miniStreamFirstSector & 0xFFFFFFFFL : 4294967294L);
                entry.setStartSector(0xFFFFFFFFL & ss);
                // The root size is the 64-aligned mini stream length, recorded before
                // writeFileContents pads the stream to 512 bytes.
                entry.setSize(TypeUtils.convert(Long.valueOf(miniStreamLength), 11));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Writes the regions in exactly the order their sector numbers were given: header, FAT,
     * directory, mini FAT, mini stream, large streams, then DIFAT.
     */
    private void writeFileContents(InputSource2 output, long[] fat, FileHeader header, MemoryStream dir, MemoryStream mfat, MemoryStream mini, ItemList<DirectoryEntry> large, Map<DirectoryEntry, Integer> largeStarts, ItemList<byte[]> difatSectors) {
        BinaryWriter bw = new BinaryWriter(output, AsciiDecoder.getDefault());
        try {
            // The header fills the first 512 bytes and has no sector number of its own.
            bw.write(header.toBytes());
            this.writeFatSectors(bw, fat, 512);
            // Each memory stream is rewound first, since writing left its position at the end.
            dir.setPosition(0L);
            Base64Codec.copyTo(dir, output);
            if (mfat.getLength() > 0L) {
                mfat.setPosition(0L);
                Base64Codec.copyTo(mfat, output);
            }
            if (mini.getLength() > 0L) {
                // Padding to whole sectors makes the written size match numMiniStreamSectors.
                this.padToSectorBoundary(mini, 512);
                mini.setPosition(0L);
                Base64Codec.copyTo(mini, output);
            }
            if (large.size() > 0) {
                Iterator largeIterator = large.iterator();
                try {
                    while (largeIterator.hasNext()) {
                        int pad;
                        DirectoryEntry e = (DirectoryEntry)largeIterator.next();
                        bw.write(e.getData());
                        // Each large stream is padded to its counted sectors; 5000 bytes leave
                        // 5000 % 512 = 392, so 120 zero bytes follow.
                        if ((pad = (512 - e.getData().length % 512) % 512) <= 0) continue;
                        bw.write(new byte[pad]);
                    }
                } finally {
                    if (TypeUtils.isInstance(largeIterator, Disposable.class)) {
                        ((Disposable)largeIterator).dispose();
                    }
                }
            }
            // DIFAT sectors go last, matching the difatStart given after the large streams.
            Iterator difatIterator = difatSectors.iterator();
            try {
                while (difatIterator.hasNext()) {
                    byte[] sector = (byte[])difatIterator.next();
                    bw.write(sector);
                }
            } finally {
                if (TypeUtils.isInstance(difatIterator, Disposable.class)) {
                    ((Disposable)difatIterator).dispose();
                }
            }
            // Flushes before dispose so that all buffered bytes reach output.
            bw.flush();
        } finally {
            if (bw != null) {
                bw.dispose();
            }
        }
    }

    private void writeFatSectors(BinaryWriter bw, long[] fat, int sectorSize) {
        // With 512-byte sectors, n is 128; since fat.length is a multiple of 128, the fill branch
        // below runs only for other sector sizes.
        int n = sectorSize / 4;
        for (int i = 0; i < fat.length; i += n) {
            byte[] sector = new byte[sectorSize];
            MemoryStream memoryStream = new MemoryStream(sector);
            try {
                BinaryWriter writer = new BinaryWriter(memoryStream);
                try {
                    int j = 0;
                    while (j < n) {
                        if (i + j < fat.length) {
                            writer.write(fat[i + j]);
                        } else {
                            writer.write(4294967295L);
                        }
                        ++j;
                    }
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
            bw.write(sector);
        }
    }

    /**
     * Registers the type codes 0, 1, 2 and 5 with EnumBase when the class is first used; 2 and 5
     * are the codes that addStream and addRootEntry set.
     */
    private static final class EntryTypeInfo
    extends EnumBase {
        EntryTypeInfo() {
        }

        static {
            EnumBase.register(new EntryTypeTable());
        }

        private static final class EntryTypeTable
        extends EnumBase.EnumDefinition {
            EntryTypeTable() {
                super(EntryTypeInfo.class, Integer.class);
                this.addConstant("Unallocated", 0L);
                this.addConstant("Storage", 1L);
                this.addConstant("Stream", 2L);
                this.addConstant("Root", 5L);
            }
        }
    }

    /**
     * Holds one directory record's values; the layout pass rewrites startSector for every stream
     * and both startSector and size for the root.
     */
    private static class DirectoryEntry {
        private String name;
        private int type;
        private GlobalIdFactory clsid = new GlobalIdFactory();
        private long size;
        private long startSector;
        private byte[] data;

        final String getName() {
            return this.name;
        }

        final void setName(String value) {
            this.name = value;
        }

        final int getType() {
            return this.type;
        }

        final void setType(int value) {
            this.type = value;
        }

        /**
         * The getter and the setter both copy the id, so callers never share it with the entry.
         */
        final GlobalIdFactory getClsid() {
            return this.clsid.copy();
        }

        final void setClsid(GlobalIdFactory value) {
            this.clsid = value.copy();
        }

        final long getSize() {
            return this.size;
        }

        final void setSize(long value) {
            this.size = value;
        }

        final long getStartSector() {
            return this.startSector;
        }

        final void setStartSector(long value) {
            this.startSector = value;
        }

        /**
         * Returns the stored array itself, without copying it.
         */
        final byte[] getData() {
            return this.data;
        }

        final void setData(byte[] value) {
            this.data = value;
        }
    }

    /**
     * Holds the variable header fields; the start fields default to 4294967294L, so regions that
     * are never set read as end-of-chain.
     */
    private static class FileHeader {
        static final byte[] headerSignature = new byte[]{-48, -49, 17, -32, -95, -79, 26, -31};
        static final byte[] zeroClsid = new byte[16];
        static final byte[] reserved = new byte[6];
        private long numFatSectors;
        private long firstDirSector = 4294967294L;
        private long miniFatStart = 4294967294L;
        private long numMiniFatSectors;
        private long difatStart = 4294967294L;
        private long numDifatSectors;
        /**
         * Filled by buildFatAndLayout through getDifat, which returns this array itself.
         */
        private long[] difat = new long[109];

        final long getNumFatSectors() {
            return this.numFatSectors;
        }

        final void setNumFatSectors(long value) {
            this.numFatSectors = value;
        }

        final long getFirstDirSector() {
            return this.firstDirSector;
        }

        final void setFirstDirSector(long value) {
            this.firstDirSector = value;
        }

        final long getMiniFatStart() {
            return this.miniFatStart;
        }

        final void setMiniFatStart(long value) {
            this.miniFatStart = value;
        }

        final long getNumMiniFatSectors() {
            return this.numMiniFatSectors;
        }

        final void setNumMiniFatSectors(long value) {
            this.numMiniFatSectors = value;
        }

        final long getDifatStart() {
            return this.difatStart;
        }

        final void setDifatStart(long value) {
            this.difatStart = value;
        }

        final long getNumDifatSectors() {
            return this.numDifatSectors;
        }

        final void setNumDifatSectors(long value) {
            this.numDifatSectors = value;
        }

        final long[] getDifat() {
            return this.difat;
        }

        /**
         * Writes the fixed fields, then the region counts and starts, then the 109 FAT sector
         * slots into a 512-byte buffer.
         */
        final byte[] toBytes() {
            byte[] data = new byte[512];
            MemoryStream ms = new MemoryStream(data);
            try {
                BinaryWriter bw = new BinaryWriter(ms);
                try {
                    bw.write(headerSignature);
                    bw.write(zeroClsid);
                    bw.write(62);
                    bw.write(3);
                    bw.write(65534);
                    // As powers of two, 9 and 6 give 512 and 64, matching the sector and mini
                    // sector sizes used above.
                    bw.write(9);
                    bw.write(6);
                    bw.write(reserved);
                    bw.write(0L);
                    bw.write(this.getNumFatSectors());
                    bw.write(this.getFirstDirSector());
                    bw.write(0L);
                    // The same 4096-byte cutoff that buildStreamLayout uses to split small from
                    // large streams.
                    bw.write(4096L);
                    bw.write(this.getMiniFatStart());
                    bw.write(this.getNumMiniFatSectors());
                    bw.write(this.getDifatStart());
                    bw.write(this.getNumDifatSectors());
                    int i = 0;
                    while (i < 109) {
                        bw.write(this.getDifat()[i]);
                        ++i;
                    }
                } finally {
                    if (bw != null) {
                        bw.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
            return data;
        }
    }
}
