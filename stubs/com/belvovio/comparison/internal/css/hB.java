// Stand-in for the engine's layout collector under its other name (LevelIndex).
package com.belvovio.comparison.internal.css;

public class hB extends LevelIndex {
    public hB(Document2 document) {
        super(document);
    }
}
