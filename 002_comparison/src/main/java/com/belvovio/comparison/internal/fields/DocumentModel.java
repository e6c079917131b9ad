package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.primitives.StringUtils;

/**
 * The document model.
 */
class DocumentModel {
    /**
     * The source.
     */
    private String source;

    /**
     * The tables.
     */
    private ObjectList<RowTable> tables;

    /**
     * Initializes a new instance of the {@code DocumentModel} class.
     *
     * @param data The data.
     */
    DocumentModel(String data) {
        this.tables = new ObjectList<RowTable>();
        readSource(data);
        parseSections();
    }

    /**
     * Reads the source.
     *
     * @param data The data.
     */
    private void readSource(String data) {
        this.source = ValueParser.readUntil(data, EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Parses the sections.
     */
    private void parseSections() {
        ObjectList<String> labels = ValueParser.collectBetween(this.source, EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}), true);
        addTables(labels);
    }

    /**
     * Adds a table for each label.
     *
     * @param labels Labels.
     */
    private void addTables(ObjectList<String> labels) {
        for (String label : labels) {
            this.tables.add(new RowTable(label));
        }
    }

    /**
     * Finds the row table by label.
     *
     * @param label The label.
     * @return Row table or {@code null} if not found.
     */
    RowTable findTable(String label) {
        for (RowTable table : this.tables) {
            if (StringUtils.equalsText(table.getLabel(), label)) {
                return table;
            }
        }

        return null;
    }
}
