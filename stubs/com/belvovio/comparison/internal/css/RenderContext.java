// Stand-in for the engine's table cell node (type 7; also named X) and its cell formatting.
package com.belvovio.comparison.internal.css;

public class RenderContext extends bh<Node> {
    final CellFormat format = new CellFormat();

    /** Cell formatting; sizes in points. */
    public static class CellFormat {
        double width;
        kg preferredWidth = kg.tn(0);
        int merge;
        int verticalMerge;
        int span = 1;
        int orientation;
        int verticalAlignment;
        double topPadding;
        double bottomPadding;
        double leftPadding = 5.4;
        double rightPadding = 5.4;
        boolean wrapText = true;
        boolean fitText;
        final TextStyle.Shading shading = new TextStyle.Shading();
        final L borders = new L();

        void copyFrom(CellFormat s) {
            width = s.width;
            preferredWidth = s.preferredWidth;
            merge = s.merge;
            verticalMerge = s.verticalMerge;
            span = s.span;
            orientation = s.orientation;
            verticalAlignment = s.verticalAlignment;
            topPadding = s.topPadding;
            bottomPadding = s.bottomPadding;
            leftPadding = s.leftPadding;
            rightPadding = s.rightPadding;
            wrapText = s.wrapText;
            fitText = s.fitText;
            shading.copyFrom(s.shading);
            borders.copyFrom(s.borders);
        }

        public double getWidth() { return width; }
        public void setWidth(double value) { width = value; }
        public void a(kg value) { preferredWidth = value; }
        /** Horizontal merge: 0 none, 1 first, 2 previous. */
        public int getMerge() { return merge; }
        public void setMerge(int value) { merge = value; }
        public void coU(int value) { merge = value; }
        /** Vertical merge: 0 none, 1 first, 2 previous. */
        public void coT(int value) { verticalMerge = value; }
        public void setSpan(int value) { span = value; }
        public int getOrientation() { return orientation; }
        public void setOrientation(int value) { orientation = value; }
        public int tE() { return verticalAlignment; }
        public void dK(int value) { verticalAlignment = value; }
        public boolean OG() { return wrapText; }
        public void eI(boolean value) { wrapText = value; }
        public boolean vnn() { return fitText; }
        public void adg(boolean value) { fitText = value; }
        public double vnd() { return leftPadding; }
        public void sD(double value) { leftPadding = value; }
        public double vne() { return rightPadding; }
        public void sE(double value) { rightPadding = value; }
        public double vnf() { return topPadding; }
        public void sF(double value) { topPadding = value; }
        public double vng() { return bottomPadding; }
        public void sG(double value) { bottomPadding = value; }
        public TextStyle.Shading vni() { return shading; }
        public L vnh() { return borders; }
        public L getBorders() { return borders; }
    }

    public RenderContext(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 7;
    }

    @Override
    protected void copyFields(DocNode source) {
        format.copyFrom(((RenderContext) source).format);
    }

    public CellFormat getCellFormat() { return format; }
    public CellFormat getFormat() { return format; }
    public CellFormat vmR() { return format; }

    /** The paragraphs of the cell. */
    public iN<jE> getCells() {
        return childrenOfType(8);
    }

    public jE vmL() {
        return firstOfType(8);
    }
}
