// Stand-in for the engine's rule of which nodes a smart tag may hold (internal.css.oP), which
// stands nowhere in the tree: inline nodes, that is every node but the document, sections,
// stories, tables, rows, cells and paragraphs (node types 1 to 8).
package com.belvovio.comparison.internal.css;

final class oP {
    private oP() {
    }

    static boolean ax(Node child) {
        return child.getNodeType() > 8;
    }
}
