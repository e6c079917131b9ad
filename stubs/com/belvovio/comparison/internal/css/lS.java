// Stand-in for the engine's content control under its other name (ListElement).
package com.belvovio.comparison.internal.css;

public class lS extends ListElement {
    public lS(Document3<?> doc) {
        super(doc);
    }
}
