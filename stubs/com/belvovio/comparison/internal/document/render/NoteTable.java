// Stand-in for the note engine's table (internal.document.render.NoteTable), which stands nowhere in the
// tree: a table of rows (NoteTableRow) with its column entries (bg) and whether its borders are shown.
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

public class NoteTable extends ao implements M {

    private final GenericList<bg> columns = new GenericList<>();
    private boolean bordersVisible = true;

    public NoteTable() {
        super(NodeType.Table);
    }

    public GenericList<bg> kxR() {
        return columns;
    }

    public boolean kxQ() {
        return bordersVisible;
    }

    public void AY(boolean value) {
        bordersVisible = value;
    }

    public void c(NoteTableRow row) {
        add(row);
    }
}
