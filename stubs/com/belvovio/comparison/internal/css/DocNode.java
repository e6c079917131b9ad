// Stand-in for the engine's node class under its other name (Node); see Node.
package com.belvovio.comparison.internal.css;

public abstract class DocNode extends Node {
    protected DocNode(Document3<?> doc) {
        super(doc);
    }
}
