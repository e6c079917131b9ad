// Stand-in for the engine's field start under its other name (TextXForm).
package com.belvovio.comparison.internal.css;

public class es extends com.belvovio.comparison.internal.core.api.words.TextXForm {
    public es(Document3<?> doc) {
        super(doc);
    }

    public es(Document3<?> doc, int fieldType) {
        super(doc, fieldType);
    }
}
