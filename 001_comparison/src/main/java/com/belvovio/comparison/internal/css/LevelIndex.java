/*
 * Derives a minimum and a maximum level for document nodes, packs both into one int per node and
 * serves them through getMinLevel and getMaxLevel. The map is built lazily on the first query:
 * blocks that already have a resolved layout get levels from their style parents, levels are then
 * spread to the nodes around each block, and a recursive pass fills every remaining node from its
 * children or its neighbours. Blocks whose layout is still pending are chained onto the next
 * resolved block through ChainMap and walked with DirectionalWalker. A null levels map marks the
 * index as unbuilt, so clear and setDocument force a full rebuild on the next query.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.document.internal.ListUtil;
import com.belvovio.comparison.internal.core.model.document.internal.SlotMap;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import com.belvovio.comparison.internal.core.model.document.util.ValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LevelIndex {
    private Document2 document;
    /**
     * Layout entries added through register; clear replaces the map, so entries must be registered
     * again after a reset.
     */
    private LinkedHashMap<DocNode, SiblingNode> entries;
    /**
     * Null until ensureIndexed runs; every query reads it only after that check.
     */
    private SlotMap<DocNode> levels;
    private ChainMap unparented = new ChainMap();
    /**
     * For each stop node found in assignLevels, the distances recorded there, newest first.
     */
    private LinkedHashMap<DocNode, ArrayList<Integer>> listIndices = new LinkedHashMap<>();

    public LevelIndex(Document2 doc) {
        this.setDocument(doc);
    }

    public int getMinLevel(DocNode node) throws Exception {
        this.ensureIndexed();
        // Slot values hold the minimum in the low 16 bits and the maximum in the high 16 bits; a
        // node with no slot reports 0 for both.
        int packed = this.levels.getSlot(node);
        if (SlotMap.isEmptySlot(packed)) {
            return 0;
        }
        return (int)((long)packed & 0xFFFFL);
    }

    public int getMaxLevel(DocNode node) throws Exception {
        this.ensureIndexed();
        int packed = this.levels.getSlot(node);
        if (SlotMap.isEmptySlot(packed)) {
            return 0;
        }
        return LevelIndex.highHalf(packed);
    }

    public void clear() {
        // Setting levels to null is what makes the next query rebuild everything; the other
        // collections are emptied so the rebuild starts from nothing.
        this.entries = new LinkedHashMap();
        this.levels = null;
        this.unparented = new ChainMap();
        this.listIndices.clear();
    }

    public Document2 getDocument() {
        return this.document;
    }

    public void setDocument(Document2 doc) {
        // Both documents are detached first so that a document and an index stay paired one to
        // one: the old document drops this index, and any index the new document held loses its
        // document.
        LevelIndex.detach(this.document);
        LevelIndex.detach(doc);
        this.document = doc;
        if (this.document != null) {
            this.document.getRevisionState().setIndex(this);
            // An existing layout result is discarded, so ensureIndexed computes a fresh layout
            // before indexing.
            if (this.document.hasLayoutResult()) {
                this.document.clearLayoutResult();
            }
        }
        this.clear();
    }

    public Object getEntry(DocNode node) throws Exception {
        return this.findEntry(node);
    }

    private LayoutEntry findEntry(DocNode node) throws Exception {
        this.ensureIndexed();
        LayoutEntry entry = this.lookupEntry(node);
        // An entry that has no owner is treated the same as no entry at all.
        if (entry != null && entry.getOwner() == null) {
            entry = null;
        }
        return entry;
    }

    private static void detach(Document2 doc) {
        // Clears the link on both sides: the index's document field and the document's reference
        // to the index.
        if (doc != null && doc.getRevisionState().getIndex() != null) {
            doc.getRevisionState().getIndex().document = null;
            doc.getRevisionState().setIndex(null);
        }
    }

    private void ensureIndexed() throws Exception {
        if (this.levels != null) {
            return;
        }
        if (this.document == null) {
            throw new IllegalStateException("This instance is not attached to a document.");
        }
        // Levels come from layout entries, so a layout must exist before indexing;
        // findLayout(false) returning null triggers computeLayout.
        if (this.document.findLayout(false) == null) {
            this.document.computeLayout();
        }
        this.levels = new SlotMap();
        // Order matters: collectUnparented seeds resolved blocks, assignAllLevels spreads levels
        // from them, and computeLevel on the root fills whatever is still empty.
        this.collectUnparented();
        this.assignAllLevels();
        this.computeLevel(this.document);
    }

    private void collectUnparented() {
        ArrayList<DocNode> unindexed = new ArrayList<DocNode>();
        Iterator iterator = this.document.collectNodes(8, true).iterator();
        while (iterator.hasNext()) {
            BlockNode2 block = (BlockNode2)iterator.next();
            SiblingNode s;
            // Blocks carrying attribute 4 are skipped here, just as register refuses to store an
            // entry for them.
            if (block.getAttribute(4) != null) continue;
            boolean empty = (s = (SiblingNode)this.lookupEntry(block)) == null || s.isLayoutPending();
            StyleUtils parentRef = empty ? null : s.getLayout().getStyleInfo().getParentRef();
            // A block with no entry, a pending layout or no parent reference gets no level here
            // and is left to the later passes.
            if (parentRef == null) {
                // Only pending blocks are queued under the root key, to be handed to the next
                // resolved block by reparent.
                if (s != null && s.isLayoutPending()) {
                    this.unparented.addUnparented(block);
                }
                ListUtil.add(unindexed, block);
                continue;
            }
            // Attaches every pending block queued since the last resolved block to this one as its
            // chain.
            this.unparented.reparent(block);
            int level = parentRef.getLevel() + 1;
            // Because + binds tighter than <<, this stores the entry's own parent level plus one
            // as the maximum; for parent levels 2 and 4 the slot becomes 3 | 5 << 16, 0x00050003.
            level |= s.getParentRef().getLevel() + 1 << 16;
            this.levels.setSlot(block, level);
        }
    }

    private SlotMap<DocNode> buildLevelMap() {
        int item;
        SlotMap<DocNode> useList = new SlotMap<DocNode>();
        // The slots are copied out first because the loop below adds slots to levels while
        // running.
        BlockNode2[] keys = new BlockNode2[this.levels.getCount()];
        int[] packedLevels = new int[this.levels.getCount()];
        int i = 0;
        SlotMap.SlotIterator it = this.levels.iterator();
        while (it.moveNext()) {
            keys[i] = (BlockNode2)it.key();
            packedLevels[i] = it.value();
            ++i;
        }
        for (int index = 0; index < keys.length; ++index) {
            BlockNode2 mark = keys[index];
            mark.getMark();
            int parentLevel = item = packedLevels[index];
            int combined = item;
            // Blocks whose minimum and maximum differ are returned for assignLevels; for a block
            // where both are equal, that single level is copied forward onto its chain.
            if ((item & 0xFFFF) != LevelIndex.highHalf(combined)) {
                useList.putSlot(mark, combined);
                continue;
            }
            DirectionalWalker walker = new DirectionalWalker(this.unparented.getChildren(mark), false);
            while (walker.moveNext()) {
                // Nodes that already have a level keep it; the cursor steps past them.
                if (this.levels.containsKey(walker.current())) {
                    if (walker.current() instanceof BlockNode2) {
                        walker.current().getAttribute(8);
                        walker.currentItem();
                    }
                    walker.step();
                    continue;
                }
                // Both the node under the cursor and its chain item take the block's level unless
                // already set.
                this.levels.setSlot(walker.current(), combined);
                if (this.levels.containsKey(walker.currentItem())) continue;
                this.levels.setSlot(walker.currentItem(), combined);
            }
        }
        return useList;
    }

    /**
     * Walks each block's chain backwards, counting the level down from maximum to minimum each
     * time the style parent changes, so later content gets the higher levels.
     */
    private void assignLevels(SlotMap<DocNode> useList) throws Exception {
        SlotMap.SlotIterator it = useList.iterator();
        while (it.moveNext()) {
            it.key();
            BlockNode2 currentBlock = (BlockNode2)it.key();
            int combined = it.value();
            int lowest = combined & 0xFFFF;
            int highest = LevelIndex.highHalf(it.value());
            DirectionalWalker walker = new DirectionalWalker(this.unparented.getChildren(currentBlock), true);
            Locator locator = new Locator();
            // In reverse mode the walker starts at the last chain item, which getChildren always
            // makes the block itself.
            DocumentModel model = (DocumentModel)this.lookupEntry(walker.currentItem());
            NodeProperties belt = (NodeProperties)model.getFirstNode();
            StyleUtils parentRef = belt.getParentRef();
            int previousLevel = highest;
            while (highest >= lowest) {
                // Skip the properties that still belong to the current level.
                while (belt != null && belt.getOwner() == model.getOwner() && belt.getParentRef() == parentRef) {
                    belt = belt.getNext();
                }
                // Stepping onto a property with another owner ends this block's properties, so no
                // further stop node is sought.
                if (belt != null && belt.getOwner() != model.getOwner()) {
                    belt = null;
                }
                DocNode stopAt = null;
                int distance = 0;
                if (belt != null) {
                    locator.assign(belt, walker.currentItem());
                    stopAt = locator.getKey();
                    distance = locator.getIndex();
                    ArrayList<Integer> positions = this.getListIndices(stopAt);
                    if (positions == null) {
                        positions = new ArrayList<Integer>();
                        this.listIndices.put(stopAt, positions);
                    }
                    // Distances are inserted at index 0, so the most recent one comes first.
                    positions.add(0, distance);
                }
                while (true) {
                    if (walker.current() == stopAt) {
                        if (belt != null) {
                            // Subtracting 1 lowers the minimum; subtracting 65536 lowers the
                            // maximum. With slot 0x00050003 and distance 0 it becomes 0x00050002,
                            // then 0x00040002.
                            this.levels.setSlot(walker.current(), this.levels.getSlot(walker.current()) - 1);
                            if (distance <= 0) {
                                this.levels.setSlot(walker.current(), this.levels.getSlot(walker.current()) - 65536);
                            }
                        }
                        break;
                    }
                    BlockNode2 currentItem = walker.currentItem();
                    boolean moved = walker.moveNext();
                    BlockNode2 candidate = walker.currentItem();
                    // A chain item that has no level yet gets the current level as minimum and the
                    // previous one as maximum once the walker leaves it or runs out.
                    if ((!moved || candidate != currentItem) && !this.levels.containsKey(currentItem)) {
                        this.levels.putSlot(currentItem, highest | previousLevel << 16);
                    }
                    if (!moved) {
                        break;
                    }
                    // Nodes already levelled by another block keep their level; only nodes without
                    // one, or whose mark is itself in useList, are overwritten.
                    if (this.levels.containsKey(walker.current()) && !useList.containsKey(walker.current().getMark())) {
                        continue;
                    }
                    // Between stop nodes every node gets the current level as both its minimum and
                    // its maximum.
                    this.levels.setSlot(walker.current(), highest | highest << 16);
                }
                previousLevel = highest;
                highest--;
                parentRef = (StyleUtils)parentRef.getPrevious();
            }
        }
    }

    private void assignAllLevels() throws Exception {
        this.assignLevels(this.buildLevelMap());
    }

    /**
     * Returns a stored level when there is one; otherwise a composite takes the range of its
     * children and any other node borrows a neighbour's level, and the result is stored so each
     * node is computed once.
     */
    private int computeLevel(DocNode node) {
        int value = this.levels.getSlot(node);
        if (!SlotMap.isEmptySlot(value)) {
            return value;
        }
        if (!(node instanceof CompositeNode)) {
            NodeComparerHelper.checkNodeType(node.getNodeType());
        }
        if (node.isComposite() && ((CompositeNode)node).hasChildren()) {
            int combined;
            int low = 65535;
            int high = 0;
            CompositeNode cnode = (CompositeNode)node;
            DocNode child = cnode.getFirstChild();
            while (child != null) {
                // Children of node type 4 are ignored. If all children are of that type, low stays
                // 65535 and high 0, giving 0x0000FFFF.
                if (child.getNodeType() != 4) {
                    int item = this.computeLevel(child);
                    int combined2 = item;
                    int combined3 = item;
                    if ((item & 0xFFFF) < low) {
                        low = combined2 & 0xFFFF;
                    }
                    if (LevelIndex.highHalf(combined2) > high) {
                        high = LevelIndex.highHalf(combined2);
                    }
                }
                child = child.getNextSibling();
            }
            // Children at 0x00030002 and 0x00040001 give low 1 and high 4, so 0x00040001.
            combined = low | (high & 0xFFFF) << 16;
            this.levels.setSlot(node, combined);
            return combined;
        }
        // For a boundary node the search runs with the flag set and reads a neighbour's minimum;
        // otherwise it runs cleared and reads a maximum. If nothing is found the other way is
        // tried, and 1 is the last fallback.
        boolean analyzeStart = LevelIndex.isBoundary(node);
        int level = this.findNeighbourLevel(node, analyzeStart);
        if (level < 0) {
            level = this.findNeighbourLevel(node, !analyzeStart);
        }
        if (level < 0) {
            level = 1;
        }
        int combined = level | level << 16;
        this.levels.setSlot(node, combined);
        return combined;
    }

    private int findNeighbourLevel(DocNode node, boolean analyzeStart) {
        Options cursor = new Options(node);
        // The flag picks both the cursor's direction and which half is returned: the minimum when
        // set, the maximum when cleared. Nodes without a slot are passed over, and -1 means the
        // whole navigation root held none.
        while (cursor.matches(node.getNavigationRoot(), analyzeStart, true, false, false, false)) {
            int value = this.levels.getSlot(cursor.current());
            if (SlotMap.isEmptySlot(value)) continue;
            return analyzeStart ? (int)((long)value & 0xFFFFL) : LevelIndex.highHalf(value);
        }
        return -1;
    }

    private static boolean isBoundary(DocNode node) {
        // True only for category 3 nodes of node type 9 or 33 whose depth is not 1.
        if (node.getCategory() != 3) {
            return false;
        }
        if (node.getNodeType() != 9 && node.getNodeType() != 33) {
            return false;
        }
        Depthed depthed = (Depthed)node;
        return depthed.getDepth() != 1;
    }

    final void register(DocNode node, SiblingNode entry) {
        if (node.getAttribute(4) != null) {
            return;
        }
        this.entries.put(node, entry);
    }

    private LayoutEntry lookupEntry(DocNode node) {
        return TypeCast.lookup(this.entries, node);
    }

    // Levels are packed as (max << 16) | min.
    private static int highHalf(int value) {
        // The value is shifted as a long and masked, so the maximum comes back as an unsigned
        // 16-bit number; 0x00050003 gives 5.
        return (int)((long)value >> 16 & 0xFFFFL);
    }

    final ArrayList<Integer> getListIndices(DocNode item) {
        // The holder starts as null, which is what the caller sees for an item with no list;
        // assignLevels relies on this to create one.
        ValueHolder<ArrayList<Integer>> holder = new ValueHolder<ArrayList<Integer>>(null);
        TypeCast.tryLookup(this.listIndices, item, holder);
        return holder.get();
    }

    /**
     * Walks cursor positions across a list of blocks one block after another, in list order or,
     * when reverse is set, from the last block back to the first.
     */
    static final class DirectionalWalker {
        private boolean reverse;
        private int index;
        private ArrayList<BlockNode2> items = new ArrayList();
        private Options cursor;

        public DirectionalWalker(Iterable<BlockNode2> nodes, boolean reverse) {
            this.items = ListUtil.copyOf(nodes);
            this.reverse = reverse;
            // In reverse mode the cursor starts at the last block and is moved forward once;
            // forward mode starts at the first block.
            if (reverse) {
                this.index = this.items.size() - 1;
                this.cursor = new Options(this.currentItem());
                this.cursor.moveForward();
            } else {
                this.index = 0;
                this.cursor = new Options(this.currentItem());
            }
        }

        public final DocNode current() {
            return this.cursor.current();
        }

        public final void step() {
            this.cursor.moveForward();
        }

        public final boolean moveNext() {
            boolean result;
            // Tries to advance inside the current block; when that fails it moves to the next
            // block, repositions the cursor there and moves it once so the next attempt starts at
            // that block's edge.
            while (!(result = this.cursor.matches(this.currentItem(), !this.reverse, true, true, false, false))) {
                // Returns false only after the last block in walk order is exhausted.
                if (!this.reverse && this.index >= this.items.size() - 1 || this.reverse && this.index <= 0) {
                    return false;
                }
                this.index += this.reverse ? -1 : 1;
                this.cursor.setPosition(this.currentItem());
                if (this.reverse) {
                    this.cursor.moveForward();
                    continue;
                }
                this.cursor.moveBack();
            }
            return true;
        }

        public final BlockNode2 currentItem() {
            return this.items.get(this.index);
        }
    }

    /**
     * Collects blocks with pending layouts under a shared sentinel key until a resolved block
     * claims them as its chain.
     */
    static final class ChainMap {
        private static BlockNode2 rootKey = new BlockNode2(null);
        private LinkedHashMap<BlockNode2, ArrayList<BlockNode2>> childMap = new LinkedHashMap();

        private ChainMap() {
        }

        public final void addUnparented(BlockNode2 node) {
            if (!this.childMap.containsKey(rootKey)) {
                TypeCast.store(this.childMap, rootKey, new ArrayList());
            }
            ListUtil.add(this.childMap.get(rootKey), node);
        }

        public final ArrayList<BlockNode2> getChildren(BlockNode2 node) {
            ArrayList<BlockNode2> list;
            list = ListUtil.copy(this.childMap.get(node));
            // The block itself is appended after its chained blocks, so a chain always has at
            // least one item.
            ListUtil.add(list, node);
            return list;
        }

        public final void reparent(BlockNode2 node) {
            ValueHolder<ArrayList<BlockNode2>> holder = new ValueHolder<ArrayList<BlockNode2>>(null);
            // The pending list moves to the given block and the sentinel key is removed, so the
            // next pending blocks start a new chain; with nothing pending the block gets an empty
            // list.
            boolean found = TypeCast.tryLookup(this.childMap, rootKey, holder);
            ArrayList<BlockNode2> parent = holder.get();
            if (found) {
                TypeCast.remove(this.childMap, rootKey);
            } else {
                parent = new ArrayList();
            }
            TypeCast.store(this.childMap, node, parent);
        }
    }

}
