package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.DictionaryEntry;
import com.belvovio.comparison.internal.layout5.common.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.common.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.common.collections.ItemList;
import com.belvovio.comparison.internal.layout5.common.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.common.resources.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.types.Iterables;
import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Comparator;
import java.util.Iterator;

/// <summary>
/// Identifies a collection of comparison items.
/// </summary>
public class ItemCollection extends BaseList {
    /// <summary>
    /// Holds the internal items.
    /// </summary>
    private final ItemAccess<ComparisonSession> items = new ItemList<ComparisonSession>();

    private final IntegerMap<ComparisonSession, ComparisonSession> itemsByKey = new CacheMap<ComparisonSession, ComparisonSession>();

    /// <summary>
    /// Indicates if the collection is read-only or not.
    /// </summary>
    private boolean readOnly;

    /// <summary>
    /// Holds number to index mapping.
    /// </summary>
    private final IntegerMap<Integer, Integer> indexByNumber = new CacheMap<Integer, Integer>();

    /// <summary>
    /// The owner of this collection.
    /// </summary>
    private final DocumentContext owner;

    /// <summary>
    /// The id counter of the collection.
    /// </summary>
    private Counter idCounter;

    /// <summary>
    /// Initializes a new instance of the <see cref="ItemCollection"/> class.
    /// </summary>
    /// <param name="parent">The parent.</param>
    ItemCollection(DocumentContext parent, boolean createHiddenRevisions) {
        owner = parent;
        readOnly = createHiddenRevisions;
        idCounter = new Counter(1);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ItemCollection"/> class.
    /// </summary>
    /// <param name="parent">The parent.</param>
    ItemCollection(DocumentContext parent) {
        owner = parent;
        idCounter = new Counter(1);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ItemCollection"/> class.
    /// </summary>
    /// <param name="source">The source.</param>
    ItemCollection(NodeSequence<ComparisonSession> source, DocumentContext parent) {
        owner = parent;
        loadFrom(source);
    }

    /// <summary>
    /// Inserts a comparison action to the collection.
    /// </summary>
    /// <param name="action">The action.</param>
    /// <param name="revision">The target.</param>
    /// <returns>An inserted comparison action.</returns>
    public final ComparisonSession insert(ComparisonElement action, TextRun revision,
                                          double speedProcess) {
        if (isReadOnly()) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }

        if (action == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (speedProcess < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        ComparisonSession comparisonSession = new ComparisonSession(action, revision);

        if (itemsByKey.containsKey(comparisonSession)) {
            return itemsByKey.get_Item(comparisonSession);
        }

        comparisonSession.setTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey(), idCounter.next());

        items.addItem(comparisonSession);
        itemsByKey.addItem(comparisonSession, comparisonSession);

        if (!indexByNumber.containsKey(comparisonSession.getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey()))) {
            indexByNumber.addItem(comparisonSession.getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey()), size() - 1);
        }

        // add to the index of comparison resources
        action.getShapes().restoreItem(comparisonSession);

        if (revision != null) {
            revision.getFontInfo().restoreItem(comparisonSession);
        }

        action.getRenderer().apply(comparisonSession, speedProcess);

        return comparisonSession;
    }

    /// <summary>
    /// Inserts a comparison action to the collection.
    /// </summary>
    /// <param name="action">The action.</param>
    /// <param name="revision">The target.</param>
    /// <returns>An inserted comparison action.</returns>
    public final ComparisonSession insert(ComparisonElement action, TextRun revision) {
        return insert(action, revision, 1.0);
    }

    /// <summary>
    /// Adds a comparison action to the collection. Not supported.
    /// </summary>
    /// <param name="action">The action.</param>
    public final boolean append(ComparisonSession action) {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }

    /// <summary>
    /// Restores a comparison action to the collection.
    /// </summary>
    /// <param name="action">The action.</param>
    final void restoreItem(ComparisonSession action) {
        if (!isReadOnly()) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }

        action.getDocument().removeUnmatchedShapes();

        items.addItem(action);

        // maps the index of the action
        int idx = (Integer) action.getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey());

        Integer[] foundIndex = {0};
        if (!indexByNumber.tryGetValue(idx, foundIndex)) {
            indexByNumber.addItem(idx, size() - 1);
        }

        // maps the composite key to the action
        ComparisonSession[] existingItem = {null};
        if (!itemsByKey.tryGetValue(action, existingItem)) {
            itemsByKey.addItem(action, action);
        }
    }

    /// <summary>
    /// Reinserts a comparison action to the collection.
    /// </summary>
    /// <param name="action">The action.</param>
    final void reinsertItem(ComparisonSession action) {
        restoreItem(action);
    }

    /// <summary>
    /// Resets the ids of the comparison items.
    /// </summary>
    final void resetIds() {
        IdScanner scanner = new IdScanner(1, AccessorAnnotation.numberTag.toSelector());
        ValueHelper.forEachFrom(items, scanner, 0);
        rebuildIndexMap();
        idCounter = new Counter(scanner.nextValue());
    }

    /// <summary>
    /// Removes all comparison items from the collection.
    /// </summary>
    @Override
    public void clear() {
        if (readOnly) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }

        while (items.size() > 0) {
            deleteItem(items.itemAt(0));
        }
    }

    /// <summary>
    /// Determines whether the collection contains a value.
    /// </summary>
    /// <param name="value">The value to find in the collection.</param>
    /// <returns>true if the collection contains the value; otherwise false.</returns>
    @Override
    public final boolean contains(Object value) {
        return items.containsItem((ComparisonSession) value);
    }

    /// <summary>
    /// Gets the <see cref="ComparisonSession"/> at the specified index.
    /// </summary>
    /// <param name="number">The zero-based index of the action.</param>
    /// <returns>A comparison action.</returns>
    public ComparisonSession getItem(int number) {
        return getItemAt(number);
    }

    /// <summary>
    /// Finds the <see cref="ComparisonSession"/> by number.
    /// </summary>
    /// <param name="actionNumber">Action number.</param>
    /// <returns>A comparison action, or null if none has the number.</returns>
    public final ComparisonSession findByNumber(int actionNumber) {
        Integer[] idx = {0};
        return indexByNumber.tryGetValue(actionNumber, idx)
                ? items.itemAt(idx[0])
                : null;
    }

    /// <summary>
    /// Gets the first item.
    /// </summary>
    /// <returns>A comparison action.</returns>
    final ComparisonSession firstItem() {
        return items.size() > 0 ? items.itemAt(0) : null;
    }

    /// <summary>
    /// Gets the comparison action with the specified index in the collection.
    /// </summary>
    /// <param name="index">The zero-based index of the comparison item in the collection.</param>
    /// <returns>The comparison action at the specified index. </returns>
    final ComparisonSession getItemAt(int index) {
        return items.itemAt(index);
    }

    /// <summary>
    /// Determines the index of a specific item in the list.
    /// </summary>
    /// <param name="value">The object to locate in the collection.</param>
    /// <returns>The index of value if found in the collection; otherwise, -1.</returns>
    @Override
    public final int indexOf(Object value) {
        return items.indexOfItem((ComparisonSession) value);
    }

    /// <summary>
    /// Loads from.
    /// </summary>
    /// <param name="source">The source.</param>
    private void loadFrom(NodeSequence<ComparisonSession> source) {
        int nodesCount = 0, idMax = 0;

        Iterator<ComparisonSession> nodesIterator = source.iterator();
        try {
            while (nodesIterator.hasNext()) {
                ComparisonSession node = nodesIterator.next();
                int nodeId;

                // skip items without a document
                if (node.getDocument() == null) {
                    continue;
                }

                nodeId = (Integer) node.getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey());

                items.addItem(node);
                indexByNumber.addItem(nodeId, nodesCount);

                nodesCount++;

                if (!itemsByKey.containsKey(node)) {
                    itemsByKey.addItem(node, node);
                }

                if (nodeId > idMax) {
                    idMax = (Integer) node.getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey());
                }

                // manually bind owner document
                node.bindDocument(owner);

                // destroy all bindings
                node.detachListeners();
            }
        } finally {
            if (Iterables.isInstance(nodesIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) nodesIterator).close();
            }
        }

        idCounter = new Counter(idMax + 1);
    }

    /// <summary>
    /// Gets a value indicating whether the collection is read-only.
    /// </summary>
    /// <returns>true if the collection is read-only; otherwise, false.</returns>
    @Override
    public final boolean isReadOnly() {
        return readOnly;
    }

    /// <summary>
    /// Returns an iterator over the collection.
    /// </summary>
    /// <returns>An iterator that can be used to iterate through the collection.</returns>
    @Override
    public final Iterator<ComparisonSession> iterator() {
        return items.iterator();
    }

    /// <summary>
    /// Rebuilds the index map.
    /// </summary>
    private void rebuildIndexMap() {
        indexByNumber.clear();

        for (int i = 0; i < items.size(); i++) {
            indexByNumber.addItem(items.itemAt(i).getTypedProperty(Integer.class, AccessorAnnotation.numberTag.getKey()), i);
        }
    }

    /// <summary>
    /// Removes the first occurrence of a specific object from the collection.
    /// </summary>
    /// <param name="value">An object to remove from the collection.</param>
    /// <returns>
    /// True if the value is successfully removed; otherwise, false. This method also returns false if value was not found in the original collection.
    /// </returns>
    @Override
    public final boolean remove(Object value) {
        if (readOnly) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }

        return deleteItem((ComparisonSession) value);
    }

    /// <summary>
    /// Takes a comparison action with the specified index from the collection.
    /// </summary>
    /// <param name="index">The zero-based index of the comparison action to get.</param>
    /// <returns>The comparison action being taken from the collection.</returns>
    public ComparisonSession takeAt(int index) {
        ComparisonSession result = getItem(index);
        removeAt(index);
        return result;
    }

    /// <summary>
    /// Removes the comparison action with the specified index from the collection.
    /// </summary>
    /// <param name="index">The zero-based index of the comparison action to remove.</param>
    @Override
    final void removeAt(int index) {
        if (readOnly) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }

        deleteItem(items.itemAt(index));
    }

    /// <summary>
    /// Removes the item.
    /// </summary>
    /// <param name="item">The item.</param>
    final boolean deleteItem(ComparisonSession item) {
        return removeEntry(item, true);
    }

    /// <summary>
    /// Removes the entry.
    /// </summary>
    /// <param name="item">The item.</param>
    final boolean removeEntry(ComparisonSession item, boolean rebuildMap) {
        boolean result = items.removeItem(item);

        if (rebuildMap) {
            rebuildIndexMap();
        }

        itemsByKey.removeItemByKey(item);

        if (isReadOnly()) {
            return result;
        }

        // remove from the index of comparison resources
        item.getDocument().getShapes().deleteItem(item);

        if (item.getRevision() != null) {
            item.getRevision().getFontInfo().deleteItem(item);
        }

        return result;
    }

    /// <summary>
    /// Removes the comparison items at the given indexes from the collection.
    /// </summary>
    /// <param name="indexes">The indexes.</param>
    final void removeIndices(ItemAccess<Integer> indexes) {
        if (indexes == null || indexes.size() == 0) {
            return;
        }

        IntegerMap<Integer, ComparisonElement> sourceDocuments = new CacheMap<Integer, ComparisonElement>();
        IntegerMap<Integer, TextRun> destinationDocuments = new CacheMap<Integer, TextRun>();

        for (int i = 0; i < indexes.size(); i++) {
            ComparisonSession sourceItem = items.itemAt(indexes.itemAt(i));

            itemsByKey.removeItemByKey(sourceItem);
            items.removeItemAt(indexes.itemAt(i));

            ComparisonElement document = sourceItem.getDocument();

            int idx = document.getTag(TypeTags.integerTag1.getKey());

            if (!sourceDocuments.containsKey(idx)) {
                sourceDocuments.addItem(idx, document);
            }

            // remove from the index of comparison resources without rebuilding it
            document.getShapes().removeEntry(sourceItem, false);

            // index of font infos
            TextRun destination = sourceItem.getRevision();

            if (destination != null) {
                int key = (Integer) destination.getTypedProperty(Integer.class, PropertyNames.positionKey.getKey());

                if (!destinationDocuments.containsKey(key)) {
                    destinationDocuments.addItem(key, destination);
                }

                destination.getFontInfo().removeEntry(sourceItem, false);
            }
        }

        // rebuild each touched index once
        Iterator<DictionaryEntry<Integer, TextRun>> destinationsIterator = destinationDocuments.entryIterator();
        try {
            while (destinationsIterator.hasNext()) {
                destinationsIterator.next().getValue().getFontInfo().rebuildIndexMap();
            }
        } finally {
            if (Iterables.isInstance(destinationsIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) destinationsIterator).close();
            }
        }

        Iterator<DictionaryEntry<Integer, ComparisonElement>> documentsIterator = sourceDocuments.entryIterator();
        try {
            while (documentsIterator.hasNext()) {
                documentsIterator.next().getValue().getShapes().rebuildIndexMap();
            }
        } finally {
            if (Iterables.isInstance(documentsIterator, CloseableIterator.class)) {
                ((CloseableIterator<?>) documentsIterator).close();
            }
        }

        rebuildIndexMap();
    }

    /// <summary>
    /// Gets the number of elements contained in the collection.
    /// </summary>
    /// <returns>The number of elements contained in the collection.</returns>
    @Override
    public final int size() {
        return items.size();
    }

    ItemList<ComparisonSession> snapshot() {
        return new ItemList<ComparisonSession>(items);
    }

    /// <summary>
    /// Sorts the items in the list based on the specified comparer.
    /// </summary>
    /// <param name="comparer">The comparer to use in sorting the comparison items.</param>
    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object itemAtIndex(int index) {
        return getItemAt(index);
    }

    @Override
    void addItem(Object value) {
        reinsertItem((ComparisonSession) value);
    }

    @Override
    public Object remove(int index) {
        return takeAt(index);
    }

    @Override
    public Object get(int index) {
        return getItem(index);
    }

    @Override
    public boolean add(Object value) {
        return append((ComparisonSession) value);
    }
}
