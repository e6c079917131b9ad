// Stand-in for the presentation engine's smart art diagram (stands nowhere in the tree): a tree of
// nodes. The stand-in's reader keeps diagrams as pictures (see lY), so none is read; the type
// serves the comparison code that handles them.
package com.belvovio.comparison.internal.shapes;

public class SmartArt extends lY {
    private final Nodes nodes = new Nodes();

    public Nodes moE() {
        return nodes;
    }

    public Nodes getRows() {
        return nodes;
    }

    /** The nodes of a diagram or of a node. */
    public static class Nodes extends EngineList<mv> {
        public void bbP(int index) {
            removeAt(index);
        }

        public mv moH() {
            return add(new mv());
        }
    }
}
