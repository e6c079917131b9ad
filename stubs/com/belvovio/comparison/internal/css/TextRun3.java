// Stand-in for the engine's run node (type 21; also named RunNode): text in one font.
package com.belvovio.comparison.internal.css;

public class TextRun3 extends DocNode {
    String text = "";
    final eX font = new eX();
    /** The tracked change this run belongs to, or null. */
    kO revision;

    public TextRun3(Document3<?> doc) {
        super(doc);
    }

    public TextRun3(Document3<?> doc, String text) {
        super(doc);
        this.text = text == null ? "" : text;
    }

    @Override
    public int getNodeType() {
        return 21;
    }

    @Override
    protected void copyFields(DocNode source) {
        TextRun3 s = (TextRun3) source;
        text = s.text;
        font.copyFrom(s.font);
        revision = s.revision;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value == null ? "" : value;
    }

    public void cq(String value) {
        setText(value);
    }

    public eX getFont() {
        return font;
    }

    public eX vyg() {
        return font;
    }

    /** The paragraph holding this run, or null. */
    public BlockNode2 getParentBlock() {
        return (BlockNode2) getAncestor(8);
    }

    /** The field start whose code this run belongs to, or null for runs outside field codes. */
    public DocNode getLinkedNode() {
        int depth = 0;
        for (DocNode n = getPreviousSibling(); n != null; n = n.getPreviousSibling()) {
            if (n.getNodeType() == 24) {
                depth++;
            } else if (n.getNodeType() == 23 && depth == 0) {
                return null;
            } else if (n.getNodeType() == 22) {
                if (depth == 0) {
                    return n;
                }
                depth--;
            }
        }
        return null;
    }
}
