// Stand-in for the engine's content control (structured document tag, type 28; also named lS).
package com.belvovio.comparison.internal.css;

public class ListElement extends bh<Node> {
    int sdtType = 6;
    String tag = "";

    public ListElement(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 28;
    }

    @Override
    protected void copyFields(DocNode source) {
        sdtType = ((ListElement) source).sdtType;
        tag = ((ListElement) source).tag;
    }

    /** The kind of content control (SdtType codes; 6 rich text). */
    public int wdT() {
        return sdtType;
    }
}
