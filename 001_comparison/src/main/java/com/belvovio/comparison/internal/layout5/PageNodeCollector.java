/*
 * Gathers Element2 references from a host Document2 into NodeList2 lists. collectNodes walks
 * key/slice pairs, checks and maps each id, then finds or creates the host node. It resolves the
 * node's reference through a RecordDecoder that is built lazily and then reused. collectPrimary
 * and collectSecondary instead test a key against slot arrays taken from the host's primary and
 * secondary tables. Those arrays are built on the first call and kept afterwards. Subclasses can
 * change id mapping and the decoder filter through mapIndex and createFilter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.shared.layout5.base.collections.Pair;
import com.belvovio.comparison.internal.core.shared.layout5.base.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.shared.layout5.base.runtime.ValueObject;
import com.belvovio.comparison.internal.core.shared.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.core.shared.layout5.base.system.EmptyValues;
import com.belvovio.comparison.internal.core.shared.layout5.base.system.IntFormatter;
import com.belvovio.comparison.internal.core.shared.layout5.base.system.ObjectHelper;
import com.belvovio.comparison.internal.core.shared.layout5.errors.LayoutException;

import java.util.Iterator;

class PageNodeCollector {


    /**
     * Set at construction. It is passed to the RecordDecoder and used as the first argument of
     * DirtyCheck for each node created here.
     */
    private int index;
    private Document2 host;

    /**
     * Null until getMatcher first runs; from then on the same decoder serves every resolveNode
     * call.
     */
    private RecordDecoder matcher;


    public PageNodeCollector(Document2 host, int index) {
        setHost(host);
        setIndex(index);
    }


    /**
     * Applied to every key id in collectNodes; the default returns the id unchanged. An override
     * returning 0 makes collectNodes skip that entry.
     */
    protected int mapIndex(int index) {
        return index;
    }

    /**
     * Returns null without touching the host when MessageRegistry does not know the id. Otherwise
     * the new node is owned by the host, named by the formatted id and marked dirty per DirtyCheck
     * against this collector's index. It is also added to the host's node list, so later getById
     * calls find it instead of creating a duplicate.
     */
    private Element2 createNode(int index) {
        if (!MessageRegistry.getInstance().isKnownId(index)) {
            return null;
        }

        Element2 node = new Element2();
        node.setOwner(getHost());
        node.setTypeName(IntFormatter.format(index));
        node.setDirty(DirtyCheck.isDirty(getIndex(), index));

        getHost().getNodes().add(node);
        return node;
    }


    /**
     * Called only when the decoder is first built, so an override's result is fixed for the life
     * of this collector; the default passes null.
     */
    protected IntMapper<Integer, Integer> createFilter() {
        return null;
    }

    protected final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    protected final Document2 getHost() {
        return host;
    }

    private void setHost(Document2 value) {
        host = value;
    }

    private RecordDecoder getMatcher() {
        RecordDecoder result = this.matcher;
        if (result == null) {
            result = new RecordDecoder(getIndex(), createFilter());

            this.matcher = result;
        }
        return result;
    }


    /**
     * A null data argument returns at once and leaves the list unchanged.
     */
    public final void collectNodes(NodeList2 list, AnimationParam<ByteSlice> data) {
        if (data == null) return;

        Iterator iterator = data.iterator();
        try {
            while (iterator.hasNext()) {
                Pair entry = (Pair) iterator.next();
                ByteSlice key = (ByteSlice) entry.getValue();
                // Entries whose slice is not non-empty are skipped before their key is even
                // mapped.
                if (!key.isNonEmpty()) continue;

                int id = mapIndex(((Integer) entry.getKey()).intValue());
                if (id == 0) {
                    continue;
                }

                // After mapping, any id below 65535 other than 0 is rejected, including negatives.
                // For example 100 throws while 70000 goes on. The exception stops the walk, but
                // nodes already added stay in the list and the finally block still disposes the
                // iterator.
                if (id < 65535) {
                    throw new LayoutException(EmptyValues.concat(new String[] {
                            EncodedStrings.decode(new byte[]{-77, 113, 9, -18, 90, -28, 2, -9, -41, 46, -67, -59,
                                    90, -128, -33, -44, 10, -46, -105, -62, -128, 112, 0, -94, 10, -24, 30, -93,
                                    -41, 56, -87, -59, 93, -44, -37, -60, 68, -128}),
                            IntFormatter.format(id) }));
                }

                // When the host lacks the node, createNode adds it. If the id is unknown,
                // createNode returns null and the entry is skipped without error.
                Element2 node = getHost().getNodes().getById(id);
                if (node == null) {
                    node = createNode(id);
                }
                if (node != null) {
                    CellTarget item = node.createRef();

                    resolveNode(item, ((ByteSlice) entry.getValue()).copy(), data);
                    // Only references that end up non-empty after resolving are added to the list.
                    if (item != null && !item.isEmpty()) {
                        list.addNode(item);
                    }
                }
            }
        } finally {
            // Disposal sits in finally so a closeable iterator is released even when an id check
            // throws.
            if (TypeUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Unless the source's body text looks like a GUID, a group decode against the host's node
     * store is tried first, and success ends the call. GUID-like text, or a failed group decode,
     * falls through to decodeByType. Each attempt receives its own copy of the key.
     */
    private void resolveNode(CellTarget item, ByteSlice key, AnimationParam<ByteSlice> data) {
        if (!GuidUtils.isGuidLike(item.getSource().getBodyText())) {
            if (getMatcher().tryDecodeFromGroup(getHost().getNodeStore(), item, key.copy(), data)) {
                return;
            }
        }

        getMatcher().decodeByType(item, key.copy(), data);
    }

    /**
     * Each slot is copied, and its bounds pattern is tested against a copy of the key. A matching
     * slot's index is found or created on the host and added through createRefChecked(true).
     * Unlike collectNodes, there is no range check and no emptiness filter.
     */
    private void collectFromItems(NodeList2 list, ByteSlice key, PageSlot[] entities) {
        int length = entities.length;

        for (int j = 0; j < length; j++) {
            PageSlot entity = entities[j].copy();

            BitMaskPattern bounds = entity.getBounds();
            if (bounds.matches(key.copy())) {
                Element2 node = getHost().getNodes().getById(entity.getIndex());
                if (node == null) {
                    node = createNode(entity.getIndex());
                }
                if (node != null) {
                    list.addNode(node.createRefChecked(true));
                }
            }
        }


    }

    public final void collectPrimary(NodeList2 list, ByteSlice key) {
        PageSlot entities[] = getPrimaryItems();

        collectFromItems(list, key.copy(), entities);
    }

    public final void collectSecondary(NodeList2 list, ByteSlice key) {
        PageSlot entities[] = getSecondaryItems();

        collectFromItems(list, key.copy(), entities);
    }

    /**
     * Filled on first request and never reassigned afterwards, so later changes to the host tables
     * are not seen here.
     */
    private PageSlot[] primaryItems;
    private PageSlot[] secondaryItems;

    private PageSlot[] getPrimaryItems() {
        PageSlot[] cached = primaryItems;
        if (cached == null) {
            cached = buildPrimaryItems();
            primaryItems = cached;
        }
        return cached;
    }

    private PageSlot[] getSecondaryItems() {
        PageSlot[] cached = secondaryItems;
        if (cached == null) {
            cached = buildSecondaryItems();
            secondaryItems = cached;
        }
        return cached;
    }

    /**
     * Builds one slot per id yielded by the quinary table, in iteration order, with bounds copied
     * from the host's primary table entry. If getEntryOrThrow fails, nothing is cached, so the
     * next collectPrimary rebuilds from scratch.
     */
    private PageSlot[] buildPrimaryItems() {
        ItemCollection<PageSlot> entities = new ItemCollection<PageSlot>(20);
        IndexedRecordMap quinary = getHost().getTables().getPrimaryTable().getRecords();

        Iterator dscr = IntegerTables.getQuinaryTable().iterator();
        try {
            while (dscr.hasNext()) {
                int item = TypeUtils.cast(dscr.next(), int.class).intValue();
                PageSlot entity = new PageSlot(item, quinary.getEntryOrThrow(item).copy());

                entities.addItem(entity);
            }
        } finally {
            if (TypeUtils.is(dscr, CloseableIterator.class)) {
                ((CloseableIterator) dscr).dispose();
            }
        }
        return entities.toArray(new PageSlot[0]);
    }

    /**
     * Same as buildPrimaryItems, but takes its ids from ValueCache.getSlot5 and its entries from
     * the host's secondary table.
     */
    private PageSlot[] buildSecondaryItems() {
        ItemCollection<PageSlot> entities = new ItemCollection<PageSlot>(20);
        IndexedRecordMap quaternary = getHost().getTables().getSecondaryTable().getRecords();

        Iterator dscr = ValueCache.getSlot5().iterator();
        try {
            while (dscr.hasNext()) {
                int item = TypeUtils.cast(dscr.next(), int.class).intValue();

                PageSlot entity = new PageSlot(item, quaternary.getEntryOrThrow(item).copy());
                entities.addItem(entity);
            }
        } finally {
            if (TypeUtils.is(dscr, CloseableIterator.class)) {
                ((CloseableIterator) dscr).dispose();
            }
        }
        return  entities.toArray(new PageSlot[0]);
    }


    /**
     * Pairs a host node index with the BitMaskPattern a key must match. getBounds and setBounds
     * both go through copy(), so the stored pattern object is never handed out.
     */
    protected static class PageSlot extends ValueObject {
        private int index;
        private BitMaskPattern bounds = new BitMaskPattern();

        public PageSlot() {
            super();
        }

        public PageSlot(int index, BitMaskPattern bounds) {
            this();
            setIndex(index);
            setBounds(bounds.copy());
        }

        public PageSlot copy() {
            PageSlot clone = new PageSlot();
            copyTo(clone);
            return clone;
        }

        /**
         * Writes the bounds into the target's existing pattern object rather than sharing this
         * one.
         */
        public void copyTo(PageSlot target) {
            target.index = this.index;
            this.bounds.copyTo(target.bounds);
        }

        /**
         * Always true, so equals reports any two non-null PageSlot instances as equal, whatever
         * their index or bounds.
         */
        private boolean matches(PageSlot obj) {
            return true;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof PageSlot)) {
                return false;
            }
            return matches((PageSlot) obj);
        }

        public final int getIndex() {
            return index;
        }

        private void setIndex(int value) {
            index = value;
        }

        /**
         * Bounds.
         */
        public final BitMaskPattern getBounds() {
            return bounds.copy();
        }

        private void setBounds(BitMaskPattern value) {
            bounds = value.copy();
        }

        /**
         * Capitalised override from ValueObject; like clone(), it returns copy().
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }
}
