/*
 * Document handler that points a block node's term-node reference at a value cached per term id
 * and per slot. The slot comes from the top of a stack that onSlotRelease pushes and resetSlots
 * pops. In each slot, the first resolution stores the cached entry's original node. A later
 * resolution on a node that carries attribute 1643 stores and returns a new copy of that node
 * instead. apply always returns 0 and always removes that attribute after resolving.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.CacheSlots;
import com.belvovio.comparison.internal.css.internal.IndexedList;

final class MsoBorderCacheHandler extends CssHandler
{
    private IndexedList<CacheEntry> entriesByKey;
    private CacheSlots slots;
    
    static void register(final Document2 document) throws Exception {
        document.addHandler(new MsoBorderCacheHandler());
    }
    
    private MsoBorderCacheHandler() {
        this.entriesByKey = new IndexedList<CacheEntry>();
        this.slots = new CacheSlots();
    }
    
    @Override
    public final int apply(final BlockNode2 node) {
        final int uniqueId = node.getNodeRef().getNodeId();
        // A node id of 0 means there is nothing to resolve, so the node is left as it is.
        if (uniqueId == 0) {
            return 0;
        }
        final CacheEntry entry = this.getEntry(node.getNodeRef().getNode());
        CssTermNode value = this.resolveValue(node, entry);
        // The reference is changed only when the resolved node's id differs from the id the
        // reference already has.
        if (value.getId() != uniqueId) {
            node.getNodeRef().setNode(value);
        }
        // The attribute is removed after resolving, so a later visit to the same node reuses the
        // stored value rather than copying again.
        node.getAttributes().remove(1643);
        return 0;
    }
    
    @Override
    protected final void onSlotRelease(final int nodeId) {
        this.slots.push(nodeId);
    }
    
    @Override
    protected final void resetSlots() {
        this.slots.pop();
    }
    
    /**
     * Entries are made on first sight of a term id and kept for the life of this handler, so each
     * id keeps one original node.
     */
    private CacheEntry getEntry(final CssTermNode node) {
        final int id = node.getId();
        CacheEntry entry = this.entriesByKey.get(id);
        if (entry == null) {
            entry = new CacheEntry(node);
            this.entriesByKey.put(id, entry);
        }
        return entry;
    }
    
    private CssTermNode resolveValue(final BlockNode2 node, final CacheEntry entry) {
        // The slot index is the top of the stack and must lie below SLOT_COUNT, because it indexes
        // every entry's children array directly.
        final int slotIndex = this.slots.peek();
        final int uniqueSkey = node.getNodeRef().getNodeId();
        final CssTermNode nodeKey = entry.getNode();
        final int cacheKey = nodeKey.getId();
        final CssTermNode[] children = entry.getChildren();
        CssTermNode value = children[slotIndex];
        if (value == null) {
            value = entry.getNode();
            children[slotIndex] = value;
        }
        else {
            final boolean valid = node.getAttributes().get(1643) != null;
            if (valid) {
                // The copy is made from the entry's original node, not from the value stored
                // before, and it replaces that value in this slot.
                value = node.getOwner().getNodeFactory().copyNode(entry.getNode(), false);
                children[slotIndex] = value;
            }
        }
        return value;
    }
    
    static final class CacheEntry
    {
        private CssTermNode node;
        private CssTermNode[] children;
        
        CacheEntry(final CssTermNode node) {
            // One place for each slot; an empty place means no resolution has happened in that
            // slot for this term id yet.
            this.children = new CssTermNode[CssHandler.SLOT_COUNT];
            this.node = node;
        }
        
        final CssTermNode getNode() {
            return this.node;
        }
        
        final CssTermNode[] getChildren() {
            return this.children;
        }
    }
}
