// Stand-in for the engine's shape under its other name (Shape2).
package com.belvovio.comparison.internal.css;

public class lt extends Shape2 {
    public lt(Document3<?> doc) {
        super(doc);
    }
}
