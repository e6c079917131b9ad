// Stand-in for the engine's bookmark end under its other name (LayoutItem).
package com.belvovio.comparison.internal.css;

public class H extends com.belvovio.comparison.internal.core.api.words.LayoutItem {
    public H(Document3<?> doc) {
        super(doc);
    }

    public H(Document3<?> doc, String name) {
        super(doc, name);
    }
}
