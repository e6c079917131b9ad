// Stand-in for the engine's group of shapes (type 17; also named fU).
package com.belvovio.comparison.internal.css;

public class GroupShape extends ShapeBase {
    public GroupShape(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 17;
    }
}
