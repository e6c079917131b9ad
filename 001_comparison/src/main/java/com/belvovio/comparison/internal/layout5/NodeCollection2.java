/*
 * Keeps an ordered list of TextRun nodes for one DocumentContext and indexes it twice, by each
 * node's integer id property and by its integer position property, with one counter for each that
 * supplies the next value. Nodes enter only through createNode, appendNode and addSentinel, which
 * stamp the properties, add the node to the list, fill both maps and pass the node to
 * FormulaCalculator2.resolveReference. The generic add, remove, removeAt and clear paths throw
 * instead. Building from an existing list runs reindex, which binds each node to the owner and
 * repairs duplicate positions. renumber and renumberIds rewrite the stored properties and then
 * rebuild the matching map.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.common.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.common.collections.ItemList;
import com.belvovio.comparison.internal.layout5.common.resources.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.types.Iterables;

import java.util.Comparator;
import java.util.Iterator;

public class NodeCollection2 extends BaseList {
    /**
     * Seeds the next position handed out by createNode and appendNode; reset by renumber and
     * reindex.
     */
    private Counter positionCounter;
    private ItemAccess<TextRun> nodes;
    /**
     * Maps the position property to its node; reindex and rebuildByPosition replace it with a new
     * map rather than editing it.
     */
    private IntegerMap<Integer, TextRun> byPosition = new CacheMap<Integer, TextRun>();
    private final DocumentContext owner;
    private Counter idCounter;
    /**
     * Maps the id property to its node; reindex and rebuildById replace it with a new map rather
     * than editing it.
     */
    private IntegerMap<Integer, TextRun> byId = new CacheMap<Integer, TextRun>();

    /**
     * Adopts source as the node list and, through reindex, derives both maps and both counters
     * from the id and position properties the nodes already carry.
     */
    NodeCollection2(ItemAccess<TextRun> source, DocumentContext parent) {
        nodes = new ItemList<TextRun>();
        owner = parent;
        nodes = source;

        reindex();
    }

    /**
     * Starts empty, with both counters seeded at 1.
     */
    NodeCollection2(DocumentContext parent) {
        nodes = new ItemList<TextRun>();
        owner = parent;
        positionCounter = new Counter(1);
        idCounter = new Counter(1);
    }

    /**
     * Both counters advance on every call, so the new node's id and position differ from those
     * issued earlier by the same counters.
     */
    public final TextRun createNode(String text) {
        TextRun node = new TextRun(text, owner);

        node.setTypedProperty(Integer.class, PropertyNames.idKey.getKey(), idCounter.next());
        node.setTypedProperty(Integer.class, PropertyNames.positionKey.getKey(), positionCounter.next());

        nodes.addItem(node);

        byPosition.addItem(node.getTypedProperty(Integer.class, PropertyNames.positionKey.getKey()), node);
        byId.addItem(node.getTypedProperty(Integer.class, PropertyNames.idKey.getKey()), node);

        registerNode(node);

        return node;
    }

    /**
     * The generic add inherited from BaseList lands here and is refused; createNode and appendNode
     * are the paths that insert nodes.
     */
    public final boolean addNode(TextRun value) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    private void registerNode(TextRun item) {
        FormulaCalculator2.resolveReference(item);
    }

    /**
     * Uses throwaway counters started at 0, so the collection's own counters do not advance. The
     * sentinel's text property is set to the formatted empty-text value.
     */
    final void addSentinel() {
        FormulaRendererFactory factory = new FormulaRendererFactory(getOwner());

        TextRun node = factory.createForMode(true);

        int id = new Counter(0).next();
        node.setTypedProperty(Integer.class, PropertyNames.idKey.getKey(), id);

        int position = new Counter(0).next();
        node.setTypedProperty(Integer.class, PropertyNames.positionKey.getKey(), position);

        node.setTypedProperty(String.class, PropertyNames.textKey.getKey(), GuidUtils.formatValue(TextRun.EMPTY_TEXT.getValue()));

        nodes.addItem(node);

        byPosition.addItem(node.getTypedProperty(Integer.class, PropertyNames.positionKey.getKey()), node);
        byId.addItem(node.getTypedProperty(Integer.class, PropertyNames.idKey.getKey()), node);

        registerNode(node);
    }


    /**
     * Any read-only node switches numbering to start at 0. The counter seed equals start plus node
     * count: with 3 nodes it is 3 when a read-only node exists and 4 otherwise.
     */
    final void renumber() {
        boolean changed = hasChanges();
        rebuildPositions(changed ? 0 : 1);
        positionCounter = new Counter(changed ? nodes.size() : nodes.size() + 1);
    }

    private void rebuildPositions(int start) {
        ValueHelper.forEachFrom(nodes, new IdScanner(start, PropertyNames.positionKey.toSelector()), 0);
        rebuildByPosition();
    }

    /**
     * Rewrites ids from 1 in list order and rebuilds byId; idCounter keeps its current value.
     */
    final void renumberIds() {
        ValueHelper.forEachFrom(nodes, new IdScanner(1, PropertyNames.idKey.toSelector()), 0);
        rebuildById();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Empties only the list; both maps and both counters keep their entries.
     */
    final void clearNodes() {
        nodes.clear();
    }

    @Override
    public final boolean contains(Object value) {
        return nodes.containsItem((TextRun) value);
    }

    /**
     * The scan stops at the first node that reports read-only.
     */
    private boolean hasChanges() {
        for (int index = 0; index < nodes.size(); index++) {
            if (nodes.itemAt(index).isReadOnly()) {
                return true;
            }
        }

        return false;
    }

    public TextRun getNode(int number) {
        return nodeAt(number);
    }

    public final TextRun findById(int identifier) {
        return DictionaryUtils.getValue(byId, identifier);
    }

    /**
     * Gets the owner.
     *
     * @return The owner.
     */
    public final DocumentContext getOwner() {
        return owner;
    }

    final TextRun nodeAt(int index) {
        return nodes.itemAt(index);
    }

    @Override
    public final int indexOf(Object value) {
        return nodes.indexOfItem((TextRun) value);
    }

    /**
     * attachDefaults runs first, so every node is bound to the owner before its keys are read. The
     * maxima are updated before the collision test, so they include the first node that collides.
     */
    private void reindex() {
        int maxId = 0, maxPosition = 0;
        boolean hasCollisions = false;

        attachDefaults();

        Iterator<TextRun> nodesIterator = nodes.iterator();
        try {
            while (nodesIterator.hasNext()) {
                TextRun node = nodesIterator.next();

                int id = (Integer) node.getTypedProperty(Integer.class, PropertyNames.idKey.getKey());
                int position = (Integer) node.getTypedProperty(Integer.class, PropertyNames.positionKey.getKey());

                if (id > maxId) {
                    maxId = id;
                }

                if (position > maxPosition) {
                    maxPosition = position;
                }

                // A repeated position or id stops the first pass; the maps filled so far are then
                // discarded.
                if (byPosition.containsKey(position) || byId.containsKey(id)) {
                    hasCollisions = true;
                    break;
                }

                byPosition.addItem(position, node);
                byId.addItem(id, node);
            }
        } finally {
            if (Iterables.isInstance(nodesIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) nodesIterator).close();
            }
        }

        positionCounter = new Counter(maxPosition + 1);
        idCounter = new Counter(maxId + 1);

        // on duplicate keys, renumber the positions from 1
        if (hasCollisions) {
            // Positions become 1 to n in list order, while ids are kept as they are. With
            // positions 1, 2, 2 the third node collides, the nodes are renumbered 1, 2, 3 and
            // positionCounter is seeded with 4. idCounter is seeded one past the largest id over
            // all nodes.
            byPosition = new CacheMap<Integer, TextRun>();
            byId = new CacheMap<Integer, TextRun>();
            maxId = 0;
            int position = 1;

            Iterator<TextRun> collisionIterator = nodes.iterator();
            try {
                while (collisionIterator.hasNext()) {
                    TextRun node = collisionIterator.next();
                    int id = (Integer) node.getTypedProperty(Integer.class, PropertyNames.idKey.getKey());

                    if (id > maxId) {
                        maxId = id;
                    }
                    node.setTypedProperty(Integer.class, PropertyNames.positionKey.getKey(), position);
                    byPosition.addItem(position, node);
                    byId.addItem(id, node);
                    position++;
                }
            } finally {
                if (Iterables.isInstance(collisionIterator, CloseableIterator.class)) {
                    ((CloseableIterator<?>) collisionIterator).close();
                }
            }

            positionCounter = new Counter(position);
            idCounter = new Counter(maxId + 1);
        }
    }

    private void rebuildByPosition() {
        // Sized to the node count; keys come from each node's current position property.
        byPosition = new CacheMap<Integer, TextRun>(nodes.size());

        for (int i = 0; i < nodes.size(); i++) {
            TextRun node = nodes.itemAt(i);
            byPosition.addItem(node.getTypedProperty(Integer.class, PropertyNames.positionKey.getKey()), node);
        }
    }

    /**
     * A node without font info gets an ItemCollection created read-only, which accepts restoreItem
     * but throws from insert, clear and remove.
     */
    private void attachDefaults() {
        Iterator<TextRun> nodesIterator = nodes.iterator();

        try {
            while (nodesIterator.hasNext()) {
                TextRun node = nodesIterator.next();
                node.setContext(owner);

                if (node.getFontInfo() == null) {
                    node.setFontInfo(new ItemCollection(owner, true));
                }
            }
        } finally {
            if (Iterables.isInstance(nodesIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) nodesIterator).close();
            }
        }
    }

    /**
     * Overwrites any id and position the node already had with the next counter values, so the
     * node's keys come from this collection's counters.
     */
    final void appendNode(TextRun value) {
        int id = idCounter.next();
        value.setTypedProperty(Integer.class, PropertyNames.idKey.getKey(), id);

        int position = positionCounter.next();
        value.setTypedProperty(Integer.class, PropertyNames.positionKey.getKey(), position);

        nodes.addItem(value);

        byPosition.addItem(position, value);
        byId.addItem(id, value);

        registerNode(value);
    }


    /**
     * Built from a new map, so ids of nodes no longer in the list drop out.
     */
    private void rebuildById() {
        byId = new CacheMap<Integer, TextRun>();

        Iterator<TextRun> nodesIterator = nodes.iterator();

        try {
            while (nodesIterator.hasNext()) {
                TextRun item = nodesIterator.next();
                byId.addItem(item.getTypedProperty(Integer.class, PropertyNames.idKey.getKey()), item);
            }
        } finally {
            if (Iterables.isInstance(nodesIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) nodesIterator).close();
            }
        }
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<TextRun> iterator() {
        return nodes.iterator();
    }


    @Override
    public final boolean remove(Object value) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    final void removeAt(int index) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final int size() {
        return nodes.size();
    }

    /**
     * Sorts a copy and swaps it in. Positions, ids and both maps stay unchanged, so position order
     * can differ from list order until renumber runs.
     */
    @Override
    public final void sort(Comparator comparer) {
        ItemList<TextRun> result = new ItemList<TextRun>(nodes);
        result.sort(comparer);

        nodes = result;
    }

    @Override
    Object itemAtIndex(int index) {
        return nodeAt(index);
    }

    @Override
    public Object get(int index) {
        return getNode(index);
    }

    @Override
    public boolean add(Object value) {
        return addNode((TextRun) value);
    }

}
