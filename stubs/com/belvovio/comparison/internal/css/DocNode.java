// Stand-in for the engine's node class under its other name (iK); see iK.
package com.belvovio.comparison.internal.css;

public abstract class DocNode extends iK {
    protected DocNode(Document3<?> doc) {
        super(doc);
    }
}
