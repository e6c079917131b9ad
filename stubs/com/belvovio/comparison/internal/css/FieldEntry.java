// Stand-in for the engine's header/footer node (type 4; also named fV). The kind is 0 header even
// pages, 1 header primary, 2 footer even pages, 3 footer primary, 4 header first page, 5 footer
// first page.
package com.belvovio.comparison.internal.css;

public class FieldEntry extends bh<Node> {
    int kind;

    public FieldEntry(Document3<?> doc) {
        this(doc, 1);
    }

    public FieldEntry(Document3<?> doc, int kind) {
        super(doc);
        this.kind = kind;
    }

    @Override
    public int getNodeType() {
        return 4;
    }

    @Override
    protected void copyFields(DocNode source) {
        kind = ((FieldEntry) source).kind;
    }

    public int getEntryType() {
        return kind;
    }

    public int vJr() {
        return kind;
    }

    /** True for headers, false for footers. */
    public boolean vJs() {
        return kind == 0 || kind == 1 || kind == 4;
    }

    public jE vmL() {
        return firstOfType(8);
    }
}
