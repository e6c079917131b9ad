// Stand-in for the engine's comment under its other name (Comment).
package com.belvovio.comparison.internal.css;

public class aU extends Comment {
    public aU(Document3<?> doc) {
        super(doc);
    }
}
