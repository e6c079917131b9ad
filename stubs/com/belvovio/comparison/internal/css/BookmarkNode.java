// Stand-in for the engine's bookmark start (type 9; also named I).
package com.belvovio.comparison.internal.css;

public class BookmarkNode extends DocNode {
    String name;

    public BookmarkNode(Document3<?> doc) {
        this(doc, "");
    }

    public BookmarkNode(Document3<?> doc, String name) {
        super(doc);
        this.name = name;
    }

    @Override
    public int getNodeType() {
        return 9;
    }

    @Override
    protected void copyFields(DocNode source) {
        name = ((BookmarkNode) source).name;
    }

    public String getName() {
        return name;
    }
}
