// Stand-in for the note engine's table row (internal.document.render.NoteTableRow), which stands nowhere in the
// tree: a row of table cells (NoteTableCell).
package com.belvovio.comparison.internal.document.render;

public class NoteTableRow extends ao {

    public NoteTableRow() {
        super(NodeType.TableRow);
    }

    public void c(NoteTableCell cell) {
        add(cell);
    }
}
