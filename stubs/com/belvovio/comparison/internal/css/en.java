// Stand-in for the engine's field separator under its other name (LineFormat).
package com.belvovio.comparison.internal.css;

public class en extends com.belvovio.comparison.internal.lib.platform.words.LineFormat {
    public en(Document3<?> doc) {
        super(doc);
    }

    public en(Document3<?> doc, int fieldType) {
        super(doc, fieldType);
    }
}
