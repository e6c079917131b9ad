// Stand-in for the engine's footnote or endnote (type 20): its paragraphs, type (0 footnote,
// 1 endnote) and reference mark.
package com.belvovio.comparison.internal.css;

public class Footnote extends bh<Node> {
    int footnoteType;
    boolean autoNumbered = true;
    String referenceMark = "";
    final eX font = new eX();

    public Footnote(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 20;
    }

    @Override
    protected void copyFields(DocNode source) {
        Footnote s = (Footnote) source;
        footnoteType = s.footnoteType;
        autoNumbered = s.autoNumbered;
        referenceMark = s.referenceMark;
        font.copyFrom(s.font);
    }

    public int vHE() { return footnoteType; }
    public eX vyg() { return font; }
    public boolean ev() { return autoNumbered; }
    public void afF(boolean value) { autoNumbered = value; }
    public String vHF() { return referenceMark; }
    public void brQ(String value) { referenceMark = value; }
}
