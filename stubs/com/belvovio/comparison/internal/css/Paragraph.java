// Stand-in for the engine's body node (type 3), the main story of a section; also named
// core.api.words.Paragraph and E.
package com.belvovio.comparison.internal.css;

public class Paragraph extends bh<Node> {
    public Paragraph(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 3;
    }

    /** The first paragraph, or null. */
    public jE vmL() {
        return firstOfType(8);
    }

    /** The paragraphs directly in this story. */
    public iN<jE> vmS() {
        return childrenOfType(8);
    }

    /** The last paragraph, or null. */
    public BlockNode2 getLastBlockNode() {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i) instanceof BlockNode2) {
                return (BlockNode2) children.get(i);
            }
        }
        return null;
    }
}
