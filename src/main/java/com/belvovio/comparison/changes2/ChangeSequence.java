package com.belvovio.comparison.changes2;

import com.belvovio.comparison.adapters.BackgroundColorAdapter;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.runtime.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a table cell; its items are its paragraphs of rich text.
 */
public class ChangeSequence extends ChangeItemBase implements Cell {

    private final com.belvovio.comparison.internal.document.render.NoteTableCell cell;

    public ChangeSequence(com.belvovio.comparison.internal.document.render.NoteTableCell source) {
        super(source);
        this.cell = source;
        this.setRelatedStyle(new BackgroundColorAdapter(this.cell));

        List<BlockNode> items = new ArrayList<>();
        for (RichText paragraph : this.cell.aP(RichText.class)) {
            items.add(new TextRun(paragraph));
        }
        this.setItems(items);
    }

    @Override
    public Object getSource() {
        return this.cell;
    }

    @Override
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (BlockNode item : this.getItems()) {
            text.append(StringHelper.cG(" ", item.getText()));
        }
        return StringHelper.RZ(text.toString());
    }
}
