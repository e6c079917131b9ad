/*
 * Builds RevisionNode objects one row at a time and records, for each parsed source key, which row
 * values refer to it. fieldNames gives the column name at each row position, and those names are
 * matched against keywordTable. Each buildItem call stamps the node with a running index. When the
 * source-key column is set, it appends the value from the first keyword's column to the list in
 * the caller-supplied indexMap under that key. sourceKey and currentValue are fields, so they keep
 * their values from one call to the next.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.bundled.lib.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.helpers.StringSwitchMap;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.StringUtils;

class LayoutContext {
    private ProjectModel owner;
    /**
     * Counts the nodes built so far; each node receives the value before it is incremented.
     */
    private int index;
    /**
     * A row without this column reuses the previous row's key, and with it adds to indexMap again.
     */
    private String sourceKey;
    private int currentValue;
    /**
     * Owned by the caller and filled in place: parsed key → the currentValue of every row that
     * named it, in row order.
     */
    private HashLookupTable<Integer, ObjectList<Integer>> indexMap;
    private ObjectList<String> fieldNames;
    private static final StringSwitchMap keywordTable =
            new StringSwitchMap(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})
            );

    public LayoutContext(ProjectModel owner,
                         HashLookupTable<Integer, ObjectList<Integer>> indexMap,
                         ObjectList<String> fieldNames) {
        this.owner = owner;
        this.indexMap = indexMap;
        this.fieldNames = fieldNames;
        this.index = 0;
    }

    RevisionNode buildItem(RowData rowData) {
        RevisionNode node = new RevisionNode(owner);
        node.setValue(AttrKeys.booleanProperty33, true);
        node.setValue(AttrKeys.boolValueProperty4, new BoolValue(false));
        node.setValue(AttrKeys.integerProperty1, index);
        // Starts at 1, so the name at position 0 is never matched.
        for (int i = 1; i < fieldNames.size(); i++) {
            switch (keywordTable.indexOf(fieldNames.getItem(i))) {
                case 0:
                    currentValue = rowData.getIntAt(i);
                    node.setValue(AttrKeys.integerProperty0, currentValue);
                    break;
                case 1:
                    // Writes to the shared project model rather than the node, so the last row
                    // carrying this column determines the value.
                    owner.setValue(MarkKeys.stringProperty, rowData.getStringAt(i));
                    break;
                case 2:
                    node.setValue(AttrKeys.stringProperty7, rowData.getStringAt(i));
                    break;
                case 3:
                    node.setValue(AttrKeys.stringProperty2, rowData.getStringAt(i));
                    break;
                case 4:
                    // Only remembered here and applied after the loop, by which point currentValue
                    // from the same row has also been read.
                    sourceKey = rowData.getStringAt(i);
                    break;
                case 5:
                    node.setValue(AttrKeys.geometryProperty52, rowData.getTimeSpanAt(i).copy());
                    break;
                case 6:
                    node.setValue(AttrKeys.coordinateProperty12, rowData.getDateAt(i).duplicate());
                    break;
                case 7:
                    node.setValue(AttrKeys.coordinateProperty13, rowData.getDateAt(i).duplicate());
                    break;
                case 8:
                    node.setValue(AttrKeys.stringProperty99, rowData.getStringAt(i));
                    break;
            }
        }
        // An unparseable key becomes 0 through parseIntOrZero and is grouped under key 0.
        if (!StringUtils.isNullOrEmpty(sourceKey)) {
            int key = ElementUtils.parseIntOrZero(sourceKey);
            if (indexMap.hasKey(key)) {
                indexMap.getItem(key).addItem(currentValue);
            } else {
                ObjectList<Integer> list = new ObjectList<>();
                list.addItem(currentValue);
                indexMap.addItem(key, list);
            }
        }
        index++;
        return node;
    }
}
