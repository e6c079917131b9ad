// Stand-in for the engine's bookmark start under its other name (BookmarkNode).
package com.belvovio.comparison.internal.css;

public class I extends BookmarkNode {
    public I(Document3<?> doc) {
        super(doc);
    }

    public I(Document3<?> doc, String name) {
        super(doc, name);
    }
}
