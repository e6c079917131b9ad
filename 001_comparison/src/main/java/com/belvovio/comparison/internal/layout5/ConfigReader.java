/*
 * Builds the tree of CalendarRule nodes from the settings' table rows. refresh clears the node
 * list and link map, loadEntries passes each row to parseRow, and rebuild then resolves parent
 * links and hands a new ItemTree to the shared context. parseRow turns one row into a node: the
 * parent column goes to linkNode and every other column goes through applyProperty. Parents are
 * resolved only after all rows are read, so a row may name a parent that appears later in the
 * table.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.core.NumberParser;
import com.belvovio.comparison.internal.layout5.runtime.lang.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;
import java.util.Iterator;

class ConfigReader extends ContextHolder3 {
    /**
     * Nodes in row order; replaced by each refresh and searched by id when parents are resolved.
     */
    private ItemCollection<CalendarRule> parsedNodes;
    /**
     * Maps a parent id to the ids of the rows that named it; filled by linkNode and read by
     * linkAll.
     */
    private CacheMap<Integer, ItemCollection<Integer>> linkMap;
    /**
     * Column names matched by applyProperty; a name's position in this table selects the property
     * it sets.
     */
    private static final FieldLookup keywordTable = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    ConfigReader(Document2 document, FontFamilyIndex fontIndex) {
        super(document, fontIndex);
    }

    // Remembers the node's id under its parent key so that parents can be linked after all rows are read.
    private void linkNode(CalendarRule node, String parentKey) {
        if (!EmptyValues.isNullOrEmpty(parentKey)) {
            // The key is parsed to a number, so a parent key of "12" files the node under 12. The
            // node's id must already be set, which parseRow ensures by applying every column
            // before linking.
            int key = NumberParser.parse(parentKey);
            // One-slot array serves as the out-parameter that tryGetValue fills when the key
            // exists.
            ItemCollection[] holder = new ItemCollection[]{null};
            boolean found = this.linkMap.tryGetValue(key, holder);
            ItemCollection ids = holder[0];
            if (found) {
                ids.addItem(node.getId());
            } else {
                ids = new ItemCollection();
                ids.addItem(node.getId());
                this.linkMap.addItem(key, ids);
            }

        }
    }

    /**
     * Links are set before the ItemTree is built so that the tree sees each node's parent.
     */
    private void rebuild() {
        this.linkAll();
        this.getContext().setItemTree(new ItemTree(this.parsedNodes, this.getContext()));
    }

    /**
     * Starts from empty state, so a second call discards the earlier nodes and links rather than
     * adding to them.
     */
    void refresh() {
        this.parsedNodes = new ItemCollection();
        this.linkMap = new CacheMap();
        this.loadEntries();
        this.rebuild();
    }

    private void parseRow(ItemCollection<String> row) {
        // Position of one named header column; the row is skipped when it is empty or the header
        // lacks that column.
        int fontIndex = this.getSettings().indexOfFont(StringDecoder2.decode(new byte[]{}));
        if (row.size() > 0 && fontIndex > -1) {
            CalendarRule node = new CalendarRule();
            String parentKey = EmptyValues.EMPTY;
            // That column's cell is split into a list of flags, one per level, which
            // applyIndexedProperty reads by position.
            ItemCollection values = ValueParser.splitItems(((String) row.itemAt(fontIndex)));

            // Columns are walked by header count, so each row needs at least as many cells as
            // there are header names.
            for (int i = 0; i < this.getSettings().getFontNames().size(); ++i) {
                String value = (String) row.itemAt(i);
                String column = (String) this.getSettings().getFontNames().itemAt(i);
                if (StringDecoder2.decode(new byte[]{}).equals(column)) {
                    // A marker value in the parent column means the row has no parent; any other
                    // text is kept as the parent key.
                    parentKey = StringDecoder2.decode(new byte[]{}).equals(value) ? EmptyValues.EMPTY : value;
                } else {
                    applyProperty(node, column, value, values);
                }
            }

            // Linking waits until all cells are applied, because linkNode reads the id set from
            // the id column.
            this.linkNode(node, parentKey);
            this.parsedNodes.addItem(node);
        }
    }

    private void loadEntries() {
        Iterator iterator = this.getSettings().getFamilyGroups().itemIterator();

        try {
            while (iterator.hasNext()) {
                ItemCollection row = (ItemCollection) iterator.next();
                this.parseRow(row);
            }
        } finally {
            // Closeable iterators are released even when parsing a row throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }

        }

    }

    private static void applyProperty(CalendarRule node, String name, String value, ItemCollection<String> values) {
        // A name not in the table yields an index outside 0 to 8 and changes nothing.
        int index = keywordTable.lookup(name);
        switch (index) {
            case 0:
                node.setLabel(value);
                break;
            case 1:
                node.setId(ValueParser.parseInt(value));
                break;
            // Cases 2 to 8 map to levels 1 to 7 and flag positions 0 to 6; for example case 4 sets
            // level 3 using the flag at position 2.
            case 2:
                applyIndexedProperty(1, 0, value, node, values);
                break;
            case 3:
                applyIndexedProperty(2, 1, value, node, values);
                break;
            case 4:
                applyIndexedProperty(3, 2, value, node, values);
                break;
            case 5:
                applyIndexedProperty(4, 3, value, node, values);
                break;
            case 6:
                applyIndexedProperty(5, 4, value, node, values);
                break;
            case 7:
                applyIndexedProperty(6, 5, value, node, values);
                break;
            case 8:
                applyIndexedProperty(7, 6, value, node, values);
            default:
        }
    }

    private static void applyIndexedProperty(int level, int valueIndex, String value, CalendarRule node, ItemCollection<String> values) {
        // A cell holding the marker value adds no rule for this level.
        if (!StringDecoder2.decode(new byte[]{}).equals(value)) {
            NumberingInstance instance = new NumberingInstance(level, new SortedItemList(ValueParser.parseRanges(value)));
            // The rule is active when this level's flag in the split cell is what ValueParser
            // counts as the empty literal.
            instance.setActive(ValueParser.isEmptyLiteral((String) values.itemAt(valueIndex)));
            node.getWeekRules().addRule(instance);
        }
    }

    private void linkAll() {
        Iterator iterator = this.linkMap.entryIterator();

        try {
            while (iterator.hasNext()) {
                MapEntry entry = (MapEntry) iterator.next();
                // Keys with no matching node are skipped, leaving their children without a parent.
                CalendarRule parent = ValueParser.findById((Integer) entry.getKey(), this.parsedNodes);
                if (parent != null && entry.getValue() != null) {
                    Iterator childIds = ((ItemCollection) entry.getValue()).itemIterator();

                    try {
                        while (childIds.hasNext()) {
                            Object childId = childIds.next();
                            // Stored ids are boxed, so each is cast back to int before lookup; ids
                            // with no matching node are ignored.
                            int id = (Integer) Iterables.cast(childId, Integer.TYPE);
                            CalendarRule child = ValueParser.findById(id, this.parsedNodes);
                            if (child != null) {
                                child.setParent(parent);
                            }
                        }
                    } finally {
                        if (Iterables.isInstance(childIds, CloseableIterator.class)) {
                            ((CloseableIterator) childIds).dispose();
                        }

                    }
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }

        }

    }
}
