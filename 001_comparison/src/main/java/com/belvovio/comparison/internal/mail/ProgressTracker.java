/*
 * Maintains a named-property map kept in storage item 97 as three byte tables: an index table of
 * 8-byte rows, a segment table of 16-byte keys and a string table of length-prefixed names.
 * Alongside them sits a context of bucket streams, each collecting copies of the row headers that
 * hash to it. initialize builds a fixed default map and writes it, while reload reads the tables
 * and the other items back from storage. mergeRecords then gives each Entry in a caller's context
 * an id made from 32768 plus a row position and its data type, reusing a matching row or appending
 * a new one. save writes everything back, and the tables and context must first be set by
 * initialize or reload.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.runtime.globalization.RenderingSettings;
import com.belvovio.comparison.internal.mail.runtime.lang.BitMask;
import com.belvovio.comparison.internal.mail.runtime.lang.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.mail.runtime.system.MathFunctions;
import com.belvovio.comparison.internal.mail.runtime.system.NumberParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;

import java.util.Iterator;

class ProgressTracker {
    /**
     * Backing store for every read and write under item 97; the constructor rejects null, so it is
     * never null afterwards.
     */
    private final OleStorageSession storage;
    /**
     * These tables stay null until initialize or ensureLoaded sets them, and mergeRecords, save
     * and the add helpers dereference them without checks.
     */
    private IndexTable indexTable;
    private SegmentTable segmentTable;
    private StringTable stringTable;
    /**
     * Holds the non-table items by id plus the bucket streams; save and initialize add the table
     * bytes to it just before writing.
     */
    private ApiContext apiContext;

    /**
     * Maps a key string to one of the reserved key indices 0 to 2 before resolveKey falls back to
     * the segment table; set once in the static block.
     */
    private static final EncodingSelector nameIndex;

    public ProgressTracker(OleStorageSession storage) {
        if (storage == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        this.storage = storage;
    }

    public final void mergeRecords(ApiContext target) {
        // The next free position is the number of 8-byte rows already stored; for example 80 bytes
        // give 10, so the first new entry's id starts from 32768 + 10 = 32778.
        int nextIndex = this.indexTable.getData().length / 8;
        EmptyList<Entry> records = this.indexTable.getRecords();

        // Fills in the names of string-kind rows from the string table, so the name comparison in
        // the scan below has something to compare.
        this.stringTable.loadStrings(records);

        // Entries are copied into a separate list before any removal, so the target's value view
        // is not changed while it is being iterated; values that are not Entry objects stay
        // untouched.
        EmptyList<Entry> entries = new EmptyList<Entry>();
        final Iterator valueIterator = target.getValueView().iterator();

        while (valueIterator.hasNext()) {
            final Entry candidate = BitMask.castOrNull((PropertyValue) valueIterator.next(), Entry.class);
            if (candidate != null) {
                entries.addItem(candidate);
            }
        }

        final Iterator<Entry> removeIterator = entries.iterator();

        // Each Entry is removed under its old id because it is put back below under a newly built
        // id, and leaving it would keep two copies.
        while (removeIterator.hasNext()) {
            final Entry removed = removeIterator.next();
            target.removeId(removed.getId());
        }

        for (Entry entry : entries) {
            Iterator<Entry> recordIterator = records.iterator();

            boolean found = false;

            // Linear scan over every existing row, so the cost grows with entries times rows; the
            // first matching row wins.
            while (recordIterator.hasNext()) {
                Entry existing = recordIterator.next();

                // A numeric row matches only when the id, kind 0 and the key stored at its segment
                // index all equal the entry's.
                boolean sameNumericName = existing.nameId == entry.nameId && existing.getKind() == 0 && ByteKey.areEqual(this.segmentTable.getSegment(existing.keyIndex), entry.getKey());
                if (sameNumericName) {
                    // The existing row's position is reused, so a name already in the table keeps
                    // the same id across merges; only the data type part comes from the entry.
                    long tag = (long) ByteOps.combine((32768 + (existing.propertyIndex & 0xFFFF)) & 0xFFFF, entry.getDataType() & 0xFFFF) & 0xFFFFFFFFL;

                    entry.setId(tag);
                    target.putEntry(tag, entry);
                    found = true;
                    break;
                }
                // A string row matches on kind 1, an equal name and a non-zero key index; the key
                // itself is not compared here.
                boolean sameStringName = existing.getKind() == 1 && StringUtils.areEqual(existing.getName(), entry.getName()) && existing.keyIndex != 0;
                if (sameStringName) {
                    long tag = (long) ByteOps.combine((32768 + (existing.propertyIndex & 0xFFFF)) & 0xFFFF, entry.getDataType() & 0xFFFF) & 0xFFFFFFFFL;

                    entry.setId(tag);
                    target.putEntry(tag, entry);
                    found = true;
                    break;
                }
            }
            if (found) {
                continue;
            }

            // No row matched, so a new row is appended at nextIndex: kind 0 entries go in by
            // numeric id, others by their name string.
            if (entry.getKind() == 0) {
                // Numeric names are parsed as hexadecimal; an unparsable name becomes 0
                long[] parsed = {0L};
                boolean parseFailed = !NumberParser.tryParse(entry.getName(), 512, RenderingSettings.getInvariant(), parsed);
                long nameId = parsed[0];

                if (parseFailed) {
                    nameId = 0L;
                }

                // The key's string form is resolved through resolveKey, which may append it to the
                // segment table.
                this.addNamedEntry(nameId, entry.getKey().toString(), nextIndex);
            } else {
                this.addStringEntry(entry.getName(), entry.getKey().toString(), nextIndex);
            }
            // Reread so that later entries in this same call can match the row just appended
            // instead of adding another.
            records = this.indexTable.getRecords();
            // Same id layout as a match, built from the new row's position without the 16-bit
            // masks.
            long tag = (long) ByteOps.combine(32768 + nextIndex, entry.getDataType()) & 0xFFFFFFFFL;

            entry.setId(tag);
            target.putEntry(tag, entry);
            ++nextIndex;
        }
    }

    /**
     * Tables are loaded only if still missing, but the context is always replaced by a fresh read,
     * dropping any bucket data not yet saved.
     */
    public final void reload() {
        this.ensureLoaded();
        this.apiContext = this.readRecords();
    }

    public final void save() {
        // The tables' current bytes overwrite any earlier copies in the context, so calling save
        // after mergeRecords stores the rows it appended.
        this.apiContext.putEntry(65539L, PropertyValue.fromInt64(65539L, 251L));

        this.apiContext.putEntry(196866L, new PropertyValue(196866L, this.indexTable.getData()));
        this.apiContext.putEntry(131330L, new PropertyValue(131330L, this.segmentTable.getData()));
        this.apiContext.putEntry(262402L, new PropertyValue(262402L, this.stringTable.getData()));
        this.storage.saveAt(this.apiContext, new CompactId(97L));
    }

    /**
     * Discards any loaded state, registers a fixed list of numeric and string names with their
     * keys in a fixed order, and writes the result as item 97.
     */
    public final void initialize() {
        String key82 = StringDecoder.decode(new byte[]{});
        String stringKey = StringDecoder.decode(new byte[]{});
        String key85 = StringDecoder.decode(new byte[]{});
        String key8F = StringDecoder.decode(new byte[]{});
        String key81 = StringDecoder.decode(new byte[]{});
        String lowIdKey = StringDecoder.decode(new byte[]{});
        String lastStringKey = StringDecoder.decode(new byte[]{});
        String key8A = StringDecoder.decode(new byte[]{});
        String key88 = StringDecoder.decode(new byte[]{});
        String secondStringKey = StringDecoder.decode(new byte[]{});

        // Replacing all four fields means nothing loaded or merged earlier survives this call.
        this.indexTable = new IndexTable();
        this.segmentTable = new SegmentTable();
        this.stringTable = new StringTable();
        this.apiContext = new ApiContext();

        // n is the row position written into each bucket header; it rises by one per call, so
        // positions follow insertion order in the index table.
        int n = 0;
        this.addNamedEntry(33285L, key82, n++);
        this.addNamedEntry(33315L, key82, n++);
        this.addNamedEntry(33329L, key82, n++);
        this.addNamedEntry(33302L, key82, n++);
        this.addNamedEntry(33293L, key82, n++);
        this.addNamedEntry(33294L, key82, n++);
        this.addNamedEntry(33333L, key82, n++);
        this.addNamedEntry(33334L, key82, n++);
        this.addNamedEntry(33331L, key82, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addNamedEntry(34176L, key85, n++);
        this.addNamedEntry(34177L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addNamedEntry(34064L, key85, n++);
        this.addNamedEntry(34168L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addNamedEntry(36613L, key8F, n++);
        this.addNamedEntry(34068L, key85, n++);
        this.addNamedEntry(36615L, key8F, n++);
        this.addNamedEntry(34051L, key85, n++);
        this.addNamedEntry(34216L, key85, n++);
        this.addNamedEntry(34050L, key85, n++);
        this.addNamedEntry(33028L, key81, n++);
        this.addNamedEntry(33029L, key81, n++);
        this.addNamedEntry(33052L, key81, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addNamedEntry(34160L, key85, n++);
        this.addNamedEntry(33025L, key81, n++);
        this.addNamedEntry(34130L, key85, n++);
        this.addNamedEntry(34049L, key85, n++);
        this.addNamedEntry(34132L, key85, n++);
        this.addNamedEntry(34054L, key85, n++);
        this.addNamedEntry(34062L, key85, n++);
        this.addNamedEntry(34072L, key85, n++);
        this.addNamedEntry(34178L, key85, n++);
        this.addNamedEntry(36609L, key8F, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addNamedEntry(33026L, key81, n++);
        this.addNamedEntry(33040L, key81, n++);
        this.addNamedEntry(33041L, key81, n++);
        this.addNamedEntry(33039L, key81, n++);
        this.addNamedEntry(33032L, key81, n++);
        this.addNamedEntry(33031L, key81, n++);
        this.addNamedEntry(33056L, key81, n++);
        this.addNamedEntry(33051L, key81, n++);
        this.addNamedEntry(33049L, key81, n++);
        this.addNamedEntry(33033L, key81, n++);
        this.addNamedEntry(33060L, key81, n++);
        this.addNamedEntry(33068L, key81, n++);
        this.addNamedEntry(33065L, key81, n++);
        this.addNamedEntry(33066L, key81, n++);
        this.addNamedEntry(33050L, key81, n++);
        this.addNamedEntry(33045L, key81, n++);
        this.addNamedEntry(33058L, key81, n++);
        this.addNamedEntry(33061L, key81, n++);
        this.addNamedEntry(33063L, key81, n++);
        this.addNamedEntry(33067L, key81, n++);
        this.addNamedEntry(33071L, key81, n++);
        this.addNamedEntry(33079L, key81, n++);
        this.addNamedEntry(33080L, key81, n++);
        this.addNamedEntry(33081L, key81, n++);
        this.addNamedEntry(33074L, key81, n++);
        this.addNamedEntry(33076L, key81, n++);
        this.addNamedEntry(33042L, key81, n++);
        this.addNamedEntry(33043L, key81, n++);
        this.addNamedEntry(33047L, key81, n++);
        this.addNamedEntry(33046L, key81, n++);
        this.addNamedEntry(33053L, key81, n++);
        this.addNamedEntry(33057L, key81, n++);
        this.addNamedEntry(33055L, key81, n++);
        this.addNamedEntry(33054L, key81, n++);
        this.addNamedEntry(33027L, key81, n++);
        this.addNamedEntry(33059L, key81, n++);
        this.addNamedEntry(33062L, key81, n++);
        this.addNamedEntry(34128L, key85, n++);
        this.addNamedEntry(34129L, key85, n++);
        this.addNamedEntry(34144L, key85, n++);
        this.addNamedEntry(34070L, key85, n++);
        this.addNamedEntry(34071L, key85, n++);
        this.addNamedEntry(34076L, key85, n++);
        this.addNamedEntry(34077L, key85, n++);
        this.addNamedEntry(34078L, key85, n++);
        this.addNamedEntry(34079L, key85, n++);
        this.addNamedEntry(34065L, key85, n++);
        this.addNamedEntry(34069L, key85, n++);
        this.addNamedEntry(34073L, key85, n++);
        this.addNamedEntry(34114L, key85, n++);
        this.addNamedEntry(34063L, key85, n++);
        this.addNamedEntry(34075L, key85, n++);
        this.addNamedEntry(34067L, key85, n++);
        this.addNamedEntry(34080L, key85, n++);
        this.addNamedEntry(34112L, key85, n++);
        this.addNamedEntry(34113L, key85, n++);
        this.addNamedEntry(34084L, key85, n++);
        this.addNamedEntry(34100L, key85, n++);
        this.addNamedEntry(34101L, key85, n++);
        this.addNamedEntry(34105L, key85, n++);
        this.addNamedEntry(34106L, key85, n++);
        this.addNamedEntry(34096L, key85, n++);
        this.addNamedEntry(34074L, key85, n++);
        this.addNamedEntry(34102L, key85, n++);
        this.addNamedEntry(34103L, key85, n++);
        this.addNamedEntry(34104L, key85, n++);
        this.addNamedEntry(34115L, key85, n++);
        this.addNamedEntry(34116L, key85, n++);
        this.addNamedEntry(34117L, key85, n++);
        this.addNamedEntry(34121L, key85, n++);
        this.addNamedEntry(34179L, key85, n++);
        this.addNamedEntry(34182L, key85, n++);
        this.addNamedEntry(34181L, key85, n++);
        this.addNamedEntry(34180L, key85, n++);
        this.addNamedEntry(34188L, key85, n++);
        this.addNamedEntry(34190L, key85, n++);
        this.addNamedEntry(34195L, key85, n++);
        this.addNamedEntry(34192L, key85, n++);
        this.addNamedEntry(34197L, key85, n++);
        this.addNamedEntry(34199L, key85, n++);
        this.addNamedEntry(34193L, key85, n++);
        this.addNamedEntry(34198L, key85, n++);
        this.addNamedEntry(34203L, key85, n++);
        this.addNamedEntry(34204L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addNamedEntry(34208L, key85, n++);
        this.addNamedEntry(34209L, key85, n++);
        this.addNamedEntry(34212L, key85, n++);
        this.addNamedEntry(34207L, key85, n++);
        this.addNamedEntry(34225L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addNamedEntry(34226L, key85, n++);
        this.addNamedEntry(34227L, key85, n++);
        this.addNamedEntry(34229L, key85, n++);
        this.addNamedEntry(34230L, key85, n++);
        this.addNamedEntry(34231L, key85, n++);
        this.addNamedEntry(34232L, key85, n++);
        this.addNamedEntry(34233L, key85, n++);
        this.addNamedEntry(34234L, key85, n++);
        this.addNamedEntry(34236L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), secondStringKey, n++);
        this.addNamedEntry(34237L, key85, n++);
        this.addNamedEntry(34238L, key85, n++);
        this.addNamedEntry(34239L, key85, n++);
        this.addNamedEntry(34240L, key85, n++);
        this.addNamedEntry(34241L, key85, n++);
        this.addNamedEntry(34242L, key85, n++);
        this.addNamedEntry(34243L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), stringKey, n++);
        this.addNamedEntry(1L, lowIdKey, n++);
        this.addNamedEntry(3L, lowIdKey, n++);
        this.addNamedEntry(21L, lowIdKey, n++);
        this.addNamedEntry(34246L, key85, n++);
        this.addNamedEntry(34247L, key85, n++);
        this.addNamedEntry(34248L, key85, n++);
        this.addNamedEntry(34249L, key85, n++);
        this.addNamedEntry(34250L, key85, n++);
        this.addNamedEntry(34251L, key85, n++);
        this.addNamedEntry(34254L, key85, n++);
        this.addNamedEntry(34264L, key85, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), lastStringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), lastStringKey, n++);
        this.addStringEntry(StringDecoder.decode(new byte[]{}), lastStringKey, n++);
        this.addNamedEntry(35356L, key8A, n);
        this.addNamedEntry(34824L, key88, n);
        this.addNamedEntry(34825L, key88, n);

        // Stores the same four values that save stores, but writes them through writeAt with an
        // extra 0 argument instead of saveAt.
        this.apiContext.putEntry(65539L, PropertyValue.fromInt64(65539L, 251L));

        this.apiContext.putEntry(196866L, new PropertyValue(196866L, this.indexTable.getData()));
        this.apiContext.putEntry(131330L, new PropertyValue(131330L, this.segmentTable.getData()));
        this.apiContext.putEntry(262402L, new PropertyValue(262402L, this.stringTable.getData()));
        this.storage.writeAt(this.apiContext, 97L, 0L);
    }

    /**
     * Reads the tables from storage the first time they are needed; once the string and index
     * tables are set, it returns at once.
     */
    private void ensureLoaded() {
        if (this.stringTable != null && this.indexTable != null) {
            return;
        }

        final IResettableIterator iterator = this.storage.enumerate(97L, false);
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item == null) {
                continue;
            }
            // Items are told apart by kind: 3 is the index table, 2 the segment table, 4 the
            // string table, and other kinds are skipped here.
            switch (item.getKind()) {
                case 1:
                    // The header stream is read but its value is not used
                    ArrayUtil.toInt32(item.getData(), 0);
                    break;
                case 3:
                    this.indexTable = new IndexTable(item.getData());
                    break;
                case 2:
                    this.segmentTable = new SegmentTable(item.getData());
                    break;
                case 4:
                    this.stringTable = new StringTable(item.getData());
                    break;
            }

            // The scan stops as soon as all three tables are set, so later items of these kinds
            // are ignored.
            if (this.stringTable != null) {
                boolean b = this.indexTable != null;
                if (b) {
                    b = (this.segmentTable != null);
                }
                if (b) {
                    break;
                }
            }
        }
        // Empty tables are created only when none of the three was found; if only some were found,
        // the missing ones stay null.
        if (this.stringTable == null && this.indexTable == null && this.segmentTable == null) {
            this.indexTable = new IndexTable();
            this.segmentTable = new SegmentTable();
            this.stringTable = new StringTable();
        }
    }

    /**
     * Builds a new context from every item of storage item 97 except the four table and header
     * kinds, keyed by each item's own id.
     */
    private ApiContext readRecords() {
        ApiContext context = new ApiContext();
        final IResettableIterator iterator = this.storage.enumerate(97L, false);

        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item == null) {
                continue;
            }
            switch (item.getKind()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    continue;
                default:
                    context.putEntry(item.getId(), item.getValue());
                    break;
            }
        }
        return context;
    }

    /**
     * Several rows can hash to the same bucket id, so their 8-byte headers are appended to one
     * value rather than replacing each other.
     */
    private void appendData(long id, byte[] value) {
        if (this.apiContext.containsId(id)) {
            byte[] n = ByteOps.concat(this.apiContext.get(id).getData(), value);

            this.apiContext.get(id).setRawData(n);
        } else {
            this.apiContext.putEntry(id, new PropertyValue(id, value));
        }
    }

    /**
     * Appends a kind-0 row for the numeric id to the index table and adds its header, carrying
     * position n, to the bucket stream that addKeyEntry picks.
     */
    private void addNamedEntry(long seg, String text, int n) {
        final int resolveKey = this.resolveKey(text);
        long rKE = this.indexTable.addKeyEntry(seg, 0, resolveKey);
        byte[] rawData = this.indexTable.buildEntryHeader(seg, 0, resolveKey, n);

        appendData(rKE, rawData);
    }

    /**
     * Stores the name in the string table, then appends a kind-1 row whose id is the name's offset
     * there; the bucket header instead carries the name's hash and position n.
     */
    private void addStringEntry(String data, String text, int n) {
        int keyType = resolveKey(text);
        long name = this.stringTable.appendName(data);
        long hashName = this.stringTable.hashName(data);
        byte[] rawData = this.indexTable.buildEntryHeader(hashName, 1, keyType, n);
        long addEntry = this.indexTable.addEntry(name, 1, keyType, rawData);

        appendData(addEntry, rawData);
    }

    /**
     * Keys found by nameIndex map to the reserved indices 0 to 2; any other key is looked up in or
     * appended to the segment table, giving an index of 3 or more.
     */
    private int resolveKey(String value) {
        switch (nameIndex.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return this.segmentTable.findOrAppend(new ByteKey(value));
        }
    }

    static {
        nameIndex = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }

    /**
     * Flat array of 8-byte rows; a row's position is its byte offset divided by 8, and rows are
     * only ever appended.
     */
    private static class IndexTable {
        private byte[] data;

        public IndexTable(byte[] bytes) {
            this.data = bytes;
        }

        public IndexTable() {
            this.data = new byte[0];
        }

        public final byte[] getData() {
            return this.data;
        }

        /**
         * Returns one Entry per full 8-byte row, read at offsets 0, 8, 16 and so on, or an empty
         * list when no data is stored.
         */
        public final EmptyList<Entry> getRecords() {
            EmptyList<Entry> list = new EmptyList<Entry>();

            if (this.data.length == 0) {
                return list;
            }
            for (int i = 0; i < this.getData().length / 8; ++i) {
                list.addItem(this.createRecordAt(i));
            }
            return list;
        }

        /**
         * Reads the row starting at byte offset n; it returns null for empty data and throws for a
         * negative offset.
         */
        private Entry createRecord(int n) {
            if (this.data.length == 0) {
                return null;
            }
            if (n >= 0 && n <= this.getData().length) {
                Entry hashRecord = new Entry();

                hashRecord.read(this.getData(), n);
                return hashRecord;
            }
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        private Entry createRecordAt(int n) {
            // Converts a row position to a byte offset and gives null for a position past the end,
            // such as 10 when only 10 rows exist.
            n *= 8;
            if (n >= this.getData().length) {
                return null;
            }
            return this.createRecord(n);
        }

        public final long addEntry(long id, int kind, int keyIndex, byte[] header) {
            // The stored row uses the given id and the next free position; the returned bucket id
            // is computed from the caller's header instead.
            byte[] entryHeader = this.buildEntryHeader(id, kind, keyIndex, this.getData().length / 8);
            long firstWord = ArrayUtil.toUInt32(header, 0);
            long secondWord = ArrayUtil.toUInt32(header, 4);

            this.data = ByteOps.concat(this.data, entryHeader);
            // Stream id chosen by the hash bucket of the given header
            return (long) ByteOps.combine((int) (4096L + ((firstWord & 0xFFFFFFFFL) ^ (secondWord & 0xFFFFFFFFL & 0xFFFFL)) % 251L), 258) & 0xFFFFFFFFL;
        }

        /**
         * Like addEntry, but the bucket id is hashed from the row it appends, so the row and the
         * bucket agree.
         */
        public final long addKeyEntry(long id, int kind, int keyIndex) {
            byte[] entryHeader = this.buildEntryHeader(id, kind, keyIndex, this.getData().length / 8);
            long firstWord = ArrayUtil.toUInt32(entryHeader, 0);
            long secondWord = ArrayUtil.toUInt32(entryHeader, 4);

            this.data = ByteOps.concat(this.data, entryHeader);
            return (long) ByteOps.combine((int) (4096L + ((firstWord & 0xFFFFFFFFL) ^ (secondWord & 0xFFFFFFFFL & 0xFFFFL)) % 251L), 258) & 0xFFFFFFFFL;
        }

        // 8-byte entry: id (4 bytes), key index and kind (2 bytes), entry index (2 bytes)
        public final byte[] buildEntryHeader(long id, int kind, int keyIndex, int index) {
            byte[] header = new byte[8];

            ArrayCopier.blockCopy(ArrayUtils.wrap(ArrayUtil.uint32ToBytes(id)), 0, ArrayUtils.wrap(header), 0, 4);
            ArrayCopier.blockCopy(ArrayUtils.wrap(ArrayUtil.int32ToBytes(index)), 0, ArrayUtils.wrap(header), 6, 2);
            // Kind sits in the low bit under the key index shifted left by one; for example key
            // index 3 with kind 1 is stored as 7, so kind must be 0 or 1.
            ArrayCopier.blockCopy(ArrayUtils.wrap(ArrayUtil.int16ToBytes((keyIndex << 1) | kind)), 0, ArrayUtils.wrap(header), 4, 2);
            return header;
        }
    }

    /**
     * Flat array of 16-byte keys addressed by index; indices 0 to 2 are reserved, so stored key i
     * has index i + 3.
     */
    private static class SegmentTable {
        private byte[] data;

        public SegmentTable(byte[] bytes) {
            this.data = bytes;
        }

        public SegmentTable() {
            this.data = new byte[0];
        }

        public final byte[] getData() {
            return this.data;
        }

        public final ByteKey getSegment(int n) {
            // Reserved indices return fixed keys without touching the data; index 0 gives the
            // empty key.
            switch (n) {
                default: {
                    // Stored keys are 16 bytes each and start at index 3
                    n = (n - 3) * 16;
                    // For example, index 5 reads bytes 32 to 47 and needs at least 48 bytes of
                    // data; an index outside the stored range gives the empty key rather than an
                    // error.
                    if (n >= 0 && n <= this.data.length - 16) {
                        byte[] array = new byte[16];
                        ArrayCopier.blockCopy(ArrayUtils.wrap(this.data), n, ArrayUtils.wrap(array), 0, array.length);

                        return new ByteKey(array);
                    }
                    return ByteKey.EMPTY;
                }
                case 0:
                    return ByteKey.EMPTY;
                case 1:
                    return new ByteKey(StringDecoder.decode(new byte[]{}));
                case 2:
                    return new ByteKey(StringDecoder.decode(new byte[]{}));
            }
        }

        /**
         * Returns the index of an equal stored key, or appends the key and returns its new index,
         * so each distinct key is stored once.
         */
        public final int findOrAppend(ByteKey byteKey) {
            final int n = this.data.length / 16;
            byte[] array = new byte[16];
            for (int i = 0; i < n; ++i) {
                ArrayCopier.blockCopy(ArrayUtils.wrap(this.data), i * 16, ArrayUtils.wrap(array), 0, array.length);
                if (ByteKey.areEqual(new ByteKey(array), byteKey)) {
                    return i + 3;
                }
            }
            final byte[] bytes = byteKey.toByteArray();
            int length;
            if (this.data != null) {
                length = this.data.length;
            } else {
                length = 0;
            }
            this.data = ByteOps.concat(this.data, bytes);
            // The old length divided by 16 plus 3 is the new key's index; for example 32 bytes
            // already stored give 5, which holds only if each key adds exactly 16 bytes.
            return (length >> 4) + 3;
        }
    }

    /**
     * Flat array of records, each a 4-byte name length, the encoded name and padding to a multiple
     * of 4 bytes, addressed by the record's starting offset.
     */
    private static class StringTable {
        private byte[] data;

        public StringTable(byte[] bytes) {
            this.data = bytes;
        }

        public StringTable() {
            this.data = new byte[0];
        }

        public final byte[] getData() {
            return this.data;
        }

        /**
         * The hash of the encoded name fills the id field of the bucket header for string rows,
         * while the row itself stores the name's offset.
         */
        public final long hashName(String s) {
            long n = 0L;
            byte[] data = ByteEncodings.getInstance().getBytes(s);

            n = ByteOps.hash(data);
            return n;
        }

        public final long appendName(String s) {
            final byte[] d = ByteEncodings.getInstance().getBytes(s);
            // Padding that rounds the length-prefixed name up to a multiple of 4 bytes
            final int n = Decimal.toInt32(Decimal.product(MathFunctions.ceiling(Decimal.quotient(Decimal.fromInt32(4
                            + ArrayUtils.wrap(d).getLength()), new Decimal("4"))
                            .copy()),
                    Decimal.fromInt32(4))) - (4 + ArrayUtils.wrap(d).getLength());
            final byte[] destination = new byte[n];
            int length;
            if (this.data != null) {
                length = this.data.length;
            } else {
                length = 0;
            }
            // A new array is built holding the old records followed by the new one, so appending
            // copies all stored data.
            final byte[] data3 = new byte[4 + d.length + destination.length + length];
            if (this.data != null) {
                ArrayUtils.copy(ArrayUtils.wrap(this.data), ArrayUtils.wrap(data3), this.data.length);
            }
            ArrayUtils.copyRegion(ArrayUtils.wrap(ArrayUtil.int32ToBytes(d.length)), 0, ArrayUtils.wrap(data3), length, 4);
            ArrayUtils.copyRegion(ArrayUtils.wrap(d), 0, ArrayUtils.wrap(data3),
                    length + 4, d.length);
            if (destination.length != 0) {
                ArrayUtils.copyRegion(ArrayUtils.wrap(destination), 0, ArrayUtils.wrap(data3),
                        length + 4 + d.length, destination.length);
            }
            this.data = data3;
            // The old length is the offset where the new record starts, which kind-1 rows store as
            // their id.
            return length;
        }

        /**
         * For each kind-1 row, reads the name at the offset held in its id and sets it on the
         * entry; rows whose offset or length runs past the data are skipped.
         */
        public final void loadStrings(EmptyList<Entry> list) {
            for (Entry entry : list) {
                if (entry.getKind() != 1) {
                    continue;
                }
                long offset = entry.nameId & 0xFFFFFFFFL;
                if (offset > this.data.length - 4L) {
                    continue;
                }
                long n = ArrayUtil.toUInt32(this.data, (int) offset);
                // The stored length must fit in the bytes after the 4-byte length field, so a
                // damaged length cannot read past the array.
                if ((n & 0xFFFFFFFFL) > this.data.length - 4L - offset) {
                    continue;
                }
                byte[] array = new byte[(int) (n & 0xFFFFFFFFL)];

                ArrayUtils.copyRange(ArrayUtils.wrap(this.data), 4L + offset,
                        ArrayUtils.wrap(array), 0L, (int) (n & 0xFFFFFFFFL));
                String s = ByteEncodings.getInstance().getString(array);
                // An empty decoded name leaves the entry's current name unchanged.
                if (!StringUtils.isNullOrEmpty(s)) {
                    entry.setName(s);
                }
            }
        }
    }
}
