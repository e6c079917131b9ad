// Stand-in for the engine's smart tag under its other name (ElementNode2).
package com.belvovio.comparison.internal.css;

public class lF extends ElementNode2 {
    public lF(Document3<?> doc) {
        super(doc);
    }
}
