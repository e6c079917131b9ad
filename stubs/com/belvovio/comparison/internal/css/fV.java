// Stand-in for the engine's header/footer under its other name (FieldEntry).
package com.belvovio.comparison.internal.css;

public class fV extends FieldEntry {
    public fV(Document3<?> doc) {
        super(doc);
    }

    public fV(Document3<?> doc, int kind) {
        super(doc, kind);
    }
}
