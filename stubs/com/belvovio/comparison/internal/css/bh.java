// Stand-in for the engine's composite node under its other name (CompositeNode); see CompositeNode.
package com.belvovio.comparison.internal.css;

public abstract class bh<T> extends com.belvovio.comparison.internal.core.api.words.CompositeNode<T> {
    protected bh(Document3<?> doc) {
        super(doc);
    }
}
