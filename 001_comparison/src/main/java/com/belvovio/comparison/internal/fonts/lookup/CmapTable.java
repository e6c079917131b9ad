/*
 * Parses a font's cmap table into character-to-glyph subtables, groups them by platform and
 * encoding, picks one to use, and can write that one back out. The constructor reads every
 * encoding record, jumps to each subtable relative to the table start, keeps only the kinds it
 * recognizes and stores each as a CmapRecord in subtablesByKey under a platform_encoding key.
 * findBestSubtable ranks the stored subtables, and getGlyph, addDefaultMapping and write all start
 * from its choice. write emits a fresh cmap header that holds just the chosen subtable, re-encoded
 * through CmapRecord.encode.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.SortedIntObjectMap;
import com.belvovio.comparison.internal.font.cmap2.CmapFormat12;
import com.belvovio.comparison.internal.font.cmap2.CmapFormat2;
import com.belvovio.comparison.internal.font.cmap2.CmapFormat4;
import com.belvovio.comparison.internal.font.cmap2.CmapFormat6;
import com.belvovio.comparison.internal.font.cmap2.CmapSubtable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.TiffImageException;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.Pair;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.runtime.TypeUtils;

import java.util.Iterator;

public class CmapTable extends FontTable {

    /**
     * Pattern for dictionary keys built by keyOf; platform 3 with encoding 1 gives the key "3_1".
     */
    private String keyFormat = "{0}_{1}";
    /**
     * Records grouped by platform/encoding key; a key holds several records when the same pair
     * appears more than once, and each list keeps the order records were added.
     */
    private Dictionary<String, ItemSet<CmapRecord>> subtablesByKey = new ItemMap<String, ItemSet<CmapRecord>>();

    /**
     * Expects the reader to sit on the first byte of the cmap table; throws TiffImageException
     * when the version is not 0 or when no subtable of a supported kind was kept.
     */
    public CmapTable(FontDataReader reader) {
        // Subtable offsets in the encoding records are relative to this position, so it is kept
        // for the seek below.
        int start = (int) reader.getStream().getPosition();
        int version = reader.readUInt16();
        if ((version & 0xffff) != 0) {
            throw new TiffImageException("Unexpected cmap table version.");
        }
        // Each encoding record that follows is 8 bytes: platform id, encoding id and a 32-bit
        // offset.
        int numberOfSubtables = reader.readUInt16() & 0xffff;
        for (int i = 0; i < numberOfSubtables; i++) {
            int platformId = reader.readUInt16();
            int encodingId = reader.readUInt16();
            int offset = reader.readInt32();
            // Remembered so the loop can return to the next encoding record after reading the
            // subtable body elsewhere in the stream.
            int savedPosition = (int) reader.getStream().getPosition();
            // Example: a table starting at stream position 1000 with offset 12 puts the subtable
            // at 1012.
            reader.getStream().setPosition(start + offset);
            int format = reader.readUInt16();
            if ((format & 0xffff) > 6) {
                // Skip the additional 16-bit header field of these formats.
                reader.readUInt16();
            }
            CmapSubtable subtable = null;
            // Only formats 2, 4, 6 and 10 produce a subtable; any other format, such as 0, leaves
            // subtable null and the record is dropped without error.
            switch (format) {
                case 2:
                    subtable = new CmapFormat2(platformId, encodingId, this);
                    break;
                case 4:
                    // Because && binds tighter than ||, format 4 is accepted for platform 0 with
                    // any encoding, or for platform 3 with encoding 0 or 1; other pairs leave
                    // subtable null.
                    if ((platformId & 0xffff) == 0
                            || (platformId & 0xffff) == 3 && ((encodingId & 0xffff) == 1
                            || (encodingId & 0xffff) == 0)) {
                        subtable = new CmapFormat4(platformId, encodingId, this);
                    }
                    break;
                case 6:
                    subtable = new CmapFormat6(platformId, encodingId, this);
                    break;
                case 10:
                    subtable = new CmapFormat12(platformId, encodingId, this);
                    break;
            }
            if (subtable != null) {
                subtable.read(reader);
                // The record keeps the masked format number, and its subtable field is set right
                // after construction to the subtable just read.
                CmapRecord record = new CmapRecord(platformId, encodingId, format & 0xffff, this);
                record.subtable = subtable;
                String key = keyOf(platformId, encodingId);
                // The first record for a key creates its list; later records with the same
                // platform and encoding are appended to it.
                if (!subtablesByKey.containsKey(key)) {
                    subtablesByKey.addItem(key, new ElementList<CmapRecord>());
                }
                ((ElementList<CmapRecord>) subtablesByKey.get_Item(key)).addItem(record);
            }
            reader.getStream().setPosition(savedPosition);
        }
        // Counts keys, so at least one supported subtable must have been read for the table to be
        // accepted.
        if (subtablesByKey.size() == 0) {
            throw new TiffImageException("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns the subtables stored under the pair in insertion order, or an empty array when the
     * pair is absent; hasSymbolMap relies on the empty case.
     */
    public CmapSubtable[] getSubtables(int platformId, int encodingId) {
        String key = keyOf(platformId, encodingId);
        if (!subtablesByKey.containsKey(key)) {
            return new CmapSubtable[0];
        }
        CmapRecord[] subs = (CmapRecord[]) ((ElementList<CmapRecord>) subtablesByKey.get_Item(key)).toArray(new CmapRecord[0]);
        ElementList<CmapSubtable> result = new ElementList<CmapSubtable>();
        for (CmapRecord sub : subs) {
            result.addItem(sub.subtable);
        }
        return (CmapSubtable[]) result.toArray(new CmapSubtable[0]);
    }

    /**
     * Builds the character mapping from the preferred subtable, falls back to whichever subtable
     * the dictionary yields first, and only when neither exists returns an empty CharMapping
     * flagged with whether a Windows symbol subtable (3,0) is present.
     */
    public CharMapping getGlyph(HorizontalMetricsTable metrics) {
        CmapSubtable best = findBestSubtable();
        if (best != null) {
            return best.buildCmap(metrics);
        }
        CmapSubtable any = findAnySubtable();
        if (any != null) {
            return any.buildCmap(metrics);
        }
        return new CharMapping(hasSymbolMap());
    }

    /**
     * Casts the preferred subtable to CmapFormat4 and loads glyphToCharacterMap into it; when none
     * qualifies, a new platform 3, encoding 1 format 4 subtable is built from the map and
     * registered under key "3_1", so later findBestSubtable and write calls pick it up.
     */
    public void addDefaultMapping(SortedIntObjectMap glyphToCharacterMap) {
        CmapSubtable subtable = findBestSubtable();
        if (subtable != null) {
            ((CmapFormat4) subtable).init(glyphToCharacterMap);
        } else {
            subtable = new CmapFormat4(3, 1, this);
            ((CmapFormat4) subtable).init(glyphToCharacterMap);

            CmapRecord record = new CmapRecord(3, 1, 4, this);
            record.subtable = subtable;

            String key = keyOf(3, 1);
            if (!subtablesByKey.containsKey(key)) {
                subtablesByKey.set_Item(key, new ElementList<CmapRecord>());
            }
            ((ElementList<CmapRecord>) subtablesByKey.get_Item(key)).addItem(record);
        }
    }

    /**
     * Walks every key's records in the dictionary's order. Platform 0 and 2 subtables and Windows
     * encodings 10 and 4 are appended as fallbacks; other Windows encodings and other platforms
     * are ignored. The first Windows encoding 0 or 1 subtable met is put at the front and ends the
     * search. Example: with records 0_3 then 3_1 the list becomes [0_3], then 3_1 is inserted
     * first and returned; with only 0_3 and 3_10 the one visited first wins. Returns null if
     * nothing qualifies.
     */
    public CmapSubtable findBestSubtable() {
        ElementList<CmapSubtable> secondary = new ElementList<CmapSubtable>();
        boolean found = false;
        Iterator keyIterator = subtablesByKey.keys().getEnumerator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                Iterator recordIterator = ((ElementList<CmapRecord>) subtablesByKey.get_Item(key)).itemIterator();
                try {
                    while (recordIterator.hasNext()) {
                        CmapSubtable current = ((CmapRecord) recordIterator.next()).subtable;
                        switch (current.getPlatformId()) {
                            case 0:
                                secondary.addItem(current);
                                break;
                            case 2:
                                secondary.addItem(current);
                                break;
                            case 3:
                                // Windows symbol and Unicode BMP subtables take precedence.
                                if ((current.getEncodingId() & 0xffff) == 0) {
                                    secondary.insertItem(0, current);
                                    found = true;
                                } else if ((current.getEncodingId() & 0xffff) == 1) {
                                    secondary.insertItem(0, current);
                                    found = true;
                                } else if ((current.getEncodingId() & 0xffff) == 10) {
                                    secondary.addItem(current);
                                } else if ((current.getEncodingId() & 0xffff) == 4) {
                                    secondary.addItem(current);
                                }
                                break;
                        }
                        if (found) {
                            break;
                        }
                    }
                } finally {
                    // Iterators are disposed only when they implement Disposable; the same guard
                    // closes every loop in these classes.
                    if (TypeUtils.isInstanceOf(recordIterator, Disposable.class)) {
                        ((Disposable) recordIterator).dispose();
                    }
                }
                // Leaves the outer loop too, so no later record can be placed ahead of the found
                // one.
                if (found) {
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
        if (secondary.size() > 0) {
            return (CmapSubtable) secondary.get_Item(0);
        }
        return null;
    }

    /**
     * Returns the first record's subtable from the first non-empty list in the dictionary's
     * enumeration order, regardless of platform and encoding, or null when no list has a record.
     */
    public CmapSubtable findAnySubtable() {
        Iterator iterator = subtablesByKey.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ElementList<CmapRecord> records = (ElementList<CmapRecord>) ((Pair) iterator.next()).getValue();
                if (records.size() != 0) {
                    return ((CmapRecord) records.get_Item(0)).subtable;
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes a cmap table with version 0 and a single encoding record for the preferred subtable;
     * if no subtable qualifies, nothing at all is written.
     */
    @Override
    public void write(FontDataWriter writer) {
        CmapSubtable subtable = findBestSubtable();
        if (subtable == null) {
            return;
        }
        // findRecordFor finds the record that owns the chosen subtable so its platform and
        // encoding ids can be written.
        CmapRecord[] records = new CmapRecord[]{findRecordFor(subtable)};

        writer.writeUInt16(0);
        writer.writeUInt16(records.length & 0xffff);

        int offset = 0;
        for (int i = 0; i < records.length; i++) {
            // encode must run before this record's header entry, because it fills length, which
            // moves the offset for the next record.
            records[i].encode();

            writer.writeUInt16(records[i].platformId & 0xffff);
            writer.writeUInt16(records[i].encodingId & 0xffff);
            // Offsets count from the table start: 4 header bytes, 8 per record, plus the data
            // already placed. With the single record here the subtable begins at 4 + 8 = 12.
            writer.writeInt32((int) (4 + (records.length * 8) + offset));
            offset += (int) records[i].length;
        }
        // Subtable bodies follow all encoding records in the same order, matching the offsets
        // computed above.
        for (int i = 0; i < records.length; i++) {
            writer.writeBytes(records[i].data, 0, records[i].data.length);
        }
    }

    /**
     * Finds the record whose subtable is the very same object, compared by identity rather than
     * equality; returns null when no record holds it.
     */
    private CmapRecord findRecordFor(CmapSubtable subtable) {
        Iterator keyIterator = subtablesByKey.keys().getEnumerator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                Iterator recordIterator = ((ElementList<CmapRecord>) subtablesByKey.get_Item(key)).itemIterator();
                try {
                    while (recordIterator.hasNext()) {
                        CmapRecord rec = (CmapRecord) recordIterator.next();
                        if (DomUtils.sameInstance(rec.subtable, subtable)) {
                            return rec;
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(recordIterator, Disposable.class)) {
                        ((Disposable) recordIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
    }

    /**
     * True when at least one Windows symbol subtable (platform 3, encoding 0) was stored.
     */
    public boolean hasSymbolMap() {
        return getSubtables(3, 0).length > 0;
    }

    private String keyOf(int platformId, int encodingId) {
        return StringUtils.format(keyFormat, platformId, encodingId);
    }

    /**
     * One encoding record: its ids, format and parsed subtable, plus the bytes that encode
     * produces for writing.
     */
    private static class CmapRecord {

        public int platformId;
        public int encodingId;
        public int format;
        public byte[] data;
        /**
         * Unsigned 32-bit view of data.length, set by encode; write adds it to the running offset.
         */
        public long length;
        public CmapSubtable subtable;

        public CmapRecord(int platformId, int encodingId, int format, FontTable table) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;
            subtable = new CmapFormat4(platformId, encodingId, table);
        }

        /**
         * Serializes the subtable into an in-memory stream and keeps the resulting bytes; the
         * stream is disposed in finally even if the subtable write throws.
         */
        public void encode() {
            ByteArrayStream stream = new ByteArrayStream();
            try {
                FontDataWriter writer = new FontDataWriter(stream);
                subtable.write(writer);
                stream.flush();
                stream.setPosition(0L);
                data = stream.toArray();
                length = data.length & 0xFFFFFFFFL;
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }
}
