// Stand-in for the engine's field end under its other name (FieldBoundaryNode).
package com.belvovio.comparison.internal.css;

public class dl extends FieldBoundaryNode {
    public dl(Document3<?> doc) {
        this(doc, 0);
    }

    public dl(Document3<?> doc, int fieldType) {
        super(doc, new ChangeEvent(), fieldType, false);
    }
}
