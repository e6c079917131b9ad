/*
 * Fills change records that already exist from a sequence of source nodes. Each node that carries
 * an item value is matched to a target ChangeRecord by the integer parsed from that value. The
 * node can give that record a style and adds revisions that are filed under the record's levels.
 * Levels are keyed by revision index, and each level is an ordered map keyed by revision start
 * date. readValue runs the whole pass over the node sequence given to the constructor, ignores its
 * own node argument and returns the target unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.collections.OrderedMap;
import com.belvovio.comparison.internal.layout5.system.defaults.Disposable;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;

import java.util.Iterator;

/**
 * This class represents entry collector map reader class.
 */
final class EntryCollector extends AbstractValueReader<Object> {
    /**
     * Records are only looked up by kind and changed in place; this reader never adds records to
     * the collection.
     */
    private final ItemCollection<ChangeRecord> targetEntries;
    /**
     * The whole sequence is walked again on every readValue call.
     */
    private final NodeSequence<Stream2> sourceNodes;

    /**
     * Initializes a new instance of the EntryCollector class.
     *
     * @param reader  The {@link DocumentContext} object which hosts required data.
     * @param entries Target entries to write to.
     * @param nodes   Source nodes to read from.
     * @param mapper  Mapper responsible to interpret the nodes.
     */
    EntryCollector(DocumentContext reader, ItemCollection<ChangeRecord> entries, NodeSequence<Stream2> nodes,
                   ConversionOptions mapper) {
        super(reader, mapper, 32768L);
        this.targetEntries = entries;
        this.sourceNodes = nodes;
    }

    /**
     * Processes the node by its item value.
     *
     * @param itemValue Item value.
     * @param node      Source node.
     */
    private void processNode(String itemValue, Stream2 node) {
        // A node whose parsed kind matches no record is skipped entirely, so no style or revisions
        // are read from it.
        ChangeRecord changeEntry = ChangeRecord.findByKind(ParseHelper.parseIntSafe(itemValue), targetEntries);
        if (changeEntry == null) {
            return;
        }

        String alternate = getStringValue(node, StringDecoder.decode(new byte[]{}));
        // An empty or missing attribute leaves the record's existing style untouched.
        if (!EmptyValues.isNullOrEmpty(alternate)) {
            changeEntry.setStyle(ParseHelper.parseDecimal(alternate).copy());
        }

        Iterator iterator = collectEntries(node).getEnumerator();
        try {
            while (iterator.hasNext()) {
                Revision entry = (Revision) iterator.next();
                // The map for a revision index is created the first time that index is seen.
                if (!changeEntry.getLevels().containsKey(entry.getIndex())) {
                    changeEntry.getLevels().set_Item(entry.getIndex(), new OrderedMap<>());
                }

                OrderedMap levelItems = (OrderedMap) changeEntry.getLevels().get_Item(entry.getIndex());
                // When two revisions share an index and a start date, the first one read is kept
                // and later ones are dropped.
                if (!levelItems.containsKey(entry.getStartDate().copy())) {
                    levelItems.addItem(entry.getStartDate().copy(), entry);
                }
            }
        } finally {
            // The iterator is disposed even when reading a revision throws.
            if (Iterables.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns null when the revision-number attribute named by alternate is empty, so the caller
     * can drop it; the second attribute is parsed as a size value.
     */
    private Revision createEntry(Stream2 node, String alternate) {
        String revNo = getStringValue(node, alternate);
        String wsid = getStringValue(node, StringDecoder.decode(new byte[]{}));
        return !EmptyValues.isNullOrEmpty(revNo)
                ? new Revision(ParseHelper.parseDecimal(revNo).copy(), parseSizeValue(wsid).copy())
                : null;
    }

    @Override
    public Object readValue(Stream2 node, Object target) {
        processSourceNodes();
        return target;
    }

    private void processSourceNodes() {
        Iterator iterator = sourceNodes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Stream2 node = (Stream2) iterator.next();
                String itemValue = getStringValue(node, StringDecoder.decode(new byte[]{}));
                if (!EmptyValues.isNullOrEmpty(itemValue)) {
                    processNode(itemValue, node);
                }
            }
        } finally {
            if (Iterables.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds one candidate revision for each attribute name in alternates and keeps only the
     * non-null ones, in array order.
     */
    private NodeSequence<Revision> collectEntries(Stream2 node) {
        String[] alternates = {};
        ItemCollection<Revision> entries = new ItemCollection<Revision>();

        for (String alternate : alternates) {
            Revision entry = createEntry(node, alternate);
            if (entry != null) {
                entries.addItem(entry);
            }
        }

        return entries;
    }
}
