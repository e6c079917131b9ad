// Stand-in for the engine's table row under its other name (TableStyleInfo).
package com.belvovio.comparison.internal.css;

public class kU extends TableStyleInfo {
    public kU(Document3<?> doc) {
        super(doc);
    }
}
