// Stand-in for the engine's office math object under its other name (LayoutProperties).
package com.belvovio.comparison.internal.css;

public class je extends LayoutProperties {
    public je(Document3<?> doc) {
        super(doc);
    }
}
