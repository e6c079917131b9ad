// Stand-in for the engine's paragraph under its other name (BlockNode2).
package com.belvovio.comparison.internal.css;

public class jE extends BlockNode2 {
    public jE(Document3<?> doc) {
        super(doc);
    }
}
