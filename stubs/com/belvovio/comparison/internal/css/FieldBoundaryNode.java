// Stand-in for the engine's field end (type 24; also named dl).
package com.belvovio.comparison.internal.css;

public class FieldBoundaryNode extends cS {
    public FieldBoundaryNode(Document3<?> doc) {
        this(doc, 0);
    }

    public FieldBoundaryNode(Document3<?> doc, int fieldType) {
        super(doc, fieldType, "\u0015");
    }

    @Override
    public int getNodeType() {
        return 24;
    }
}
