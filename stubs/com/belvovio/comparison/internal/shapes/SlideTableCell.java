// Stand-in for the presentation engine's table cell (stands nowhere in the tree): text, spans,
// margins, fill and borders.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class SlideTableCell implements Serializable {
    private final SlideTable table;
    final int column;
    final int row;
    int columnSpan = 1;
    int rowSpan = 1;
    private final SlideTextFrame textFrame = new SlideTextFrame();
    private final CellFormat format = new CellFormat();
    private double marginLeft = 7.2;
    private double marginRight = 7.2;
    private double marginTop = 3.6;
    private double marginBottom = 3.6;
    private byte textVerticalType = -1;
    private byte textAnchor = -1;
    private byte anchorCenter = -1;

    SlideTableCell(SlideTable table, int column, int row) {
        this.table = table;
        this.column = column;
        this.row = row;
    }

    public SlideTextFrame lNB() {
        return textFrame;
    }

    public SlideTextFrame getTextFrame() {
        return textFrame;
    }

    public int gIJ() {
        return rowSpan;
    }

    public int gIG() {
        return columnSpan;
    }

    public CellFormat lSy() {
        return format;
    }

    public CellFormat getCellFormat() {
        return format;
    }

    /** The table of the cell. */
    public SlideTable lSw() {
        return table;
    }

    /** Offset of the cell from the table's left edge. */
    public float PV() {
        float offset = 0;
        for (int i = 0; i < column; i++) {
            offset += table.columnWidths.get(i);
        }
        return offset;
    }

    /** Offset of the cell from the table's top edge. */
    public float PW() {
        float offset = 0;
        for (int i = 0; i < row; i++) {
            offset += table.rowHeights.get(i);
        }
        return offset;
    }

    public double getWidth() {
        double width = 0;
        for (int i = column; i < column + columnSpan; i++) {
            width += table.columnWidths.get(i);
        }
        return width;
    }

    public double getHeight() {
        double height = 0;
        for (int i = row; i < row + rowSpan; i++) {
            height += table.rowHeights.get(i);
        }
        return height;
    }

    public double lSo() {
        return marginLeft;
    }

    public void lq(double value) {
        marginLeft = value;
    }

    public double lSp() {
        return marginRight;
    }

    public void lr(double value) {
        marginRight = value;
    }

    public double lSq() {
        return marginTop;
    }

    public void ls(double value) {
        marginTop = value;
    }

    public double lSr() {
        return marginBottom;
    }

    public void lw(double value) {
        marginBottom = value;
    }

    public byte lSs() {
        return textVerticalType;
    }

    public void gX(byte value) {
        textVerticalType = value;
    }

    public byte lSt() {
        return textAnchor;
    }

    public void gY(byte value) {
        textAnchor = value;
    }

    public byte lSu() {
        return anchorCenter;
    }

    public void Fx(byte value) {
        anchorCenter = value;
    }

    /** Fill and borders of a cell. */
    public static class CellFormat implements Serializable {
        private final hd fill = new hd();
        private final iT left = new iT();
        private final iT top = new iT();
        private final iT right = new iT();
        private final iT bottom = new iT();
        private final iT diagonalDown = new iT();
        private final iT diagonalUp = new iT();

        public hd lPr() {
            return fill;
        }

        public hd getFillFormat() {
            return fill;
        }

        public iT lSS() {
            return left;
        }

        public iT getBorderLeft() {
            return left;
        }

        public iT lST() {
            return top;
        }

        public iT getBorderTop() {
            return top;
        }

        public iT lSU() {
            return right;
        }

        public iT getBorderRight() {
            return right;
        }

        public iT lSV() {
            return bottom;
        }

        public iT getBorderBottom() {
            return bottom;
        }

        public iT lSW() {
            return diagonalDown;
        }

        public iT lSX() {
            return diagonalUp;
        }
    }
}
