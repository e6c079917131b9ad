// Stand-in for the engine's form field under its other name (FormFieldNode).
package com.belvovio.comparison.internal.css;

public class fz extends com.belvovio.comparison.internal.core.api.words.FormFieldNode {
    public fz(Document3<?> doc) {
        super(doc);
    }
}
