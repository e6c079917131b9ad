// Stand-in for the engine's office math object (type 35; also named je), kept as its runs.
package com.belvovio.comparison.internal.css;

public class LayoutProperties extends bh<Node> {
    public LayoutProperties(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 35;
    }
}
