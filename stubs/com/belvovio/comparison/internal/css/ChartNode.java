// Stand-in for the engine's range between two nodes (internal.css.ChartNode), which stands nowhere
// in the tree: its begin and end marks, each a node and a flag. It is unlinked when a mark is out
// of the document; the stand-in engine hides no range.
package com.belvovio.comparison.internal.css;

class ChartNode {
    private final Mark begin;
    private final Mark end;

    ChartNode(DocNode begin, boolean beginFlag, DocNode end, boolean endFlag) {
        this.begin = new Mark(begin, beginFlag);
        this.end = new Mark(end, endFlag);
    }

    /** The document the range lies in. */
    Document2 getSource() {
        return (Document2) begin.node.getDocument();
    }

    boolean isHidden() {
        return false;
    }

    boolean isUnlinked() {
        return begin.node.getParentNode() == null || end.node.getParentNode() == null;
    }

    Mark getBegin() {
        return begin;
    }

    Mark getEnd() {
        return end;
    }

    /** One end of the range. */
    static final class Mark {
        private final DocNode node;
        private final Flag flags;

        Mark(DocNode node, boolean flag) {
            this.node = node;
            this.flags = new Flag(flag);
        }

        DocNode getNode() {
            return node;
        }

        Flag getFlags() {
            return flags;
        }
    }

    static final class Flag {
        private final boolean set;

        Flag(boolean set) {
            this.set = set;
        }

        boolean isSet() {
            return set;
        }
    }
}
