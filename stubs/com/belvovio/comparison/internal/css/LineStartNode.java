// Stand-in for the engine's comment range end mark (type 32; also named aX); its index is the
// id of the comment it belongs to.
package com.belvovio.comparison.internal.css;

public class LineStartNode extends DocNode {
    int index;

    public LineStartNode(Document3<?> doc) {
        this(doc, 0);
    }

    public LineStartNode(Document3<?> doc, int index) {
        super(doc);
        this.index = index;
    }

    @Override
    public int getNodeType() {
        return 32;
    }

    @Override
    protected void copyFields(DocNode source) {
        index = ((LineStartNode) source).index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }
}
