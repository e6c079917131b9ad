// Stand-in for the engine's document visitor under its obfuscated member names: one method for
// each inline node kind and for the start of paragraphs and footnotes; children are visited
// through their own a(cj), so a smart tag's start and end calls run.
package com.belvovio.comparison.internal.css;

public abstract class cj {
    public int a(RunNode run) throws Exception { return 0; }
    public int a(lJ specialChar) throws Exception { return 0; }
    public int b(es fieldStart) throws Exception { return 0; }
    public int a(en fieldSeparator) throws Exception { return 0; }
    public int a(dl fieldEnd) throws Exception { return 0; }
    public int a(fz formField) throws Exception { return 0; }
    public int b(jE paragraph) throws Exception { return 0; }
    public int b(Footnote footnote) throws Exception { return 0; }
    public int a(ElementNode2 smartTag) throws Exception { return 0; }
    public int b(ElementNode2 smartTag) throws Exception { return 0; }

    /** Visits node and its descendants in document order; 1 skips children, 2 stops. */
    boolean visit(DocNode node) throws Exception {
        int action = 0;
        if (node instanceof RunNode) {
            action = a((RunNode) node);
        } else if (node instanceof es) {
            action = b((es) node);
        } else if (node instanceof en) {
            action = a((en) node);
        } else if (node instanceof dl) {
            action = a((dl) node);
        } else if (node instanceof lJ) {
            action = a((lJ) node);
        } else if (node instanceof fz) {
            action = a((fz) node);
        } else if (node instanceof jE) {
            action = b((jE) node);
        } else if (node instanceof Footnote) {
            action = b((Footnote) node);
        }
        if (action == 2) {
            return false;
        }
        if (action == 0 && node instanceof CompositeNode) {
            for (DocNode child : new java.util.ArrayList<>(((CompositeNode<?>) node).children)) {
                if (!child.a(this)) {
                    return false;
                }
            }
        }
        return true;
    }
}
