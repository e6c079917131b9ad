// Stand-in for the engine's comment range end mark under its other name (LineStartNode).
package com.belvovio.comparison.internal.css;

public class aX extends LineStartNode {
    public aX(Document3<?> doc, int index) {
        super(doc, index);
    }
}
