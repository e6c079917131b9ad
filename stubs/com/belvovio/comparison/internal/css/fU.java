// Stand-in for the engine's group of shapes under its other name (GroupShape).
package com.belvovio.comparison.internal.css;

public class fU extends GroupShape {
    public fU(Document3<?> doc) {
        super(doc);
    }
}
