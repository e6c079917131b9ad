// Stand-in for the engine's section under its other name (Section).
package com.belvovio.comparison.internal.css;

public class ll extends Section {
    public ll(Document3<?> doc) {
        super(doc);
    }
}
