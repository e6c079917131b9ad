// Stand-in for the note engine's table cell (internal.document.render.NoteTableCell; Cell in the tree's engine,
// which needs a whole missing engine to compile): a cell of outline elements (OutlineElement) with a background
// color.
package com.belvovio.comparison.internal.document.render;

import java.awt.Color;

public class NoteTableCell extends ao {

    private Color backgroundColor;

    public NoteTableCell() {
        super(NodeType.TableCell);
    }

    public void c(OutlineElement child) {
        add(child);
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        backgroundColor = value;
    }
}
