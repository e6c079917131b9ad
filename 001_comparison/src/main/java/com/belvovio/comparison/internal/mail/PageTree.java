/*
 * Stores fixed-width key/value records as a paged tree on top of a PageStore. Leaf pages hold each
 * key followed by its value bytes, and interior pages hold each key followed by a 4-byte child
 * page id. The constructor reads a TreeHeader from the given page, then follows the largest key
 * down each interior level to load the rightmost leaf as the current page. insert adds records to
 * that page until the next record would exceed 3580 bytes; on overflow or flush, persistCurrent
 * writes the leaf and the tree is patched or grown upward, changing the header's root id and
 * level. EntryIterator reads back the leaves, and readValue turns a value id into bytes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.bundled.lib.mail.runtime.bits.BitMask;
import com.belvovio.comparison.internal.bundled.lib.mail.runtime.io.BitReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.bundled.lib.mail.system.collections.generic.IGenericEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.bundled.lib.mail.system.collections.generic.List;
import com.belvovio.comparison.internal.bundled.lib.mail.system.io.ByteStream;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared state is the header, which splits change in place (level and root id), and the current
 * leaf; every write path reads both, so calls must not interleave across threads.
 */
class PageTree {
    private final PageStore pageStore;
    private final TreeHeader header;
    /**
     * Leaf that insert fills; a page id of 0 means it has never been written, which makes
     * persistCurrent go through commitPage instead of an in-place update.
     */
    private PageNode current;

    public PageTree(PageStore pageStore, long rootPageNr) {
        // Rejects a null store before the header read below dereferences it.
        Preconditions.checkNotNull(pageStore, "hn");
        this.pageStore = pageStore;
        // The header must be loaded first because loadCurrentPage reads its root id, level and
        // key/value widths.
        this.header = loadHeader(rootPageNr);
        current = loadCurrentPage();
    }

    public final TreeHeader getHeader() {
        return header;
    }

    public final PageStore getPageStore() {
        return this.pageStore;
    }


    private PageNode loadCurrentPage() {
        // A root id whose low 32 bits are 0 marks an empty tree; the new unwritten page starts its
        // byte count at one record width, e.g. 8-byte keys and 4-byte values give 12.
        if ((header.getRootPageId() & 0xFFFFFFFFL) == 0) {
            return new PageNode((header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF), new Dictionary2<Decimal, Object>());
        } else {
            byte[] pageData = pageStore.readPage(header.getRootPageId());
            byte level = header.getLevel();
            long nextId = header.getRootPageId();
            // Descends once per level, each time taking the child under the largest key, so the
            // loop ends on the rightmost leaf; e.g. entries {10→5, 40→9} lead to page 9.
            while ((level & 0xFF) > 0) {
                Dictionary2<Decimal, Object> entries = parseEntries(pageData, header.getKeySize());
                Decimal maxKey = Decimal.fromInt32(0).copy();
                for (Decimal key : entries.getKeys()) {
                    if (Decimal.greaterThan(key, maxKey)) {
                        key.cloneInto(maxKey);
                    }
                }
                nextId = (Long) entries.get_Item(maxKey.copy());
                pageData = pageStore.readPage(nextId);
                level--;
            }
            // The leaf keeps its stored length and id so persistCurrent can try rewriting it in
            // the same page.
            Dictionary2<Decimal, Object> entries = parseKeys(pageData, header.getKeySize(), header.getValueSize());
            return new PageNode(pageData.length, nextId, entries);
        }
    }

    /**
     * Parses a leaf page into key → value bytes, reading keyWidth bytes of key then valueWidth
     * bytes of value per record until the stream ends; widths other than 2, 4, 8 or 16 read no key
     * and reuse the previous one.
     */
    private Dictionary2<Decimal, Object> parseKeys(byte[] bArr, byte keyWidth, byte valueWidth) {
        Dictionary2<Decimal, Object> entries = new Dictionary2<Decimal, Object>();
        ByteStream ms = new ByteStream(bArr);
        try {
            BitReader reader = new BitReader(ms);
            try {
                Decimal key = Decimal.fromInt32(0).copy();
                while (ms.getPosition() != ms.getLength()) {
                    long entryStart = ms.getPosition();
                    switch (keyWidth) {
                        case 2:
                            key = Decimal.fromUShort(reader.readUInt16());
                            break;
                        case 4:
                            key = Decimal.fromInt64(reader.readUInt32());
                            break;
                        case 8:
                            key = Decimal.fromUInt64(reader.readUInt64());
                            break;
                        case 16:
                            // The 16-byte case overwrites the reused key object, which is why the
                            // key is copied before it goes into the dictionary below.
                            reader.readDecimal().cloneInto(key);
                            break;
                        default:
                            break;
                    }

                    // valueWidth is masked so widths above 127 are read as unsigned, e.g. a stored
                    // byte of -56 means 200 bytes.
                    byte[] val = reader.readBytes(valueWidth & 0xFF);
                    // Stops when a pass consumed nothing, e.g. an unsupported key width with a
                    // zero value width, which would otherwise loop forever on the same position.
                    if (ms.getPosition() == entryStart)
                        break;
                    // Records whose key equals the BitMask value are read past but not kept.
                    if (Decimal.notEqual(key, BitMask.valueOf(Integer.valueOf(0), 9)))
                        entries.addItem(key.copy(), val);
                }
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }
        return entries;
    }

    /**
     * Parses an interior page into key → child page id, each record being the key followed by an
     * unsigned 32-bit id boxed as Long; this is the shape loadCurrentPage, collectPath and
     * commitPage expect.
     */
    private Dictionary2<Decimal, Object> parseEntries(byte[] bArr, byte keySize) {
        Dictionary2<Decimal, Object> entries = new Dictionary2<Decimal, Object>();
        ByteStream ms = new ByteStream(bArr);
        try {
            BitReader reader = new BitReader(ms);
            try {
                Decimal key = Decimal.fromInt32(0).copy();
                while (ms.getPosition() != ms.getLength()) {
                    switch (keySize) {
                        case 2:
                            key = Decimal.fromUShort(reader.readUInt16());
                            break;
                        case 4:
                            key = Decimal.fromInt64(reader.readUInt32());
                            break;
                        case 8:
                            key = Decimal.fromUInt64(reader.readUInt64());
                            break;
                        case 16:
                            reader.readDecimal().cloneInto(key);
                            break;
                        default:
                            break;
                    }
                    long val = reader.readUInt32();
                    entries.addItem(key.copy(), val);
                }
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }
        return entries;
    }

    private TreeHeader loadHeader(long pageNr) {
        // The whole header page becomes the TreeHeader.
        return new TreeHeader(pageStore.readPage(pageNr));
    }


    /**
     * Level and root are captured now, and the constructor collects the leaf list at once, so
     * pages added by later inserts are not seen by this iterator.
     */
    final EntryIterator iterator() {
        return new EntryIterator(this, header.getLevel(), header.getRootPageId());
    }

    /**
     * Walks every record of every leaf, leaf by leaf in the order collectLeaves found them;
     * because serialize writes keys sorted, that order follows ascending keys within each interior
     * page. hasNext does the reading and advancing, and next only returns the record hasNext read,
     * so hasNext must precede each next and calling it twice skips a record.
     */
    static class EntryIterator implements IResettableIterator {
        private final PageTree tree;
        private IResettableIterator<Long> pending = null;
        private EntryPair currentEntry;
        private BitReader reader;
        /**
         * Interior pages already expanded; a page id met again is not re-read, which stops a cycle
         * of child ids from recursing forever. Leaf ids are not tracked.
         */
        private final Set<Long> visitedPages = new HashSet<Long>();

        public EntryIterator(PageTree tree, byte level, long pageNr) {
            Preconditions.checkNotNull(tree, EncodedStrings.decode(new byte[]{92, 46, -37}));
            this.tree = tree;
            // Empty tree: pending stays null, so hasNext returns false and countEntries returns 0.
            if ((this.tree.getHeader().getRootPageId() & 0xFFFFFFFFL) == 0)
                return;
            IItemCollection<Long> leaves = new List<Long>();
            collectLeaves(level, pageNr, leaves);
            pending = leaves.iterator();
        }

        @Override
        public final boolean hasNext() {
            if (pending == null)
                return false;

            // A leaf is opened only once the previous one is exhausted; the reader covers the
            // whole page buffer.
            if (reader == null && pending.hasNext()) {
                long id = pending.next();
                byte[] buffer = tree.pageStore.readPage(id);
                ByteStream ms = new ByteStream(buffer);
                reader = new BitReader(ms);
            }

            if (reader != null) {
                Decimal key = Decimal.fromInt32(0).copy();
                if (reader.getBaseStream().getPosition() != reader.getBaseStream().getLength()) {
                    long entryStart = reader.getBaseStream().getPosition();

                    // Key decoding matches parseKeys, with the width taken from the header on each
                    // call.
                    switch (tree.getHeader().getKeySize()) {
                        case 2:
                            key = Decimal.fromUShort(reader.readUInt16());
                            break;
                        case 4:
                            key = Decimal.fromInt64(reader.readUInt32());
                            break;
                        case 8:
                            key = Decimal.fromUInt64(reader.readUInt64());
                            break;
                        case 16:
                            reader.readDecimal().cloneInto(key);
                            break;
                        default:
                            break;
                    }
                    byte[] value = reader.readBytes((int) (tree.getHeader().getValueSize() & 0xFF));
                    // A record that consumed no bytes is treated as the end of this leaf, moving
                    // on to the next one instead of repeating it.
                    if (reader.getBaseStream().getPosition() == entryStart) {
                        reader.close();
                        reader = null;
                        return hasNext();
                    }
                    // The key is copied because the 16-byte case writes into a reused object.
                    currentEntry = new EntryPair(key.copy(), value);
                    return true;
                } else {
                    // End of this leaf: drop its reader and recurse into the next leaf; the
                    // recursion depth grows with the number of leaves that end without yielding a
                    // record.
                    reader.close();
                    reader = null;


                    return hasNext();
                }
            } else
                return false;
        }

        /**
         * Estimates records as page length divided by record width, e.g. a 3576-byte page with
         * 12-byte records counts 298. It drains pending, so afterwards hasNext sees no unopened
         * leaves until reset, and mid-iteration it counts only leaves not yet opened.
         */
        public final int countEntries() {
            if (pending == null) {
                return 0;
            } else {
                int i = 0;
                while (pending.hasNext()) {
                    byte[] bArr = tree.pageStore.readPage(pending.next());
                    i = i + bArr.length / ((tree.getHeader().getKeySize() & 0xFF) + (tree.getHeader().getValueSize() & 0xFF));
                }
                return i;
            }
        }

        /**
         * Level 0 means pageNr is itself a leaf. At level 1 the child ids read are leaves and are
         * added directly; higher levels recurse one level down per child. Keys are read only to
         * skip past them.
         */
        private void collectLeaves(byte level, long pageNr, IItemCollection<Long> enumerator) {
            if (level == 0) {
                enumerator.addItem(pageNr);
                return;
            }
            if (!visitedPages.add(pageNr))
                return;

            byte[] bArr = tree.pageStore.readPage(pageNr);
            ByteStream memoryStream = new ByteStream(bArr);
            try {
                BitReader binaryReader = new BitReader(memoryStream);
                try {
                    while (memoryStream.getPosition() != memoryStream.getLength()) {
                        switch (tree.getHeader().getKeySize()) {
                            case 2:
                                binaryReader.readUInt16();
                                break;
                            case 4:
                                binaryReader.readUInt32();
                                break;
                            case 8:
                                binaryReader.readUInt64();
                                break;
                            case 16:
                                binaryReader.readDecimal();
                                break;
                            default:
                                break;
                        }

                        if (level == 1) {
                            enumerator.addItem(binaryReader.readUInt32());
                        } else {
                            collectLeaves((byte) (level - 1), binaryReader.readUInt32(), enumerator);
                        }
                    }
                } finally {
                    binaryReader.dispose();
                }
            } finally {
                memoryStream.dispose();
            }

        }


        public final EntryPair getCurrent() {
            return this.currentEntry;
        }

        /**
         * Rewinds to the first leaf and drops the open page; currentEntry keeps its value until
         * hasNext reads again.
         */
        @Override
        public final void reset() {
            if (pending != null)
                pending.reset();
            if (reader != null)
                reader.close();
            reader = null;
        }

        /**
         * Unlike reset, this disposes of the leaf list and the open reader.
         */
        @Override
        public final void dispose() {
            if (pending != null)
                pending.dispose();
            if (reader != null)
                reader.dispose();
            reader = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Does not advance; see hasNext.
         */
        @Override
        public Object next() {
            return getCurrent();
        }
    }

    /**
     * A record fits while usedBytes plus one record width stays at or below 3580, e.g. 3560 + 12 =
     * 3572 fits but 3576 + 12 = 3588 does not. On overflow the full leaf is persisted first and a
     * fresh unwritten page takes the record; that page starts at one width and reaches two widths
     * (24 for 12-byte records) after this first add.
     */
    final void insert(Decimal key, byte[] value) {
        if (current.getUsedBytes() + (header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF) <= 3580) {
            current.addEntry(key.copy(), value, (header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF));
        } else {
            persistCurrent();
            current = new PageNode((header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF), new Dictionary2<Decimal, Object>());
            current.addEntry(key.copy(), value, (header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF));
        }
    }

    /**
     * Records still in the current leaf exist only in memory until this or an overflowing insert
     * persists them.
     */
    final void flush() {
        persistCurrent();
    }

    /**
     * Writes a never-stored leaf as a new page, then links it into the tree. At level 0 it either
     * becomes the root or gets a first interior level. Above level 0 it climbs the rightmost path
     * from level 1, adding or redirecting the entry for p's smallest key in each parent. It stops
     * once a parent is rewritten in its own page, because the ancestors above still point at that
     * id.
     */
    @SuppressWarnings("unchecked")
    private void commitPage() {
        PageNode p = current;
        long id = pageStore.addPage(p.serialize(header.getKeySize(), (byte) 0));
        p.setPageId(id);
        if ((header.getLevel() & 0xFF) == 0) {
            if (p.getUsedBytes() + (header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF) <= 3580) { // Page n fits the root
                header.setRootPageId(p.getPageId());
            } else { // Make first intermediary level
                splitPage(p, null);
            }
        } else if ((header.getLevel() & 0xFF) > 0) {
            // Rightmost path by level, e.g. for level 2: {2 → root, 1 → rightmost interior page, 0
            // → rightmost leaf}.
            Dictionary2<Byte, Long> path = collectPath();
            int maxLevel = header.getLevel() & 0xFF;
            byte currLevel = 1;
            while ((currLevel & 0xFF) <= maxLevel) {
                byte[] buffer = pageStore.readPage(path.get_Item(currLevel));
                // Room is judged on the stored page length plus one interior record (key width + 4
                // id bytes).
                if (buffer.length + (header.getKeySize() & 0xFF) + 4 <= 3580) { // Parent page has room for one more entry
                    Dictionary2<Decimal, Object> currentEntries = parseEntries(buffer, header.getKeySize());
                    Decimal key = p.getMinKey().copy();
                    // An existing entry for this key only changes its target id, so the parent
                    // keeps its size and id; a new entry grows the parent by one record and leaves
                    // it with id 0 until stored.
                    if (currentEntries.containsKey(key.copy())) {
                        currentEntries.set_Item(key.copy(), p.getPageId());
                        p = new PageNode(buffer.length, path.get_Item(currLevel), currentEntries);
                    } else {
                        currentEntries.addItem(key.copy(), p.getPageId());
                        p = new PageNode(buffer.length + (header.getKeySize() & 0xFF) + 4, currentEntries);
                    }
                    byte[] bArr = p.serialize(header.getKeySize(), currLevel);
                    // If the parent cannot be rewritten in place it is appended as a new page, and
                    // the next pass adds its key to the level above; at the top level that new
                    // page becomes the root.
                    if (pageStore.tryUpdatePage(path.get_Item(currLevel), bArr)) {
                        break;
                    } else {
                        p.setPageId(pageStore.addPage(bArr));
                        if ((currLevel & 0xFF) == maxLevel)
                            header.setRootPageId(p.getPageId());
                    }
                } else { //Split
                    if ((currLevel & 0xFF) != maxLevel) {
                        // Below the top, the full parent is left as is and p gets a new one-entry
                        // parent, which the next pass tries to add to the level above.
                        p = splitPage(p); //Raise id of p
                    } else { // Make new intermediary level and raise ID of it
                        // At the top, the old root and a new parent of p become the two children
                        // of a new root, adding one level.
                        p = splitPage(p, new PageNode(buffer.length, path.get_Item(currLevel), parseEntries(buffer, header.getKeySize())));
                    }
                }
                // currLevel is a byte but compared masked, so the loop ends after passing
                // maxLevel.
                currLevel++;
            }
        }
    }

    //Make a parent page holding a single entry for the given page
    private PageNode splitPage(PageNode ipp) {

        // Makes a new page holding one interior record, p's smallest key → p's id, appends it and
        // returns it. The two-argument splitPage raises the level before calling this, and the
        // other caller runs only above level 0, so idLen is never 0 here and the child id is
        // written as 4 bytes.
        List<PageNode> pages = null;
        //Page id of the child page
        long pageEnd = ipp.getPageId();
        //Make upper level parent page
        Decimal minKey = ipp.getMinKey().copy();
        //Raise ID to upper level
        PageNode leftParent = new PageNode(0, new Dictionary2<Decimal, Object>());
        leftParent.addEntry(minKey.copy(), pageEnd, (header.getKeySize() & 0xFF) + 4);
        //Store the parent page to page store and get its ID
        byte[] buffer = leftParent.serialize(header.getKeySize(), header.getLevel());
        long leftID = pageStore.addPage(buffer);
        leftParent.setPageId(leftID);
        //return the parent page
        return leftParent;
    }

    //Split two pages into new level
    private PageNode splitPage(PageNode Left, PageNode Right) {
        // Increase level
        header.incrementLevel();

        PageNode newParent = null;
        List<PageNode> pages = null;
        if (Right == null) {
            newParent = splitPage(Left);
        } else {
            PageNode lp = splitPage(Left);
            newParent = new PageNode(0, new Dictionary2<Decimal, Object>());
            //Get minimal key for both pages
            Decimal leftKey = Right.getMinKey().copy();
            newParent.addEntry(leftKey.copy(), Right.getPageId(), (header.getKeySize() & 0xFF) + 4);
            leftKey = lp.getMinKey().copy();
            newParent.addEntry(leftKey.copy(), lp.getPageId(), (header.getKeySize() & 0xFF) + 4);
            //Store the parent page to page store and get its ID
            byte[] buffer = newParent.serialize(header.getKeySize(), header.getLevel());
            long id = pageStore.addPage(buffer);
            newParent.setPageId(id);
        }
        //return parent of both pages
        header.setRootPageId(newParent.getPageId());
        return newParent;
    }

    /**
     * A never-stored leaf goes through commitPage. Otherwise the leaf is rewritten in place when
     * the store allows, else appended under a new id. At level 0 the root or a first split
     * follows. Above level 0, a moved leaf must have its entry redirected in the level-1 page on
     * the rightmost path, found by matching the leaf's smallest key.
     */
    private void persistCurrent() {

        if ((current.getPageId() & 0xFFFFFFFFL) == 0) {
            commitPage();
            return;
        }

        long currID = current.getPageId();
        long pageEnd = currID;
        byte[] buffer = current.serialize(header.getKeySize(), (byte) 0);
        if (!pageStore.tryUpdatePage(current.getPageId(), buffer)) {
            currID = pageStore.addPage(buffer);
            pageEnd = currID;
        }
        if ((header.getLevel() & 0xFF) == 0) { // One level tree
            if (current.getUsedBytes() + (header.getKeySize() & 0xFF) + (header.getValueSize() & 0xFF) <= 3580) { // Page n fits the root
                header.setRootPageId(currID);
            } else { //Make first level tree according to new PageNode
                // splitPage builds the parent from current's id, so it must hold the id just
                // written.
                if (current.getPageId() != currID)
                    current.setPageId(currID);
                splitPage(current, null);
            }
        } else if ((header.getLevel() & 0xFF) > 0) {
            // Point the parent entry at the page's new location
            if ((current.getPageId() & 0xFFFFFFFFL) != (currID & 0xFFFFFFFFL)) {
                Dictionary2<Byte, Long> path = collectPath();
                byte[] rootData = pageStore.readPage(path.get_Item((byte) 1));
                Dictionary2<Decimal, Object> rootEntries = parseEntries(rootData, header.getKeySize());
                // -1 stands for "no entry found"; in that case the level-1 page is written back
                // with its entries unchanged.
                Decimal oldKey = Decimal.fromInt32(-1).copy();
                for (Decimal se : rootEntries.getKeys()) {
                    if (Decimal.areEqual(se, current.getMinKey())) {
                        se.cloneInto(oldKey);
                        break;
                    }
                }

                if (Decimal.notEqual(oldKey, Decimal.fromInt32(-1))) {
                    rootEntries.set_Item(oldKey.copy(), pageEnd);
                }
                // The level-1 page is rebuilt with its stored length and id and rewritten in the
                // same page.
                PageNode rootPage = new PageNode(rootData.length, path.get_Item(((byte) 1)), rootEntries);
                byte[] data = rootPage.serialize(header.getKeySize(), (byte) 1);
                pageStore.tryUpdatePage(path.get_Item(((byte) 1)),
                        data);
            }
        }
    }

    /**
     * Follows the largest key at each level from the root down, recording each page id under its
     * level; an empty tree yields an empty map.
     */
    private Dictionary2<Byte, Long> collectPath() {
        Dictionary2<Byte, Long> path = new Dictionary2<Byte, Long>();
        if ((header.getRootPageId() & 0xFFFFFFFFL) == 0)
            return path;
        byte level = header.getLevel();
        long pageId = header.getRootPageId();
        path.addItem(level, pageId);
        while ((level & 0xFF) > 0) {
            byte[] bArr = pageStore.readPage(pageId);
            IDictionary entryKeys = parseEntries(bArr, header.getKeySize());
            Decimal largest = Decimal.fromInt32(0).copy();
            for (Decimal key : (IGenericEnumerable<Decimal>) entryKeys.keys()) {
                if (Decimal.greaterThan(key, largest)) {
                    key.cloneInto(largest);
                }
            }
            pageId = (Long) entryKeys.get_Item(largest.copy());
            level--;
            path.addItem(level, pageId);
        }
        return path;
    }

    /**
     * vid1 picks a category: 2, 3, 4, 10 and 11 are inline values, while the other listed codes
     * and the default split on CompactId's type. Overflow and Ref read the page numbered vid2, Raw
     * returns the 8-byte encoding of vid2's low 32 bits (0x100000005 gives the bytes of 5), and
     * MultiRef reads through ps, using e's second value when e is given. MultiRaw returns null.
     */
    final byte[] readValue(ValueReader ps, int vid1, long vid2, TableEntry e) {
        Types type;
        switch (vid1) {
            case 2:
            case 3:
            case 4:
            case 10:
            case 11:
                type = Types.Raw;
                break;
            case 5:
            case 6:
            case 7:
            case 20:
            case 64:
            case 72:
                type = (new CompactId(vid2).getType() == 0) ? Types.Overflow : Types.MultiRaw;
                break;
            default:
                type = (new CompactId(vid2).getType() == 0) ? Types.Ref : Types.MultiRef;
        }
        switch (type) {
            case Overflow: {
                return getPageStore().readPage(vid2);
            }
            case Ref: {
                return getPageStore().readPage(vid2);
            }
            case Raw: {
                return ArrayUtil.getBytesInt64(vid2 & 0x00000000FFFFFFFFL);
            }
            case MultiRef: {
                CompactId r = new OverflowLocator(vid2).getTarget();
                return ps.read(e == null ? ps.resolve(getPageStore().getDescriptor()) : e.getSecondValue(), r);
            }
        }
        return null;
    }

    enum Types {
        Raw,
        Overflow,
        Ref,
        MultiRef,
        MultiRaw
    }

    /**
     * In-memory page: entries map keys to byte arrays on leaves or to Long child ids on interior
     * pages, usedBytes is whatever the constructor and addEntry counted, and pageId stays 0 until
     * the page is stored.
     */
    static class PageNode {
        private final Dictionary2<Decimal, Object> entries;
        private int usedBytes;
        private long pageId;

        public PageNode(int usedBytes, Dictionary2<Decimal, Object> entries) {
            this.usedBytes = usedBytes;
            this.pageId = 0;
            this.entries = entries;
        }

        public PageNode(int usedBytes, long pageId, Dictionary2<Decimal, Object> entries) {
            this.usedBytes = usedBytes;
            this.pageId = pageId;
            this.entries = entries;
        }

        public final int getUsedBytes() {
            return this.usedBytes;
        }

        private void setUsedBytes(int value) {
            this.usedBytes = value;
        }

        public final long getPageId() {
            return this.pageId;
        }

        public final void setPageId(long value) {
            this.pageId = value;
        }

        /**
         * The size argument is added to usedBytes as given; callers pass the full record width.
         */
        public final void addEntry(Decimal key, Object value, int keySize) {
            entries.addItem(key.copy(), value);
            setUsedBytes(getUsedBytes() + keySize);
        }

        /**
         * Scans all keys starting from Decimal.MaxValue, so an empty page reports MaxValue.
         */
        public final Decimal getMinKey() {
            Decimal min = Decimal.MaxValue.copy();
            for (Decimal key : entries.getKeys()) {
                if (Decimal.lessThan(key, min)) {
                    key.cloneInto(min);
                }
            }
            return min;

        }

        /**
         * idLen 0 writes leaf records whose value width is taken from the first sorted key's byte
         * array and applied to every record; any other idLen writes 4-byte child ids. Keys are
         * written in ascending order, e.g. three leaf records with 8-byte keys and 4-byte values
         * give 36 bytes. An empty page gives an empty array, which the parsers read as no records.
         */
        public final byte[] serialize(byte keyLen, byte idLen) {
            if (entries.size() == 0)
                return new byte[0];

            List<Decimal> s = new List<Decimal>(entries.getKeys());
            s.sort();
            int entryLen = (keyLen & 0xFF) + ((idLen == 0) ? ArrayUtils.wrap((byte[]) entries.get_Item(s.get_Item(0).copy())).getLength() : 4);
            byte[] bArr = new byte[entries.size() * entryLen];

            int currentPos = 0;
            for (Decimal key : s) {
                ArrayCopier.copy(ArrayUtils.wrap(encodeKey(key.copy(), keyLen)), 0, ArrayUtils.wrap(bArr), currentPos, keyLen & 0xFF);
                if (idLen == 0) {
                    byte[] val = (byte[]) entries.get_Item(key.copy());
                    ArrayCopier.copy(ArrayUtils.wrap(val), 0, ArrayUtils.wrap(bArr), currentPos + (keyLen & 0xFF), ArrayUtils.wrap(val).getLength());
                } else {
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.getBytesUInt32(((Long) entries.get_Item(key.copy())).longValue())), 0, ArrayUtils.wrap(bArr), currentPos + (keyLen & 0xFF), 4);
                }

                currentPos += entryLen;
            }

            return bArr;

        }

        /**
         * Encodes a key in the same widths the readers accept; 16-byte keys are laid out as the
         * four ints of Decimal.toBits in order, and unsupported widths fall back to a 32-bit
         * encoding.
         */
        private byte[] encodeKey(Decimal key, byte keyLen) {
            switch (keyLen) {
                case 2:
                    return ArrayUtil.getBytesUInt16(BytesToString.toUInt16(key.copy()));
                case 4:
                    return ArrayUtil.getBytesInt32(BytesToString.toInt32(key.copy()));
                case 8:
                    return ArrayUtil.getBytesInt64(BytesToString.toInt64(key.copy()));
                case 16:
                    int[] bytes = Decimal.toBits(key.copy());
                    byte[] result = new byte[keyLen & 0xFF];
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.getBytesInt32(bytes[0])), 0, ArrayUtils.wrap(result), 0, 4);
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.getBytesInt32(bytes[1])), 0, ArrayUtils.wrap(result), 4, 4);
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.getBytesInt32(bytes[2])), 0, ArrayUtils.wrap(result), 8, 4);
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.getBytesInt32(bytes[3])), 0, ArrayUtils.wrap(result), 12, 4);
                    return result;
                default:
                    return ArrayUtil.getBytesInt32(BytesToString.toInt32(key.copy()));
            }
        }
    }


}
