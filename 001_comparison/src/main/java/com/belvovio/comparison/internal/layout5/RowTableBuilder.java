/*
 * Fills the base class's string table with one row per layout node: the format's root first, then
 * each node from collectAll that passes EnabledPredicate. Each row gets as many cells as
 * getColumns returns, and cells 0 to 24 are written by fixed position, so at least 25 columns are
 * needed. Most cells are EmptyValues.EMPTY; the rest come from tags of the node, its parent or the
 * format itself.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.globalization.Locales;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.Guid;

class RowTableBuilder extends RowTableBase {
    /**
     * Each call replaces the whole row array, so rows from an earlier call are dropped.
     */
    @Override
    protected void prepare() {
        // get the list of tasks
        ItemCollection<LayoutNode> tasksTmp = ValueHelper
                .filter(LayoutNode.collectAll(this.getFormat().getRoot()), new EnabledPredicate());
        // the root node goes first
        tasksTmp.insertItem(0, this.getFormat().getRoot());

        this.setRows(new String[tasksTmp.size()][]);
        for (int i = 0; i < tasksTmp.size(); i++) {

            LayoutNode task = tasksTmp.getItem(i);

            this.getRows()[i] = new String[this.getColumns().length];
            this.getRows()[i][0] = com.belvovio.comparison.internal.layout5.core.system.IntFormatter
                    .format(task.getValue(TypeTags.integerTag0.getKey()).intValue());
            // Columns 1 and 2 come from the format rather than the task, so every row holds the
            // same values there; column 1 gets a fallback when the value is null, while column 2
            // is copied as it is, null included.
            String col = this.getFormat().getValue(TypeCodes2.firstTextCode.getKey());
            if (col == null) {
                col = StringDecoder2.decode(new byte[]{});
            }
            this.getRows()[i][1] = col;
            this.getRows()[i][2] = this.getFormat().getValue(TypeCodes2.secondTextCode.getKey());
            this.getRows()[i][3] = EmptyValues.EMPTY;
            // Column 4 tells whether the task is active as judged against the root; column 5 is
            // always the label for true.
            this.getRows()[i][4] = LabelTables.boolLabel(task.isActive(this.getFormat().getRoot()));
            this.getRows()[i][5] = LabelTables.boolLabel(true);
            this.getRows()[i][6] = StringDecoder2.decode(new byte[]{});
            String name = task.getValue(TypeTags.stringTag7.getKey());
            if (name == null) {
                name = StringDecoder2.decode(new byte[]{});
            }
            this.getRows()[i][7] = name;
            // The stringTag2 value goes through decode only when it is present; otherwise a
            // fallback string is used.
            this.getRows()[i][8] = task.getValue(TypeTags.stringTag2.getKey()) != null
                    ? this.decode(task.getValue(TypeTags.stringTag2.getKey()))
                    : StringDecoder2.decode(new byte[]{});
            this.getRows()[i][9] = EmptyValues.EMPTY;
            // Column 10 holds the parent's integerTag0, formatted the same way as column 0, or
            // EMPTY when the node has no parent.
            this.getRows()[i][10] = task.getParent() != null
                    ? com.belvovio.comparison.internal.layout5.core.system.IntFormatter.format(task.getParent().getValue(TypeTags.integerTag0.getKey()).intValue())
                    : EmptyValues.EMPTY;
            this.getRows()[i][11] = EmptyValues.EMPTY;
            this.getRows()[i][12] = EmptyValues.EMPTY;
            // The decimal is formatted with the current locale, so the same value can read
            // differently from one locale to another.
            this.getRows()[i][13] = task.getDecimal(TypeTags.decimalTag52).format(Locales.getCurrent());
            this.getRows()[i][14] = EmptyValues.EMPTY;
            this.getRows()[i][15] = EmptyValues.EMPTY;
            this.getRows()[i][16] = EmptyValues.EMPTY;
            this.getRows()[i][17] = EmptyValues.EMPTY;
            this.getRows()[i][18] = LabelTables.describeAlignment(task.getDate(TypeTags.dateTag12).unwrap());
            this.getRows()[i][19] = LabelTables.describeAlignment(task.getDate(TypeTags.dateTag13).unwrap());
            this.getRows()[i][20] = EmptyValues.EMPTY;
            this.getRows()[i][21] = EmptyValues.EMPTY;
            // Column 22 builds a Guid from the stringTag100 value and turns it back into text
            // through LabelTables.
            this.getRows()[i][22] = LabelTables
                    .toText(new Guid(task.getValue(TypeTags.stringTag100.getKey())));
            this.getRows()[i][23] = EmptyValues.EMPTY;
            this.getRows()[i][24] = EmptyValues.EMPTY;
        }
    }
}
