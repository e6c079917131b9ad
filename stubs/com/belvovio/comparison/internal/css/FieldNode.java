// Stand-in for the engine's table node (type 5; also named ml): rows of cells with the table's
// formatting.
package com.belvovio.comparison.internal.css;

import java.awt.Color;

public class FieldNode extends bh<Node> {
    double topPadding;
    double bottomPadding;
    double leftPadding = 5.4;
    double rightPadding = 5.4;
    double leftIndent;
    double cellSpacing;
    int alignment;
    boolean allowAutoFit = true;
    kg preferredWidth = kg.tn(0);
    final L borders = new L();

    public FieldNode(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 5;
    }

    @Override
    protected void copyFields(DocNode source) {
        FieldNode s = (FieldNode) source;
        topPadding = s.topPadding;
        bottomPadding = s.bottomPadding;
        leftPadding = s.leftPadding;
        rightPadding = s.rightPadding;
        leftIndent = s.leftIndent;
        cellSpacing = s.cellSpacing;
        alignment = s.alignment;
        allowAutoFit = s.allowAutoFit;
        preferredWidth = s.preferredWidth;
        borders.copyFrom(s.borders);
    }

    /** The rows of the table. */
    public iN<kU> getRows() {
        return childrenOfType(6);
    }

    public iN<kU> wgk() {
        return getRows();
    }

    public iN<kU> getRowGroups() {
        return getRows();
    }

    /** The rows of the table, of which heading rows repeat on each page. */
    public ShowSettings getShowSettings() {
        ShowSettings result = new ShowSettings();
        for (kU row : getRows()) {
            result.put(row);
        }
        return result;
    }

    /** Rows of a table as an array. */
    public static class ShowSettings extends NodeCollection<kU> {
        public kU[] toShowSettingArray() {
            return items.toArray(new kU[0]);
        }
    }

    /** Appends a row copied from another part of the table. */
    public void addShowSetting(DocNode row) {
        appendChild(row);
    }

    public kU getFirstRow() {
        return firstOfType(6);
    }

    public kU wgi() {
        return getFirstRow();
    }

    /** The last row, or null. */
    public kU wgj() {
        iN<kU> rows = getRows();
        return rows.get(rows.getCount() - 1);
    }

    public kg vnk() { return preferredWidth; }
    public void a(kg value) { preferredWidth = value; }

    /** Sets the given border (0 left ... 5 inner vertical) of the table. */
    public void setBorder(int index, double width, Color color) {
        borders.lines[index].lineStyle = 1;
        borders.lines[index].lineWidth = width;
        borders.lines[index].color = color;
    }

    public double getBottomPadding() { return bottomPadding; }
    public void setBottomPadding(double value) { bottomPadding = value; }
    public double getTopPadding() { return topPadding; }
    public void setTopPadding(double value) { topPadding = value; }
    public double getLeftPadding() { return leftPadding; }
    public void setLeftPadding(double value) { leftPadding = value; }
    public double getRightPadding() { return rightPadding; }
    public void setRightPadding(double value) { rightPadding = value; }
    public double getLeftIndent() { return leftIndent; }
    public void setLeftIndent(double value) { leftIndent = value; }
    /** 0 left, 1 center, 2 right. */
    public int getAlignment() { return alignment; }
    public void setAlignment(int value) { alignment = value; }
    public boolean getAllowAutoFit() { return allowAutoFit; }
    public void setAllowAutoFit(boolean value) { allowAutoFit = value; }
    public double getCellSpacing() { return cellSpacing; }
    public void setCellSpacing(double value) { cellSpacing = value; }
}
