// Stand-in for the word-processing engine's composite node as the product imports it from
// internal.core.api.words; the same class as internal.css.CompositeNode.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.Document3;

public abstract class CompositeNode<T> extends com.belvovio.comparison.internal.css.CompositeNode<T> {
    protected CompositeNode(Document3<?> doc) {
        super(doc);
    }
}
