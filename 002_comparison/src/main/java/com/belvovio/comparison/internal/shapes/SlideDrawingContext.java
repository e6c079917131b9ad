/*
 * Holds the per-document state used while writing slide drawings. It allocates drawing IDs and
 * shape IDs, keeps lookup maps and counters, and fits a slide atom's geom type and placeholder
 * list to one of the layouts in geometryData. createRecord appends an IdCluster to the drawing
 * group and returns its ID. allocateRecord then hands out shape IDs from per-kind counters and
 * updates the slide atom record, the drawing group and that cluster. So setSlideAtomRecord must be
 * called first, and the record's drawing ID must already have a cluster. selectGeometry reads
 * geometryData either directly or through geometryTable, which the constructor builds once per
 * instance.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.LogMessage;
import com.belvovio.comparison.internal.opc.contenttypes.DrawingSettings;
import com.belvovio.comparison.internal.ppt.records.CStringRecord;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.common.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.common.EnumUtils;
import com.belvovio.comparison.internal.shapes.runtime.common.KeyNotFoundException;
import com.belvovio.comparison.internal.shapes.runtime.common.NotImplementedException;
import com.belvovio.comparison.internal.shapes.runtime.common.NullReferenceException;
import com.belvovio.comparison.internal.shapes.runtime.common.StringUtils;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;

import java.util.Iterator;

final class SlideDrawingContext extends CacheContext {
    /**
     * Created in the constructor from fresh DrawingSettings and the model; no shown code replaces
     * it.
     */
    private DrawingContainer drawingContainer;
    private final Dictionary<Object, SerializedSlide> objectMap = new Dictionary<>();
    private final Dictionary<FontFamily, Long> idToLongMap = new Dictionary<>();
    private HookContext fillStore;
    private Dictionary<com.belvovio.comparison.internal.ppt.records.ArtObject, Slide> artMap = new Dictionary<>();
    private com.belvovio.comparison.internal.ppt.records.FileRecord[] fileRecords = null;
    private com.belvovio.comparison.internal.ppt.records.DrawingRecord slideAtomRecord;
    private CStringRecord colorScheme;
    private boolean finalFlag = false;
    /**
     * Counter behind nextFloat; it starts at 0, so the first call returns 1.
     */
    private int floatCounter = 0;
    /**
     * Counter behind nextInt; it is pre-incremented, so the first value handed out is 1.
     */
    private long intCounter = 0L;
    /**
     * Shape-ID counter for kind 0; tryCounter serves kinds 1 and 2, and byteCounter serves kinds 3
     * and 4 (see nextCounter).
     */
    private long newCounter = 0L;
    private long tryCounter = 0L;
    private long byteCounter = 0L;
    private int caseCounter = 0;
    private final Dictionary<Long, Long> longMap = new Dictionary<>();
    public static boolean debugMode = false;
    /**
     * Holds two longs per geometryData entry, in entry order. The first is the entry's placeholder
     * bit mask, with bit 31 set when the count byte has the 0x10 flag. The second holds the geom
     * type in its low 16 bits and the entry index in the next 16.
     */
    private long[] geometryTable;
    /**
     * Set by setMaster; while it is null, applyMaster returns fonts unchanged.
     */
    private MasterStyle master;
    // Each entry: geom type, a count byte (low nibble = number of placeholder types, 0x10 = flag), then the placeholder types.
    private static byte[] geometryData = new byte[]{(byte) 0, (byte) 2, (byte) 15, (byte) 16, (byte) 0, (byte) 2, (byte) 13, (byte) 14, (byte) 1, (byte) 21, (byte) 1, (byte) 2, (byte) 7, (byte) 9, (byte) 8, (byte) 1, (byte) 2, (byte) 13, (byte) 14, (byte) 1, (byte) 2, (byte) 13, (byte) 21, (byte) 1, (byte) 2, (byte) 13, (byte) 23, (byte) 1, (byte) 2, (byte) 13, (byte) 20, (byte) 1, (byte) 2, (byte) 13, (byte) 19, (byte) 1, (byte) 2, (byte) 13, (byte) 18, (byte) 2, (byte) 21, (byte) 3, (byte) 4, (byte) 7, (byte) 9, (byte) 8, (byte) 2, (byte) 18, (byte) 3, (byte) 4, (byte) 7, (byte) 1, (byte) 13, (byte) 8, (byte) 3, (byte) 13, (byte) 14, (byte) 14, (byte) 8, (byte) 3, (byte) 13, (byte) 14, (byte) 20, (byte) 8, (byte) 3, (byte) 13, (byte) 20, (byte) 14, (byte) 8, (byte) 3, (byte) 13, (byte) 14, (byte) 22, (byte) 8, (byte) 3, (byte) 13, (byte) 22, (byte) 14, (byte) 8, (byte) 3, (byte) 13, (byte) 14, (byte) 19, (byte) 8, (byte) 3, (byte) 13, (byte) 19, (byte) 14, (byte) 8, (byte) 3, (byte) 13, (byte) 14, (byte) 24, (byte) 8, (byte) 3, (byte) 13, (byte) 24, (byte) 14, (byte) 8, (byte) 3, (byte) 13, (byte) 22, (byte) 18, (byte) 8, (byte) 3, (byte) 13, (byte) 19, (byte) 19, (byte) 9, (byte) 3, (byte) 13, (byte) 14, (byte) 19, (byte) 9, (byte) 3, (byte) 13, (byte) 19, (byte) 14, (byte) 10, (byte) 4, (byte) 13, (byte) 14, (byte) 19, (byte) 19, (byte) 10, (byte) 4, (byte) 13, (byte) 19, (byte) 19, (byte) 19, (byte) 11, (byte) 4, (byte) 13, (byte) 19, (byte) 19, (byte) 19, (byte) 11, (byte) 4, (byte) 13, (byte) 19, (byte) 19, (byte) 14, (byte) 13, (byte) 4, (byte) 13, (byte) 19, (byte) 19, (byte) 14, (byte) 14, (byte) 5, (byte) 13, (byte) 19, (byte) 19, (byte) 19, (byte) 19, (byte) 15, (byte) 1, (byte) 19, (byte) 16, (byte) 2, (byte) 13, (byte) 14, (byte) 16, (byte) 5, (byte) 13, (byte) 14, (byte) 19, (byte) 14, (byte) 19, (byte) 16, (byte) 3, (byte) 13, (byte) 19, (byte) 14, (byte) 17, (byte) 2, (byte) 17, (byte) 18, (byte) 18, (byte) 3, (byte) 17, (byte) 18, (byte) 20};

    /**
     * Requires the base class to supply a model; without one it throws NullReferenceException
     * before the drawing container or geometry table exist.
     */
    SlideDrawingContext(com.belvovio.comparison.internal.ppt.records.PptDocument document, Presentation presentation) {
        super(document, presentation);
        if (this.getModel() == null) {
            throw new NullReferenceException();
        } else {
            DrawingSettings settings = new DrawingSettings();
            this.drawingContainer = new DrawingContainer(settings, this.getModel(), new CloneableFormat());
            this.geometryTable = buildGeometryTable();
        }
    }

    // Builds pairs of (placeholder mask with flag bit, geom type | entry index << 16).
    private static long[] buildGeometryTable() {
        ItemList table = new ItemList<>();
        int offset = 0;
        int entryIndex = 0;

        // An entry spans its two header bytes plus as many placeholder bytes as the low nibble of
        // its count byte. For example, a count byte of 0x12 means two placeholders and a step of
        // 4.
        for (int length = geometryData.length; offset < length; offset += 2 + (BitOps.toInt32((byte) geometryData[offset + 1], 6) & 15)) {
            // The 0x10 flag is moved to bit 31 (16 << 27), so flagged and unflagged entries with
            // the same placeholder types still get different masks.
            long mask = BitOps.toUInt64(BitOps.toUInt64(BitOps.toUInt64(BitOps.toInt32((byte) geometryData[offset + 1], 6) & 16, 9), 10) << 27, 10);

            int count;
            // Each placeholder type ORs in its single bit from encodeBits. A repeated type adds
            // nothing, so the mask records which types occur but not how often.
            for (count = BitOps.toInt32((byte) geometryData[offset + 1], 6) & 15; count != 0; --count) {
                mask = BitOps.toUInt64(BitOps.toUInt64(mask, 10) | BitOps.toUInt64(encodeBits(BitOps.toInt32((byte) geometryData[offset + (2 + count - 1)], 6)), 10), 10);
            }

            table.addItem(mask);
            // The entry index counts entries, not byte offsets; selectGeometry turns it back into
            // an offset by stepping through the entries.
            table.addItem(BitOps.toUInt64(BitOps.toInt32((byte) geometryData[offset], 6) + (entryIndex << 16), 9));
            entryIndex++;
        }

        return ChecksumFormat.toLongArray(table);
    }

    /**
     * Turns a placeholder type into a one-bit mask, with the shift one less than the type. For
     * example, 0 (an empty slot) gives 0, 1 gives bit 0, 2 gives 2 and 3 gives 4.
     */
    private static long encodeBits(int value) {
        if (value == 0) {
            return 0L;
        } else {
            int shift = BitOps.toInt32((byte) value, 6) - 1;
            return shift > 0 ? BitOps.toUInt64(1 << shift, 9) : 1L;
        }
    }

    /**
     * ORs the bits of all 8 placeholder slots, as buildGeometryTable does for entries but without
     * the flag bit, which selectGeometry adds. The atom's placeholder array must have at least 8
     * slots.
     */
    private long packGeometry(com.belvovio.comparison.internal.ppt.records.SlideAtom atom) {
        long mask = 0L;

        for (int index = 0; index < 8; ++index) {
            mask = BitOps.toUInt64(BitOps.toUInt64(mask, 10) | BitOps.toUInt64(encodeBits(atom.getPlaceholderTypes()[index]), 10), 10);
        }

        return mask;
    }

    /**
     * Copies the entry's placeholder types into the atom's first count slots, count being the low
     * nibble of the byte after offset. Slots past count keep their old values, and offset must be
     * the start of an entry.
     */
    private void loadGeometry(com.belvovio.comparison.internal.ppt.records.SlideAtom atom, int offset) {
        int index = 0;
        int count = BitOps.toInt32((byte) geometryData[offset + 1], 6) & 15;

        while (true) {
            byte position = (byte) index;
            if (position < count) {
                atom.getPlaceholderTypes()[position] = BitOps.toInt32((byte) geometryData[offset + 2 + index], 6);
                ++index;
            } else {
                return;
            }
        }
    }

    /**
     * Returns true as soon as any of the first 8 placeholder slots is non-zero, and false only
     * when all 8 are 0.
     */
    final boolean hasGeometry(com.belvovio.comparison.internal.ppt.records.SlideAtom atom) {
        boolean allEmpty = true;
        int index = 0;

        while (true) {
            if (index < 8) {
                if (atom.getPlaceholderTypes()[index] == 0) {
                    ++index;
                    continue;
                }

                allEmpty = false;
            }

            return !allEmpty;
        }
    }

    /**
     * Makes the atom's geom and placeholder list agree, using the flagged variants when flagged is
     * true. An atom with no placeholders and geom 16 is left as it is. With no placeholders, the
     * list comes from the first entry with the same geom and flag. With placeholders, the geom and
     * list come from the nearest entry whose mask covers all of the atom's bits.
     */
    final void selectGeometry(com.belvovio.comparison.internal.ppt.records.SlideAtom atom, boolean flagged) {
        boolean hasPlaceholders = this.hasGeometry(atom);
        if (hasPlaceholders || atom.getGeom() != 16) {
            if (!hasPlaceholders) {
                // Looks for the first entry whose geom byte equals the atom's geom and whose 0x10
                // flag equals flagged; the break leaves offset on that entry.
                int offset = 0;
                int length;

                for (length = geometryData.length; offset < length; offset += 2 + BitOps.toInt32((byte) geometryData[offset + 1], 6) & 15) {
                    int entry = offset;
                    if (BitOps.toInt32(Byte.valueOf(geometryData[entry]), 6) == atom.getGeom() && flagged == ((BitOps.toInt32(Byte.valueOf(geometryData[entry + 1]), 6) & 16) != 0)) {
                        this.loadGeometry(atom, offset);
                        break;
                    }
                }

                // offset only reaches the end when no entry matched, so an unknown geom/flag pair
                // throws instead of leaving the atom without placeholders.
                if (offset >= length) {
                    throw new NotImplementedException("Have no matched Geom type for SlideAtom!");
                }
            } else {
                long mask = packGeometry(atom);
                // Bit 31 stands for the flag, as in geometryTable. A flagged atom can only fit
                // flagged entries. An unflagged atom can fit both kinds, but a flagged entry's
                // extra bit adds one to its distance.
                mask = BitOps.toUInt64(BitOps.toUInt64(mask, 10) | BitOps.toUInt64(flagged ? 2147483648L : 0L, 10), 10);
                int entryCount = this.geometryTable.length >> 1;
                ItemList candidates = new ItemList<>();
                // 32 is the largest distance two 32-bit masks can have, so every fitting entry can
                // be recorded.
                long bestDistance = 32L;

                for (int index = 0; index < entryCount; ++index) {
                    long entryMask = this.geometryTable[index * 2];
                    // Skips the entry when the atom's mask has any bit the entry lacks. The
                    // complement of the entry's low 32 bits, ANDed with the atom's mask, is
                    // non-zero exactly in that case.
                    if (BitOps.toUInt64(Long.valueOf(BitOps.toUInt64(Long.valueOf(BitOps.toUInt64(Long.valueOf(entryMask), 10) ^ 4294967295L), 10)
                            & BitOps.toUInt64(Long.valueOf(mask), 10)), 10) != 0L) {
                        continue;
                    }

                    // The entry already holds all of the atom's bits, so this count is the number
                    // of extra types (or the flag) the entry adds. For example, atom bits 0b011
                    // against entries 0b111 and 0b1111 give distances 1 and 2.
                    long distance = ChecksumFormat.bitCount(BitOps.toUInt64(BitOps.toUInt64(mask, 10) ^ BitOps.toUInt64(entryMask, 10), 10));
                    // A strictly smaller distance throws away earlier candidates, while ties are
                    // appended. In the end, candidates holds every fitting entry at the minimum
                    // distance, in table order.
                    if (BitOps.toUInt64(bestDistance, 10) > BitOps.toUInt64(distance, 10)) {
                        candidates = new ItemList<>();
                        bestDistance = distance;
                    }

                    if (BitOps.toUInt64(distance, 10) <= BitOps.toUInt64(bestDistance, 10)) {
                        candidates.addItem(this.geometryTable[index * 2 + 1]);
                    }
                }

                // 65535 means no entry was chosen; when nothing fits, it stays that way and the
                // atom is left unchanged.
                long entryIndex = 65535L;
                // A single best fit decides both values: its entry index comes from bits 16 to 31,
                // and its geom replaces the atom's.
                if (candidates.size() == 1) {
                    entryIndex = BitOps.toUInt64(BitOps.toUInt64(BitOps.toUInt64(candidates.get_Item(0), 10) >> 16, 10) & 65535L, 10);
                    atom.setGeom(BitOps.toInt32(BitOps.toUInt64(candidates.get_Item(0), 10) & 65535L, 10));
                }

                // Among tied fits, the one whose geom equals the atom's current geom wins, so the
                // geom is kept; if none matches, the call throws.
                if (candidates.size() > 1) {
                    for (int index = 0; index < candidates.size(); ++index) {
                        if (BitOps.toUInt64(Long.valueOf(BitOps.toUInt64(candidates.get_Item(index), 10) & 65535L), 10)
                                == BitOps.toUInt64(Long.valueOf(BitOps.toUInt64(Integer.valueOf(atom.getGeom()), 9)), 10)) {
                            entryIndex = BitOps.toUInt64(BitOps.toUInt64(BitOps.toUInt64(candidates.get_Item(index), 10) >> 16, 10) & 65535L, 10);
                            break;
                        }
                    }

                    if (BitOps.toUInt64(Long.valueOf(entryIndex), 10) == 65535L) {
                        long missing = 0L;
                        throw new NotImplementedException();
                    }
                }

                if (BitOps.toUInt64(entryIndex, 10) < 65535L) {
                    int offset = 0;

                    // Steps over entryIndex entries from the start of geometryData to reach the
                    // chosen entry's byte offset, because geometryTable stores an index rather
                    // than an offset.
                    while (BitOps.toUInt64(entryIndex, 10) > 0L) {
                        offset += 2 + BitOps.toInt32(geometryData[offset + 1], 6) & 15;
                        --entryIndex;
                    }

                    this.loadGeometry(atom, offset);
                }
            }

        }
    }

    public final DrawingContainer getDrawingContainer() {
        return this.drawingContainer;
    }

    public final Dictionary<Object, SerializedSlide> getObjectMap() {
        return this.objectMap;
    }

    public final Dictionary<FontFamily, Long> getIdToLongMap() {
        return this.idToLongMap;
    }

    public final HookContext getFillStore() {
        return this.fillStore;
    }

    public final void setFillStore(HookContext fillStore) {
        this.fillStore = fillStore;
    }

    public final com.belvovio.comparison.internal.ppt.records.FileRecord[] getFileRecords() {
        return this.fileRecords;
    }

    public final void setFileRecords(com.belvovio.comparison.internal.ppt.records.FileRecord[] fileRecords) {
        this.fileRecords = fileRecords;
    }

    public final com.belvovio.comparison.internal.ppt.records.DrawingRecord getSlideAtomRecord() {
        return this.slideAtomRecord;
    }

    public final void setSlideAtomRecord(com.belvovio.comparison.internal.ppt.records.DrawingRecord slideAtomRecord) {
        this.slideAtomRecord = slideAtomRecord;
    }

    /**
     * Looked up on each call through the base class's attributes. findDrawingById, allocateRecord
     * and createRecord all read and update the drawing group record reached here.
     */
    public final com.belvovio.comparison.internal.ppt.records.DrawingGroupContainer getSlideDocument() {
        return this.getAttributes().getDocument().getDrawingGroup();
    }

    public final Dictionary<com.belvovio.comparison.internal.ppt.records.ArtObject, Slide> getArtMap() {
        return this.artMap;
    }

    public final boolean isFinal() {
        return this.finalFlag;
    }

    public final void setFinal(boolean finalFlag) {
        this.finalFlag = finalFlag;
    }

    /**
     * Adds 1 (1 & 63) and returns the new value, so successive calls give 1, 2, 3 and so on.
     */
    public final int nextFloat() {
        byte step = 1;
        int current = this.floatCounter;
        int increment = (byte) (step & 63);
        this.floatCounter = current + increment;
        return current + increment;
    }

    /**
     * Works like nextFloat but with its own counter.
     */
    public final int nextCase() {
        byte step = 1;
        int current = this.caseCounter;
        int increment = (byte) (step & 63);
        this.caseCounter = current + increment;
        return current + increment;
    }

    public final Dictionary<Long, Long> getLongMap() {
        return this.longMap;
    }

    public final CStringRecord getColorScheme() {
        return this.colorScheme;
    }

    public final void setColorScheme(CStringRecord colorScheme) {
        this.colorScheme = colorScheme;
    }

    /**
     * Searches the drawing group's clusters in order for the first whose drawing ID equals
     * drawingId, compared as unsigned values. The finally block disposes the iterator if it is
     * Disposable, even when the loop throws. A missing ID throws KeyNotFoundException rather than
     * returning null.
     */
    public final com.belvovio.comparison.internal.ppt.records.IdCluster findDrawingById(long drawingId) {
        com.belvovio.comparison.internal.ppt.records.IdCluster found = null;
        Iterator iterator = this.getSlideDocument().getDrawingGroupRecord().getClusters().iterator();

        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.ppt.records.IdCluster cluster = (com.belvovio.comparison.internal.ppt.records.IdCluster) iterator.next();
                if (BitOps.toUInt64(Long.valueOf(cluster.getDrawingId()), 10) == BitOps.toUInt64(Long.valueOf(drawingId), 10)) {
                    found = cluster;
                    break;
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        if (found == null) {
            throw new KeyNotFoundException("There is no OfficeArtIDCL record for specified drawing ID.");
        } else {
            return found;
        }
    }

    /**
     * Takes the next counter value for the kind and adds that kind's base to form the shape ID.
     * For example, the third allocation shared by kinds 1 and 2 gets counter 2 and ID 2048 + 2 =
     * 2050. Kinds that share a base also share a counter, so their IDs do not repeat.
     */
    final long allocateRecord(int kind, boolean countShape) {
        // For kinds outside 0 to 4, nextCounter throws here, before any record is changed.
        long counter = this.nextCounter(kind);
        long shapeId = BitOps.toUInt64(BitOps.toUInt64(counter, 10) + BitOps.toUInt64(this.sizeFor(kind), 10), 10);
        // When countShape is false, the ID is still reserved, but neither shape count changes.
        if (countShape) {
            this.getSlideAtomRecord().setShapeCount(this.getSlideAtomRecord().getShapeCount() + 1L);
            this.getSlideDocument().getDrawingGroupRecord().setSavedShapeCount(this.getSlideDocument().getDrawingGroupRecord().getSavedShapeCount() + 1L);
        }

        this.getSlideAtomRecord().setLastShapeId(shapeId);
        // Overwritten with this shape ID + 1 on every call.
        this.getSlideDocument().getDrawingGroupRecord().setMaxShapeId(BitOps.toUInt64(BitOps.toUInt64(shapeId, 10) + 1L, 10));
        (this.findDrawingById(BitOps.toUInt64(this.getSlideAtomRecord().getDrawingId(), 8))).setCurrentShapeId(BitOps.toUInt64(BitOps.toUInt64(counter, 10) + 1L, 10));
        return shapeId;
    }

    public final long createRecord() {
        // The new ID is one more than the current number of clusters; for example, 2 clusters give
        // ID 3.
        long drawingId = BitOps.toUInt64(BitOps.toUInt64(BitOps.toUInt64(this.getSlideDocument().getDrawingGroupRecord().getClusters().size(), 9), 10) + 1L, 10);
        this.getSlideDocument().getDrawingGroupRecord().setSavedDrawingCount(this.getSlideDocument().getDrawingGroupRecord().getSavedDrawingCount() + 1L);
        com.belvovio.comparison.internal.ppt.records.IdCluster cluster = new com.belvovio.comparison.internal.ppt.records.IdCluster(drawingId, 0L);
        // Appending the cluster, which starts at shape ID 0, is what lets findDrawingById, and
        // through it allocateRecord, find this drawing.
        this.getSlideDocument().getDrawingGroupRecord().getClusters().addItem(cluster);
        return drawingId;
    }

    public final long nextInt() {
        return this.intCounter += 1L;
    }

    /**
     * Post-increments, so each counter's first value is 0. Unknown kinds throw with the SlideKind
     * name in the message.
     */
    private long nextCounter(int kind) {
        switch (kind) {
            case 0:
                return this.newCounter++;
            case 1:
            case 2:
                return this.tryCounter++;
            case 3:
            case 4:
                return this.byteCounter++;
            default:
                throw new NotImplementedException(StringUtils.concat("Not implemented for ", EnumUtils.getName(SlideKind.class, kind)));
        }
    }

    /**
     * Uses the same kind grouping as nextCounter, so each shared counter gets one base.
     */
    private long sizeFor(int kind) {
        switch (kind) {
            case 0:
                return 1024L;
            case 1:
            case 2:
                return 2048L;
            case 3:
            case 4:
                return 4096L;
            default:
                throw new NotImplementedException();
        }
    }

    /**
     * The message is dropped without notice when no fill store or no log is attached.
     */
    final void logMessage(String text, int level) {
        if (this.getFillStore() != null && this.getFillStore().getLog() != null) {
            LogMessage message = new LogMessage(text, level);
            message.writeTo(this.getFillStore().getLog());
        }
    }

    final void setMaster(MasterStyleSource source) {
        // The cast throws ClassCastException if the source's master style is not a MasterStyle.
        this.master = (MasterStyle) source.getMasterStyle();
    }

    /**
     * With no master set, returns the font unchanged, and for a null font returns null. Otherwise
     * it returns the master-resolved font, falling back to the original when withMaster returns
     * null. A font that is not a StyleAwareFont throws ClassCastException.
     */
    final FontDescriptor applyMaster(FontDescriptor font) {
        if (this.master == null) {
            return font;
        } else if (font == null) {
            return null;
        } else {
            StyleAwareFont resolved = ((StyleAwareFont) font).withMaster(this.master);
            return resolved == null ? font : resolved;
        }
    }
}
