// Stand-in for the engine's layout collector (also named hB): the pages that nodes of a laid-out
// document stand on, from the paginator.
package com.belvovio.comparison.internal.css;

public class LevelIndex {
    final Document2 document;

    public LevelIndex(Document2 document) {
        this.document = document;
    }

    public Document2 getDocument() {
        return document;
    }

    /** The 1-based page where node starts. */
    public int getMinLevel(DocNode node) {
        return document.pages().getStartPage(node);
    }

    /** The 1-based page where node ends. */
    public int getMaxLevel(DocNode node) {
        return document.pages().getEndPage(node);
    }

    /** The layout object of node: the node itself when it was laid out, else null. */
    public Object getEntry(DocNode node) {
        return document.pages().entityOf(node) != null ? node : null;
    }

    public Object z(Node node) {
        return getEntry((DocNode) node);
    }
}
