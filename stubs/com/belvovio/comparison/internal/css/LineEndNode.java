// Stand-in for the engine's comment range start mark (type 31; also named aY); its index is the
// id of the comment it belongs to.
package com.belvovio.comparison.internal.css;

public class LineEndNode extends DocNode {
    int index;

    public LineEndNode(Document3<?> doc) {
        this(doc, 0);
    }

    public LineEndNode(Document3<?> doc, int index) {
        super(doc);
        this.index = index;
    }

    @Override
    public int getNodeType() {
        return 31;
    }

    @Override
    protected void copyFields(DocNode source) {
        index = ((LineEndNode) source).index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }
}
