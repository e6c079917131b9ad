// Stand-in for the engine's smart tag (type 27; also named lF): inline nodes grouped under a tag.
package com.belvovio.comparison.internal.css;

public class ElementNode2 extends bh<iK> {
    public ElementNode2(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 27;
    }
}
