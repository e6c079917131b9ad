// Stand-in for the engine's table under its other name (FieldNode).
package com.belvovio.comparison.internal.css;

public class ml extends FieldNode {
    public ml(Document3<?> doc) {
        super(doc);
    }
}
