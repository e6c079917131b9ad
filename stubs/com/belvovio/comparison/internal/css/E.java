// Stand-in for the engine's body node under its other name (Paragraph).
package com.belvovio.comparison.internal.css;

public class E extends com.belvovio.comparison.internal.core.api.words.Paragraph {
    public E(Document3<?> doc) {
        super(doc);
    }
}
