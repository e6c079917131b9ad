// Stand-in for the engine's comment range start mark under its other name (LineEndNode).
package com.belvovio.comparison.internal.css;

public class aY extends LineEndNode {
    public aY(Document3<?> doc, int index) {
        super(doc, index);
    }
}
