/*
 * Adapts a NoteTableRow to a row node, producing the full row text, its cells as ChangeSequence
 * items, and the text of a chosen subset of cells. The subset text is cached together with the
 * index array it was built for, so repeated calls with the same array skip rebuilding.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.NoteTableCell;
import com.belvovio.comparison.internal.document.render.NoteTableRow;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.TableRowNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Represents row in table.
 */
public class TableRow extends ChangeItemBase implements TableRowNode {

    private final NoteTableRow row;
    private String cachedText;
    private int[] cachedIndexes = new int[0];

    public TableRow(NoteTableRow source) {
        super(source);
        this.row = source;
    }

    @Override
    public Object getSource() {
        return this.row;
    }

    @Override
    public String getText() {
        StringBuilder result = new StringBuilder();
        Iterator iterator = this.row.iterator();
        while (iterator.hasNext()) {
            NoteTableCell cell = (NoteTableCell) iterator.next();
            // A space comes before every cell, including the first, and cells whose RichText items
            // have no text still add their space; StringHelper.RZ then processes the joined
            // string.
            result.append(" ");
            cell.aP(RichText.class).forEach(x -> {
                String text = x.kxh();
                if (text != null) {
                    result.append(text);
                }
            });
        }
        return com.belvovio.comparison.internal.runtime.StringHelper.RZ(result.toString());
    }

    @Override
    public final List<Cell> getCells() {
        List<Cell> cells = new ArrayList<>();
        Iterator iterator = this.row.iterator();
        while (iterator.hasNext()) {
            NoteTableCell cell = (NoteTableCell) iterator.next();
            cells.add(new ChangeSequence(cell));
        }
        return cells;
    }

    @Override
    public final String getTextForIndexes(int[] indexes) {
        // Reuse the cached text when the same index array is requested again
        if (cachedText == null || this.cachedIndexes != indexes) {
            cachedText = buildText(indexes);
            this.cachedIndexes = indexes;
        }

        return cachedText;
    }

    private String buildText(int[] indexes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.aP(NoteTableCell.class).size(); i++) {
            // Only cells whose index appears in indexes are included, in row order whatever the
            // order of indexes. Example: indexes {2, 0} on a three-cell row give cell 0's text, a
            // space, cell 2's text, a space.
            if (NodeUtils.contains(indexes, i)) {
                text.append(row.aP(NoteTableCell.class).get(i).aP(RichText.class).stream().map(RichText::kxh)
                        .filter(Objects::nonNull).collect(Collectors.joining()));
                // Add extra separator between cells
                text.append(" ");
            }
        }
        // Replace characters with code 7 by spaces and collapse double spaces
        return ChangeUtils.collapseDoubleSpaces(com.belvovio.comparison.internal.runtime.StringHelper.O(text.toString(),
                String.valueOf((char) 7), " "));
    }
}
