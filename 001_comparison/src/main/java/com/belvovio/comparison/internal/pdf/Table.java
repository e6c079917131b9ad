/*
 * Lays out a table of rows and cells as a list of PDF content operators, and reads and writes its
 * settings as XML attributes and child elements. layoutRows drives the layout. It calls
 * prepareColumnWidths to build the columnWidths array from columnWidthsText or the default width,
 * then adjustColumnWidths to widen columns for borders, nested tables and content and to expand
 * spanned cells, then lays out each Row in turn and appends its content, the outer border and the
 * background. When a row does not fit, the int broken mode and the boolean isBroken flag decide
 * whether drawn rows are removed, so a later call continues from the remaining rows. The static
 * draw helpers turn BorderSides and GraphicsState values into stroke and fill operators, and
 * readAttribute maps attribute names through ATTRIBUTE_NAMES.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormatException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.Dash;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Rectangle2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps state between layout calls as well as settings: rowCount, columnWidths, layoutDone and
 * rowsPrepared carry over from one layoutRows call to the next, and the rows list itself is
 * shortened after a page break. A table being continued therefore has to be laid out again on the
 * same instance.
 */
public final class Table extends BaseElement {

    /**
     * Created on the first getRows call, so members read rows through getRows and never see null.
     */
    private RowCollection rows;

    public final RowCollection getRows() {
        if (rows == null) {
            rows = new RowCollection();
        }
        return rows;
    }

    /**
     * Cell count of the widest row seen by adjustColumnWidths; it only grows. AutoFitToWindow
     * divides the available width by this count.
     */
    private int columnCount;

    final int getColumnCount() {
        return columnCount;
    }

    private void setColumnCount(int value) {
        columnCount = value;
    }

    /**
     * Number of rows that fitted in the last layoutRows pass. It is set to rowIndex + 1 after each
     * fitted row and to the number of removed body rows after a break, and layoutOverflowRows uses
     * it as a row index.
     */
    private int rowCount;

    final int getRowCount() {
        return rowCount;
    }

    private void setRowCount(int value) {
        rowCount = value;
    }

    /**
     * Filled under the rows by layoutRows, with its operators inserted before the row content;
     * null means no fill.
     */
    private PdfColor backgroundColor;

    public final PdfColor getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(PdfColor value) {
        backgroundColor = value;
    }

    /**
     * When non-null, layoutRepeatingHeader clones row 0 and makes this paragraph the only element
     * of the clone's first cell.
     */
    private Paragraph repeatedHeaderText;

    public final Paragraph getRepeatedHeaderText() {
        return repeatedHeaderText;
    }

    /**
     * Cell index that separates the cells kept from the cells cut by layoutOverflowRows, and the
     * number of leading columns that getWidth adds up.
     */
    private int columnLimit;

    public final int getColumnLimit() {
        return columnLimit;
    }

    public final void setColumnLimit(int value) {
        columnLimit = value;
    }

    /**
     * Space-separated widths read by parseColumnWidths. An entry with a percent sign is a share of
     * the available width; any other entry goes through parseLength. When this is null, every
     * column gets defaultColumnWidth instead.
     */
    private String columnWidthsText;

    public final String getColumnWidthsText() {
        return columnWidthsText;
    }

    public final void setColumnWidthsText(String value) {
        columnWidthsText = value;
    }

    /**
     * Integer mode read by layoutRows and layoutOverflowRows. Mode 0 caps parsed widths at the
     * available width and lets auto-fit scale columns down. Modes 0 and 2 with isBroken remove the
     * drawn rows on a break. Mode 1 always hands off to layoutOverflowRows, and mode 2 does so
     * after a finished pass. Mode 3 with isBroken false moves the whole table when it does not
     * fit. Only non-zero values are written out.
     */
    private int broken;

    public final int getBroken() {
        return broken;
    }

    public final void setBroken(int value) {
        broken = value;
    }

    /**
     * Parsed with parseLength. The getter falls back to "100", so the value is never null, and
     * writeAttributes leaves it out when it is exactly "100".
     */
    private String defaultColumnWidth;

    public final String getDefaultColumnWidth() {
        if (defaultColumnWidth == null)
            defaultColumnWidth = "100"; //in points
        return defaultColumnWidth;
    }

    public final void setDefaultColumnWidth(String value) {
        defaultColumnWidth = value;
    }

    /**
     * Written as a DefaultCellBorder child element and read back from it; deepClone copies it
     * deeply.
     */
    private BorderSides defaultCellBorder;

    public final BorderSides getDefaultCellBorder() {
        return defaultCellBorder;
    }

    public final void setDefaultCellBorder(BorderSides value) {
        defaultCellBorder = value;
    }

    /**
     * Center makes prepareColumnWidths either scale the columns down to fit or compute left so the
     * table is centred, and it also turns off the width cap in parseColumnWidths.
     */
    private TextAlignment2 alignment = TextAlignment2.Left;

    public final TextAlignment2 getAlignment() {
        return alignment;
    }

    public final void setAlignment(TextAlignment2 value) {
        alignment = value;
    }

    /**
     * A non-zero value replaces the incoming left cursor in layoutRows and reduces the width
     * passed to parseColumnWidths. The zero test compares raw bits, so negative zero counts as
     * set.
     */
    private float left;

    public final float getLeft() {
        return left;
    }

    public final void setLeft(float value) {
        left = value;
    }

    /**
     * Measured down from the page top: layoutRows sets the cursor to page height minus top. Only a
     * non-zero value is applied.
     */
    private float top;

    public final float getTop() {
        return top;
    }

    public final void setTop(float value) {
        top = value;
    }


    /**
     * Boolean companion of the int broken field; the two setBroken overloads are chosen by
     * argument type. Defaults to true, and only false is written as IsBroken.
     */
    private boolean isBroken = true;

    public final boolean isBroken() {
        return isBroken;
    }

    public final void setBroken(boolean value) {
        isBroken = value;
    }

    /**
     * Outer border drawn by drawBorderSides after the rows. Its left line width shifts content
     * right and its top line width lowers the start of the rows.
     */
    private BorderSides border;

    public final BorderSides getBorder() {
        return border;
    }

    public final void setBorder(BorderSides value) {
        border = value;
    }

    /**
     * Written as a DefaultCellPadding child element and read back from it; deepClone copies it
     * deeply.
     */
    private BoxInsets defaultCellPadding;

    public final BoxInsets getDefaultCellPadding() {
        return defaultCellPadding;
    }

    public final void setDefaultCellPadding(BoxInsets value) {
        defaultCellPadding = value;
    }

    /**
     * Created lazily by its getter, so writeAttributes always finds it non-null and always writes
     * a DefaultCellTextState style.
     */
    private TextPortion defaultCellTextState;

    public final TextPortion getDefaultCellTextState() {
        if (defaultCellTextState == null)
            defaultCellTextState = new TextPortion();
        return defaultCellTextState;
    }

    public final void setDefaultCellTextState(TextPortion value) {
        defaultCellTextState = value;
    }

    /**
     * When false, adjustColumnWidths adds each column's calculated border and nested-table extra
     * to its width. When true, the widths are used as given.
     */
    private boolean bordersIncluded;

    public final boolean isBordersIncluded() {
        return bordersIncluded;
    }

    public final void setBordersIncluded(boolean value) {
        bordersIncluded = value;
    }

    /**
     * Customized keeps the parsed widths. AutoFitToContent zeroes the widths and then grows them
     * from cell content. AutoFitToWindow splits the available width evenly over columnCount
     * columns.
     */
    private FitMode columnAdjustment = FitMode.Customized;

    public final FitMode getColumnAdjustment() {
        return columnAdjustment;
    }

    public final void setColumnAdjustment(FitMode value) {
        columnAdjustment = value;
    }

    /**
     * With Round, drawBorderSides draws only uniform borders, as one rounded outline.
     */
    private CornerStyle cornerStyle = CornerStyle.None;

    public final CornerStyle getCornerStyle() {
        return cornerStyle;
    }

    public final void setCornerStyle(CornerStyle value) {
        cornerStyle = value;
    }

    private static InvariantCulture defaultCulture = null;

    /**
     * The position of each name in this index is the case label used in readAttribute; for
     * example, 8 is Broken and 15 is Row. Reordering or inserting names changes which setter each
     * attribute reaches.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("IsBordersIncluded", "IsBroken", "ColumnAdjustment",
            "CornerStyle", "BackgroundColor", "RepeatingRowsCount", "ColumnWidths", "DefaultColumnWidth", "Broken",
            "Top", "Left", "Border", "DefaultCellBorder", "DefaultCellPadding", "DefaultCellTextState", "Row",
            "RepeatingRowsStyle", "Alignment");

    /**
     * Filled by prepareColumnWidths and changed in place by adjustColumnWidths and its helpers; it
     * is null until rows or columnWidthsText give it a size.
     */
    final double[] getColumnWidths() {
        return columnWidths;
    }

    final void setColumnWidths(double[] value) {
        columnWidths = value;
    }

    private double[] columnWidths;

    /**
     * Copy of the isInNewPage argument from the latest layoutRows call, read back when
     * layoutOverflowRows calls layoutRows again.
     */
    private boolean inNewPage2;

    final boolean isInNewPage2() {
        return inNewPage2;
    }

    private void setInNewPage2(boolean value) {
        inNewPage2 = value;
    }

    /**
     * Applied to the cells of the first repeatingRowsCount rows on every layout pass, as their
     * text style and as their background colour.
     */
    private TextPortion repeatingRowsStyle;

    public final TextPortion getRepeatingRowsStyle() {
        return repeatingRowsStyle;
    }

    public final void setRepeatingRowsStyle(TextPortion value) {
        repeatingRowsStyle = value;
    }

    /**
     * Number of leading header rows. They are kept when drawn rows are removed after a break,
     * cloned afresh for the next page, skipped by the overflow cut, and added up by getRowsHeight.
     */
    private int repeatingRowsCount;

    public final int getRepeatingRowsCount() {
        return repeatingRowsCount;
    }

    public final void setRepeatingRowsCount(int value) {
        repeatingRowsCount = value;
    }

    private TextPortion[] cellStyles;

    final TextPortion[] getCellStyles() {
        return cellStyles;
    }

    /**
     * Adds this table's top to the top of each ancestor, walking parent links up to the root. For
     * example, top 10 inside a parent with top 20 whose own parent has top 5 gives 35.
     */
    final double getTotalTop() {
        Table table = this;
        double top = table.getTop();
        for (; table.getParent() != null; table = table.getParent()) {
            top += table.getParent().getTop();
        }
        return top;
    }

    /**
     * Enclosing table; getTotalTop follows these links to add up tops.
     */
    private Table parent;

    final Table getParent() {
        return parent;
    }

    final void setParent(Table value) {
        parent = value;
    }

    /**
     * Plain sum of columnWidths; columnWidths must be non-null.
     */
    private double getColumnWidthSum() {
        double result = 0;
        for (int i = 0; i < getColumnWidths().length; i++) {
            result += getColumnWidths()[i];
        }
        return result;
    }

    /**
     * Structure tag for marked content. Together with mcid it decides whether layoutRows wraps its
     * output.
     */
    private String tag;

    final String getTag() {
        return tag;
    }

    final void setTag(String value) {
        tag = value;
    }

    /**
     * Marked content is written only when tag is non-empty and mcid is above -1, so the MIN_VALUE
     * default turns it off.
     */
    private int mcid = Integer.MIN_VALUE;

    final int getMcid() {
        return mcid;
    }

    final void setMcid(int value) {
        mcid = value;
    }

    /**
     * Applies the defaults again through setters. setBroken(true) picks the boolean overload, so
     * it sets isBroken and leaves the int mode at 0.
     */
    public Table() {
        setBroken(true);
        setDefaultColumnWidth("100");
        setAlignment(TextAlignment2.Left);
        setTag(null);
        setMcid(Integer.MIN_VALUE);
    }

    /**
     * Adds the top and bottom line widths, each multiplied by its getDoubledScale; a null
     * BorderSides or a null side adds 0. For example, top 1 with scale 1 and bottom 2 with scale 3
     * give 7.
     */
    static double getLeftRightBorderWidth(BorderSides borders) {
        double width = 0;
        if (borders != null) {
            if (borders.getTop() != null)
                width += borders.getTop().getLineWidth() * borders.getTop().getDoubledScale();
            if (borders.getBottom() != null)
                width += borders.getBottom().getLineWidth() * borders.getBottom().getDoubledScale();
        }
        return width;
    }

    /**
     * Adds the left and right line widths, each multiplied by its getDoubledScale.
     * adjustColumnWidths and getHeight7 use the result as the smallest extra width of a bordered
     * cell's column.
     */
    static double getTopBottomBorderWidth(BorderSides borders) {
        double width = 0;
        if (borders != null) {
            if (borders.getLeft() != null)
                width += borders.getLeft().getLineWidth() * borders.getLeft().getDoubledScale();
            if (borders.getRight() != null)
                width += borders.getRight().getLineWidth() * borders.getRight().getDoubledScale();
        }
        return width;
    }

    /**
     * An index past the end falls back to the last width, so rows with more cells than columns
     * reuse it. For example, widths {50, 80} and index 3 give 80. An empty array would throw.
     */
    double adjustColumnWidth(int colIndex) {
        if (colIndex > getColumnWidths().length - 1)
            return getColumnWidths()[getColumnWidths().length - 1];
        return getColumnWidths()[colIndex];
    }

    /**
     * Emits one stroked straight segment and skips a null or zero-width border. A dashed style is
     * wrapped in save and restore, so its dash pattern does not reach later operators. The colour
     * is set through appendFillOperator before the stroke.
     */
    static void drawBorderLine(ItemList<PdfObject> operators, GraphicsState border, Point2 start,
            Point2 end) {
        if (border == null || Double.doubleToRawLongBits(border.getLineWidth()) == 0L)
            return;
        boolean restore = border.getDashArray() != null || border.getDashPhase() != 0;
        if (restore) {
            operators.addItem(new SaveState());
            operators.addItem(new Dash(border.getDashArray(), border.getDashPhase()));
        }
        border.getColor().appendFillOperator(operators);
        operators.addItem(new LineWidth(border.getLineWidth()));
        operators.addItem(new MoveTo(start.getX(), start.getY()));
        operators.addItem(new LineTo(end.getX(), end.getY()));
        operators.addItem(new StrokePath());
        if (restore)
            operators.addItem(new RestoreState());
    }

    /**
     * Strokes the whole start-to-end rectangle at once for a uniform border; width and height are
     * end minus start, so the height is negative when end lies below start.
     */
    private static void drawSimpleBorder(GraphicsState border, Point2 start, Point2 end,
            ItemList<PdfObject> operators) {
        if (border == null || (border.getLineWidth()) == 0f)
            return;

        boolean restore = border.getDashArray() != null || border.getDashPhase() != 0;
        if (restore) {
            operators.addItem(new SaveState());
            operators.addItem(new Dash(border.getDashArray(), border.getDashPhase()));
        }
        border.getColor().appendFillOperator(operators);
        operators.addItem(new LineWidth(border.getLineWidth()));
        operators.addItem(new AppendRectangle(start.getX(), start.getY(), (end.getX() - start.getX()),
                (end.getY() - start.getY())));
        operators.addItem(new StrokePath());
        // A doubled style adds a second rectangle pushed out by twice the line width on every
        // side. For example, width 1 from (10,100) to (50,60) adds a rectangle at (8,102) with
        // width 44 and height -44.
        if (border.isDoubled()) {
            float d = border.getLineWidth() * 2;
            operators.addItem(new AppendRectangle(start.getX() - d, start.getY() + d, (end.getX() - start.getX() + 2 * d),
                    (end.getY() - start.getY() - 2 * d)));
            operators.addItem(new StrokePath());
        }
        if (restore)
            operators.addItem(new RestoreState());
    }

    /**
     * Traces one closed outline for a rounded uniform border and strokes it. Each straight edge is
     * shortened by cornerRadius at both ends: right along the top, down the right side, left along
     * the bottom, then up the left side. Each corner is joined by a Rectangle2 built from the
     * corner point and a point cornerRadius away. It writes to a java.util.List, unlike the
     * ItemList helpers.
     */
    public static void drawInsetBorder(GraphicsState border, Point2 start, Point2 end, List<PdfObject> operators,
            double cornerRadius) {
        if (border == null || (border.getLineWidth()) == 0f)
            return;
        boolean restore = border.getDashArray() != null || border.getDashPhase() != 0;
        if (restore) {
            operators.add(new SaveState());
            operators.add(new Dash(border.getDashArray(), border.getDashPhase()));
        }
        border.getColor().appendFillOperator(operators);
        operators.add(new LineWidth(border.getLineWidth()));
        operators.add(new MoveTo(start.getX() + cornerRadius, start.getY()));
        operators.add(new LineTo(end.getX() - cornerRadius, start.getY()));
        operators.add(new Rectangle2(end.getX(), start.getY(), end.getX(), start.getY() - cornerRadius));
        operators.add(new LineTo(end.getX(), end.getY() + cornerRadius));
        operators
                .add(new Rectangle2(end.getX(), end.getY(), end.getX() - cornerRadius, end.getY()));
        operators.add(new LineTo(start.getX() + cornerRadius, end.getY()));
        operators.add(
                new Rectangle2(start.getX(), end.getY(), start.getX(), end.getY() + cornerRadius));
        operators.add(new LineTo(start.getX(), start.getY() - cornerRadius));
        operators.add(new Rectangle2(start.getX(), start.getY(), start.getX() + cornerRadius,
                start.getY()));
        operators.add(new StrokePath());
        if (restore)
            operators.add(new RestoreState());
    }

    /**
     * Space a side takes up: its line width times getDoubledScale, or 0 for null. layoutRows
     * lowers the cursor by the bottom side's space after drawing the outer border.
     */
    static double getBorderSpace(GraphicsState border) {
        if (border == null)
            return 0;
        return border.getLineWidth() * border.getDoubledScale();
    }

    /**
     * Plain line width, or 0 for a null side; drawBorderSides halves these values to offset
     * strokes.
     */
    static double getBorderLineWidth(GraphicsState borderStyle) {
        if (borderStyle == null)
            return 0;
        return borderStyle.getLineWidth();
    }

    /**
     * For each doubled side, draws the second, outer line at twice that side's line width beyond
     * the first, plus short joining segments where a neighbouring side is single, so the corners
     * close. The sides are handled in the order top, right, bottom, left. Each delta is 0 for a
     * null or single side. When a side is doubled, the neighbouring sides that are then checked
     * with isDoubled must be non-null.
     */
    static void drawBorderCorners(BorderSides borderStyles, Point2 rect0, Point2 rect1,
            ItemList<PdfObject> operators, double left, double right, double top, double bottom) {
        double leftDelta = borderStyles.getLeft() != null && borderStyles.getLeft().isDoubled()
                ? borderStyles.getLeft().getLineWidth() * 2f
                : 0f;
        double rightDelta = borderStyles.getRight() != null && borderStyles.getRight().isDoubled()
                ? borderStyles.getRight().getLineWidth() * 2f
                : 0f;
        double topDelta = borderStyles.getTop() != null && borderStyles.getTop().isDoubled()
                ? borderStyles.getTop().getLineWidth() * 2f
                : 0f;
        double bottomDelta = borderStyles.getBottom() != null && borderStyles.getBottom().isDoubled()
                ? borderStyles.getBottom().getLineWidth() * 2f
                : 0f;

        // Top doubled, for example with width 1, gives topDelta 2. The outer top line runs 2 above
        // the inner one and is lengthened by the left and right deltas so it meets the outer
        // vertical lines.
        if (Double.doubleToRawLongBits(topDelta) != 0L) {
            if (borderStyles.getRight() == null || !borderStyles.getRight().isDoubled()) {
                drawBorderLine(operators, borderStyles.getTop(),
                        new Point2(rect1.getX() + right, rect0.getY() + top + (topDelta)),
                        new Point2(rect1.getX() + right, rect0.getY() + top));
            }
            drawBorderLine(operators, borderStyles.getTop(),
                    new Point2(rect0.getX() - left * 2 - leftDelta,
                            rect0.getY() + top + (topDelta)),
                    new Point2(rect1.getX() + right * 2 + rightDelta,
                            rect0.getY() + top + (topDelta)));
            if (!borderStyles.getLeft().isDoubled()) {
                drawBorderLine(operators, borderStyles.getLeft(),
                        new Point2(rect0.getX() - left, rect0.getY() + top + (topDelta)),
                        new Point2(rect0.getX() - left, rect0.getY() + top));
            }
        }
        // Right doubled: the outer right line spans from the outer top to the outer bottom line,
        // with joins where the bottom or top side is single.
        if (Double.doubleToRawLongBits(rightDelta) != 0L) {
            if (!borderStyles.getBottom().isDoubled()) {
                drawBorderLine(operators, borderStyles.getBottom(),
                        new Point2(rect1.getX() + right * 2, rect1.getY() - bottom),
                        new Point2(rect1.getX() + right * 2 + (rightDelta), rect1.getY() - bottom));
            }
            drawBorderLine(operators, borderStyles.getRight(),
                    new Point2(rect1.getX() + (rightDelta) + right, rect0.getY() + (topDelta)),
                    new Point2(rect1.getX() + (rightDelta) + right, rect1.getY() - (bottomDelta)));
            if (!borderStyles.getTop().isDoubled()) {
                drawBorderLine(operators, borderStyles.getTop(),
                        new Point2(rect1.getX() + right * 2, rect0.getY() + top),
                        new Point2(rect1.getX() + (rightDelta) + right * 2, rect0.getY() + top));
            }
        }
        // Bottom doubled: the outer bottom line is drawn from right to left across the full outer
        // width, with short joins on single left or right sides.
        if (Double.doubleToRawLongBits(bottomDelta) != 0L) {
            if (!borderStyles.getLeft().isDoubled()) {
                drawBorderLine(operators, borderStyles.getLeft(),
                        new Point2(rect0.getX() - left, rect1.getY() - bottom),
                        new Point2(rect0.getX() - left, rect1.getY() - bottom - (bottomDelta)));
            }
            drawBorderLine(operators, borderStyles.getBottom(),
                    new Point2(rect1.getX() + right * 2 + (rightDelta),
                            rect1.getY() - bottom - (bottomDelta)),
                    new Point2(rect0.getX() - left * 2 - (leftDelta),
                            rect1.getY() - bottom - (bottomDelta)));
            if (!borderStyles.getRight().isDoubled()) {
                drawBorderLine(operators, borderStyles.getRight(), new Point2(rect1.getX() + right, rect1.getY()),
                        new Point2(rect1.getX() + right, rect1.getY() - (bottomDelta)));
            }
        }
        // Left doubled: the outer left line closes the outer frame between the outer bottom and
        // top lines.
        if (Double.doubleToRawLongBits(leftDelta) != 0L) {
            drawBorderLine(operators, borderStyles.getLeft(),
                    new Point2(rect0.getX() - left - (leftDelta), rect1.getY() - (bottomDelta)),
                    new Point2(rect0.getX() - left - (leftDelta), rect0.getY() + (topDelta)));
            if (!borderStyles.getBottom().isDoubled()) {
                drawBorderLine(operators, borderStyles.getRight(), new Point2(rect0.getX() - left * 2, rect1.getY() - bottom),
                        new Point2(rect0.getX() - left * 2 - (leftDelta), rect1.getY() - bottom));
            }
        }
    }

    /**
     * left, right, top and bottom hold half line widths, so strokes centred on their path fall
     * just outside the rect0–rect1 box; for example, a 2-unit left side is drawn at rect0.x - 1.
     * With Round, only uniform borders are drawn. Otherwise a uniform border is one rectangle, and
     * a mixed border is drawn side by side, with the horizontal sides lengthened by a full width
     * at each end to cover the corners, followed by drawBorderCorners.
     */
    static void drawBorderSides(BorderSides borderStyle, Point2 rect0, Point2 rect1,
            ItemList<PdfObject> operators, CornerStyle cornerRadius) {
        if (borderStyle == null)
            return;

        double left = getBorderLineWidth(borderStyle.getLeft()) / 2;
        double right = getBorderLineWidth(borderStyle.getRight()) / 2;
        double top = getBorderLineWidth(borderStyle.getTop()) / 2;
        double bottom = getBorderLineWidth(borderStyle.getBottom()) / 2;

        if (cornerRadius == CornerStyle.Round) {
            if (borderStyle.isUniform())
                drawInsetBorder(borderStyle.getTop(), new Point2(rect0.getX() - left, rect0.getY() + top),
                        new Point2(rect1.getX() + right, rect1.getY() - bottom), operators,
                        borderStyle.getRoundedBorderRadius());
        } else {
            if (borderStyle.isUniform())
                drawSimpleBorder(borderStyle.getTop(),
                        new Point2(rect0.getX() - left, rect0.getY() + top),
                        new Point2(rect1.getX() + right, rect1.getY() - bottom), operators);
            else {
                drawBorderLine(operators, borderStyle.getTop(),
                        new Point2(rect0.getX() - left * 2, rect0.getY() + top),
                        new Point2(rect1.getX() + right * 2, rect0.getY() + top));
                drawBorderLine(operators, borderStyle.getRight(),
                        new Point2(rect1.getX() + right, rect0.getY()), new Point2(rect1.getX() + right, rect1.getY()));
                drawBorderLine(operators, borderStyle.getBottom(),
                        new Point2(rect1.getX() + right * 2, rect1.getY() - bottom),
                        new Point2(rect0.getX() - left * 2, rect1.getY() - bottom));
                drawBorderLine(operators, borderStyle.getLeft(), new Point2(rect0.getX() - left, rect1.getY()),
                        new Point2(rect0.getX() - left, rect0.getY()));
                drawBorderCorners(borderStyle, rect0, rect1, operators, left, right, top, bottom);
            }
        }
    }

    /**
     * Takes a path through one corner. A rounded corner becomes one Rectangle2 from c0 and c1; a
     * sharp corner becomes two lines, through the corner point c0 and then to c1. Both cases then
     * run straight to end, which is where the next corner starts.
     */
    private static void addPathSegments(Point2 c0, Point2 c1, Point2 end, boolean isCornerRounded,
            ItemList<PdfObject> operators) {
        if (isCornerRounded) {
            operators.addItem(new Rectangle2(c0.getX(), c0.getY(), c1.getX(), c1.getY()));
        } else {
            operators.addItem(new LineTo(c0.getX(), c0.getY()));
            operators.addItem(new LineTo(c1.getX(), c1.getY()));
        }
        operators.addItem(new LineTo(end.getX(), end.getY()));
    }

    /**
     * Fills a box with color; a null colour draws nothing. The colour is set with
     * appendStrokeOperator before FillPath. layoutRows passes a height of bottom minus top, which
     * is negative.
     */
    static void drawBoxWithStyle(Point2 topLeft, double width, double height, PdfColor color,
                                        ItemList<PdfObject> operators, int cornerStyle, double cornerRadius) {
        if (color == null)
            return;

        color.appendStrokeOperator(operators);
        if (cornerStyle == 0) // all borders are sharp
            operators.addItem(new AppendRectangle(topLeft.getX(), topLeft.getY(), width, height));
        else {
            // Bits 1, 2, 4 and 8 round the top-left, top-right, bottom-right and bottom-left
            // corners. The path starts cornerRadius below the top-left corner and goes along the
            // top, down the right side, along the bottom and back up the left side.
            double right = topLeft.getX() + width;
            double bottom = topLeft.getY() + height;
            operators.addItem(new MoveTo(topLeft.getX(), topLeft.getY() - cornerRadius));
            addPathSegments(topLeft, new Point2(topLeft.getX() + cornerRadius, topLeft.getY()),
                    new Point2(right - cornerRadius, topLeft.getY()), (cornerStyle & 1) == 1, operators);
            addPathSegments(new Point2(right, topLeft.getY()),
                    new Point2(right, topLeft.getY() - cornerRadius),
                    new Point2(right, bottom + cornerRadius), (cornerStyle & 2) == 2, operators);
            addPathSegments(new Point2(right, bottom), new Point2(right - cornerRadius, bottom),
                    new Point2(topLeft.getX() + cornerRadius, bottom), (cornerStyle & 4) == 4, operators);
            addPathSegments(new Point2(topLeft.getX(), bottom),
                    new Point2(topLeft.getX(), bottom + cornerRadius),
                    new Point2(topLeft.getX(), topLeft.getY() - cornerRadius), (cornerStyle & 8) == 8, operators);
        }
        operators.addItem(new FillPath());
    }

    /**
     * Moves the cursor inside the outer border: currTop drops by the top side's line width and
     * currLeft moves right by leftIndent. The one-element arrays carry the change back to the
     * caller.
     */
    static void applyBorderOffset(double[] currLeft, double[] currTop, BorderSides border, double leftIndent) {
        if (border != null && border.getTop() != null)
            currTop[0] -= border.getTop().getLineWidth();
        currLeft[0] += leftIndent;
    }

    /**
     * Set when layoutOverflowRows appends its null sentinel row and cleared when that sentinel is
     * removed, so repeated calls append only one sentinel.
     */
    private boolean rowsPrepared;

    /**
     * Returns true at once in layout mode. Otherwise it cuts each laid-out row after columnLimit
     * cells so that the remaining columns are laid out on the next call. On the first call it
     * appends a null sentinel; once rowCount reaches that sentinel it is removed and the header
     * rows are cloned and cut too.
     */
    private boolean layoutOverflowRows(double[] currLeft, double[] currTop, double leftLimit2, Page2 page,
                                       boolean isLayoutMode, ItemList<PdfObject> operators) {
        if (isLayoutMode)
            return true;

        if (!rowsPrepared) {
            getRows().add(null);
            rowsPrepared = true;
        }
        if (getRows().getRow(getRowCount()) == null) {
            getRows().removeAt(getRowCount());
            rowsPrepared = false;
            for (int row1Index = 0; row1Index < getRepeatingRowsCount(); row1Index++) {
                getRows().setRow(row1Index, TypeHelper.castTo(getRows().getRow(row1Index).deepClone(), Row.class));
                Row row1 = getRows().getRow(row1Index);
                // removeRange keeps the first columnLimit cells and the cells from
                // getCurrentCellIndex on, and drops the ones in between. For example, 8 cells,
                // columnLimit 2 and current index 5 leave cells 0, 1, 5, 6 and 7.
                if (row1.getCells().getCount() > row1.getCurrentCellIndex()) {
                    row1.getCells().removeRange(getColumnLimit(),
                            row1.getCurrentCellIndex() - getColumnLimit());
                }
            }
        }
        // Each body row with cells left is replaced by a cut clone, and the same clone is also
        // appended at the end. Removing the original slots afterwards leaves only the appended
        // rows after the headers. For example, with 1 header and rowCount 3, rows 1 and 2 are
        // appended as 3 and 4, and removeRange(1, 2) leaves [header, r1', r2'].
        for (int rIndex = getRepeatingRowsCount(); rIndex < getRowCount(); rIndex++) {
            getRows().setRow(rIndex, TypeHelper.castTo(getRows().getRow(rIndex).deepClone(), Row.class));
            Row row = getRows().getRow(rIndex);
            if (row.getCells().getCount() > row.getCurrentCellIndex()) {
                row.getCells().removeRange(getColumnLimit(), row.getCurrentCellIndex() - getColumnLimit());
                getRows().add(row);
            }
        }
        getRows().removeRange(getRepeatingRowsCount(), getRowCount() - getRepeatingRowsCount());
        // True when only header rows remain, meaning no columns are left to lay out.
        boolean result = getRows().getCount() == getRepeatingRowsCount();
        if (!result) {
            // Mode 2 lays out the remaining columns right away, with the page's bottom margin as
            // the lower limit.
            if (getBroken() == 2) {
                result = layoutRows(currLeft, currTop, false, leftLimit2,
                        page.getPageSize().getMargin().getBottom(), page, isInNewPage2(), operators);
            }
        }
        return result;
    }

    /**
     * Scales every column by the same factor when their sum exceeds leftLimit2. For example,
     * widths 300 and 200 with 400 available are scaled by 0.8 to 240 and 160. A sum of zero or
     * less is left alone.
     */
    private void fitColumnsToWidth(double leftLimit2) {
        double colSum = getColumnWidthSum();
        if ((colSum > 0) && (leftLimit2 < colSum)) {
            double scaleX = leftLimit2 / colSum;
            for (int i = 0; i < getColumnWidths().length; i++) {
                getColumnWidths()[i] *= scaleX;
            }
        }
    }

    /**
     * Widens a column to the width its cell's first element needs, but only for cells with colSpan
     * 1 and only when that width is larger. For a Paragraph, the need is the measured text width
     * plus the cell's left and right margin plus that column's calculated extra plus 0.01; for
     * example, 60 + 8 + 1 + 0.01 gives 69.01, which replaces 50. Cell indexes must be within
     * columnWidths.
     */
    private void applyAutoFitWidths(Row row, double[] calculatedColumnWidth, double leftLimit2) {
        for (int i = 0; i < row.getCells().getCount(); i++) {
            Cell cell = row.getCells().getCell(i);
            if (cell.getElements().getCount() > 0) {
                double margin = 0;
                if (cell.getMargin() != null)
                    margin = cell.getMargin().getLeft() + cell.getMargin().getRight();

                double originalWidth = getColumnWidths()[i];
                double calculatedWidth = 0;
                if (TypeHelper.isInstance(cell.getElements().getItem(0), Paragraph.class)) {
                    Paragraph textRun = TypeHelper.castTo(cell.getElements().getItem(0), Paragraph.class);
                    calculatedWidth = textRun.getStyle().measureWidthDefault(textRun.getText()) + margin
                            + calculatedColumnWidth[i] + 0.01;
                } else if (TypeHelper.isInstance(cell.getElements().getItem(0), HtmlFragmentAppearance.class)) {
                    CheckableCell checkableCell = TypeHelper.castTo(cell.getElements().getItem(0),
                            CheckableCell.class);
                    double sum = 0;
                    for (int j = 0; j < getColumnWidths().length - 1; j++) {
                        if (i != j)
                            sum += getColumnWidths()[j];
                    }
                    calculatedWidth = checkableCell.calculateWidth(leftLimit2 - sum);
                }

                if (calculatedWidth > originalWidth && cell.getColSpan() == 1)
                    getColumnWidths()[i] = calculatedWidth;
            }
        }

        // In int mode 0, the grown widths are then scaled back to fit leftLimit2.
        if (broken == 0)
            fitColumnsToWidth(leftLimit2);
    }

    /**
     * Sets each cell's width from its column, then expands each spanning cell into clones, so
     * every slot it covers holds a cell. A 2×2 span at (row, i) gets clones at (row, i+1), (row+1,
     * i) and (row+1, i+1). All clones become placeholders, and all except the bottom-right one are
     * reset to span 1 and marked broken. Merged cells and 1×1 cells are skipped.
     */
    private void distributeCellWidths(Row rowReal, int rowIndex) {
        for (int i = 0; i < rowReal.getCells().getCount(); i++) {
            Cell cell = rowReal.getCells().getCell(i);
            cell.setWidth(adjustColumnWidth(i));
            if (cell.getRowSpan() == 1 && cell.getColSpan() == 1 || cell.isMergedCell())
                continue;

            for (int r = rowIndex; r < cell.getRowSpan() + rowIndex; r++) {
                for (int c = i; c < cell.getColSpan() + i; c++) {
                    if (r != rowIndex || c != i) {
                        Cell clone = TypeHelper.castTo(cell.deepClone(), Cell.class);
                        // When the span runs past the last row, no clone is added; instead the
                        // last row's cell in column i takes over this row span and is marked not
                        // broken.
                        if (r > getRows().getCount() - 1) {
                            getRows().getRow(getRows().getCount() - 1).getCells().getCell(i).setBroken(false);
                            getRows().getRow(getRows().getCount() - 1).getCells().getCell(i)
                                    .setRowSpan(cell.getRowSpan());
                        } else {
                            Row insultingRow = getRows().getRow(r);
                            // Inserting into a row shifts its later cells right, so clones added
                            // to the current row are reached next by the outer loop.
                            if (insultingRow.getCells().getCount() > c)
                                insultingRow.getCells().insert(c, clone);
                            else
                                insultingRow.getCells().add(clone);

                            clone.setPlaceholder(true);
                            if (r != cell.getRowSpan() + rowIndex - 1 || c != cell.getColSpan() + i - 1) {
                                clone.setColSpan(1);
                                clone.setRowSpan(1);
                                clone.setBroken(true);
                            }
                        }
                    }
                }
            }
            cell.setBroken(true);
        }
    }

    // This function calculates widths of columns
    private void adjustColumnWidths(double leftLimit2) {
        // Runs only once per table: layoutDone is set at the end, so later calls keep the widened
        // widths and the expanded spans. When columnWidths is null, nothing is done and layoutDone
        // stays false.
        if (layoutDone) {
            return;
        }

        // Holds each column's extra width: the largest left-plus-right border of its cells, plus
        // the getHeight7 of every nested table in that column.
        double[] columnWidthsCalculated = null;
        if (getColumnWidths() != null) {
            columnWidthsCalculated = new double[getColumnWidths().length];
            for (int i = 0; i < columnWidthsCalculated.length; i++) {
                columnWidthsCalculated[i] = 0;
                // AutoFitToContent starts each column at 0, so applyAutoFitWidths sets the widths
                // from content alone.
                if (getColumnAdjustment() == FitMode.AutoFitToContent) {
                    getColumnWidths()[i] = 0;
                }
            }

            for (int rowIndex = 0; rowIndex < getRows().getCount(); rowIndex++) {
                if (rowIndex % 100 == 0) {
                }
                Row row = getRows().getRow(rowIndex);
                if (row == null)
                    continue;

                if (row.getCells().getCount() > getColumnCount()) {
                    setColumnCount(row.getCells().getCount());
                }
                row.applyColumnSettings(this);
                for (int cellIndex = 0; cellIndex < row.getCells().getCount(); cellIndex++) {
                    Cell cellReal = row.getCells().getCell(cellIndex);
                    // A row-level vertical alignment replaces a cell's Center alignment, so Center
                    // works as the cell default here.
                    if (row.getVerticalAlignment() != VerticalAlignment.None
                            && cellReal.getVerticalAlignment() == VerticalAlignment.Center) {
                        cellReal.setVerticalAlignment(row.getVerticalAlignment());
                    }

                    // Update width of variable column by nested Table Width
                    if (cellReal.getBorder() != null) {
                        // Keeps the largest border width per column; cells beyond the array length
                        // are ignored here.
                        double border1 = getTopBottomBorderWidth(cellReal.getBorder());
                        if (cellIndex < columnWidthsCalculated.length
                                && columnWidthsCalculated[cellIndex] < border1) {
                            columnWidthsCalculated[cellIndex] = border1;
                        }
                    }
                    Table nestedTableReal = cellReal.getNestedTable();
                    if (nestedTableReal != null) {
                        columnWidthsCalculated[cellIndex] += nestedTableReal.getHeight7();
                    }
                }
            }

            // Adjust column widths to width of page
            if (getColumnAdjustment() == FitMode.AutoFitToWindow) {
                // For example, 500 available over 4 columns gives 125 each. columnCount comes from
                // the row scan above and must not exceed the array length.
                double columnProportionalSize = leftLimit2 / getColumnCount();
                for (int rowIndex = 0; rowIndex < getColumnCount(); rowIndex++) {
                    getColumnWidths()[rowIndex] = columnProportionalSize;
                }
            }

            // The extras are added before auto-fit, so applyAutoFitWidths compares content needs
            // against widths that already include them.
            if (!isBordersIncluded()) {
                for (int i = 0; i < columnWidthsCalculated.length; i++) {
                    getColumnWidths()[i] += columnWidthsCalculated[i];
                }
            }

            for (int rr = 0; rr < getRows().getCount(); rr++) {
                Row rowReal = getRows().getRow(rr);
                if (rowReal == null)
                    continue;
                if (getColumnAdjustment() == FitMode.AutoFitToContent) {
                    applyAutoFitWidths(rowReal, columnWidthsCalculated, leftLimit2);
                }
            }

            // Runs after all widths are final, because distributeCellWidths copies them onto the
            // cells.
            for (int rowIndex = 0; rowIndex < getRows().getCount(); rowIndex++) {
                Row rowReal = getRows().getRow(rowIndex);
                if (rowReal == null)
                    continue;

                distributeCellWidths(rowReal, rowIndex);
            }
            layoutDone = true;
        }
    }

    private boolean layoutDone;

    /**
     * Adds up the laid-out heights of the header rows only.
     */
    double getRowsHeight() {
        double totalRowsHeight = 0;
        for (int headerIndex = 0; headerIndex < getRepeatingRowsCount(); headerIndex++) {
            totalRowsHeight += getRows().getRow(headerIndex).getLayoutHeight();
        }
        return totalRowsHeight;
    }

    /**
     * Prepares the widths against a fixed limit of 1000 with no page. It then adds up, over the
     * columns, the same extra-width figure that adjustColumnWidths builds: the largest cell border
     * plus the getHeight7 of any nested table, recursively. For example, extras of 2 and 1, plus a
     * nested table in column 0 that returns 3, give 6.
     */
    double getHeight7() {
        double result = 0;
        int rowIndex = 0;
        prepareColumnWidths(1000, null);
        double[] columnWidthsCalculated = new double[ArrayUtils.wrap(getColumnWidths()).getLength()];
        for (int i = 0; i < ArrayUtils.wrap(columnWidthsCalculated).getLength(); i++) {
            columnWidthsCalculated[i] = 0;
        }

        for (rowIndex = 0; rowIndex < getRows().getCount(); rowIndex++) {
            Row row = getRows().getRow(rowIndex);
            if (row != null) {
                row.applyColumnSettings(this);
                for (int cellIndex = 0; cellIndex < row.getCells().getCount(); cellIndex++) {
                    Cell cellReal = row.getCells().getCell(cellIndex);

                    // Update width of variable column by nested Table Width
                    if (cellReal.getBorder() != null) {
                        double border1 = getTopBottomBorderWidth(cellReal.getBorder());
                        if (cellIndex < columnWidthsCalculated.length
                                && columnWidthsCalculated[cellIndex] < border1) {
                            columnWidthsCalculated[cellIndex] = border1;
                        }

                    }
                    Table nestedTable1 = cellReal.getNestedTable();
                    if (nestedTable1 != null) {
                        columnWidthsCalculated[cellIndex] += nestedTable1.getHeight7();
                    }
                }
            }
        }

        for (int i = 0; i < ArrayUtils.wrap(columnWidthsCalculated).getLength(); i++) {
            result += columnWidthsCalculated[i];
        }
        return result;
    }

    /**
     * Adds up the first columnLimit widths; columnLimit must not exceed the array length.
     */
    double getWidth() {
        double result = 0;
        for (int i = 0; i < getColumnLimit(); i++) {
            result += getColumnWidths()[i];
        }
        return result;
    }

    /**
     * For a broken row, draws the visible part of each merged cell that spans rows. It finds the
     * nearest row above whose cell in that column is not a placeholder (row 0 if there is none),
     * copies that cell's rectangle, moves its lower edge to this cell's upper edge, lays out a
     * clone's content there and appends the operators.
     */
    private void applyRowSpans(Row row, int rowIndex, Page2 page, ItemList<PdfObject> operators) {
        mainCycle:
        for (int cellIndex = 0; cellIndex < row.getCells().getCount(); cellIndex++) {
            Cell cell = row.getCells().getCell(cellIndex);
            if (cell.getRowSpan() <= 1 || !cell.isMergedCell())
                continue;
            int firstIndex = rowIndex - 1;
            for (; firstIndex >= 0 && getRows().getRow(firstIndex).getCells().getCell(cellIndex).isPlaceholder();
                 firstIndex--) ;
            if (firstIndex == -1)
                firstIndex = 0;
            DoubleRectangle parentRect = TypeHelper.castTo(
                    getRows().getRow(firstIndex).getCells().getCell(cellIndex).getRect().duplicate(),
                    DoubleRectangle.class);
            Cell drawnPart = TypeHelper.castTo(cell.deepClone(), Cell.class);
            drawnPart.setRect(parentRect);
            drawnPart.getRect().setLly(cell.getRect().getUry());
            ItemList<PdfObject> ops = drawnPart.layoutContent(this, page, 0.0, false);
            operators.addRange(ops);
            // When everything fitted (element count not above line count), the cell content of the
            // following rows in that column is cleared, up to and including the first cell that
            // spans more than one row. Otherwise the cell takes the clone's element collection for
            // the next page.
            if (drawnPart.getElements().getCount() <= drawnPart.getLineCount()) {
                for (int j = rowIndex + 1; j < getRows().getCount(); j++) {
                    getRows().getRow(j).getCells().getCell(cellIndex).getElements().clear();
                    if (getRows().getRow(j).getCells().getCell(cellIndex).getRowSpan() <= 1)
                        continue;
                    continue mainCycle;
                }
            } else
                cell.setElements(drawnPart.getElements());
        }
    }

    /**
     * Moves the buffered operators of rows 0 to rIndex-1 into the output and clears each buffer,
     * so a row's content is emitted only once; null rows are skipped.
     */
    private void addRowContent(ItemList<PdfObject> operators, int rIndex) {
        for (int i = 0; i < rIndex; i++) {
            if (getRows().getRow(i) == null)
                continue;
            operators.addRange(getRows().getRow(i).getContent());
            getRows().getRow(i).getContent().clear();
        }
    }

    /**
     * Returns null when there is no header text. Otherwise it lays out a clone of row 0 using
     * temporary cursor arrays, so the caller's cursor does not move. Needs at least one row.
     */
    private Row layoutRepeatingHeader(double left, double top, boolean isLayoutMode, double leftLimit2, double nextIndent,
                                      Page2 page) {
        if (getRepeatedHeaderText() == null)
            return null;

        Row repeatedRow = TypeHelper.castTo(getRows().getRow(0).deepClone(), Row.class);
        int repeatedCellIndex = 0;
        Cell cell0 = repeatedRow.getCells().getCell(repeatedCellIndex);
        cell0.getElements().clear();
        cell0.getElements().add(getRepeatedHeaderText());
        double[] tempTop = new double[]{top};
        double[] tempLeft = new double[]{left};
        int[] tempRIndex = new int[]{0};
        repeatedRow.layout(this, tempTop, tempLeft, isLayoutMode, leftLimit2, nextIndent, page,
                tempRIndex);
        top = tempTop[0];
        left = tempLeft[0];
        int rIndex = tempRIndex[0];
        return repeatedRow;
    }

    /**
     * Lays out rows from the cursor in currLeft[0] and currTop[0], updating both arrays for the
     * caller and appending operators; returns true when every row fitted. currMargin is the lowest
     * y a row may reach and is raised by the repeated header's height. In layout mode rows are
     * only measured: no row is removed and nothing is drawn after a break.
     */
    boolean layoutRows(double[] currLeft, double[] currTop, boolean isLayoutMode, double leftLimit2, double currMargin,
                       Page2 page, boolean isInNewPage, ItemList<PdfObject> operators) {

        boolean isLayoutFinished = true;
        Row currentRowReal;
        double maxRowHeight, borderBorder = 0, leftMargin = 0;
        int mcIndex = 0;
        // mcIndex records the position just after BeginMarkedContent, so the background inserted
        // later lies inside the marked content and ahead of the rows.
        if (!StringFormatter.isNullOrEmpty(getTag()) && getMcid() > -1) {
            Dictionary2 attributes = new Dictionary2<>();
            attributes.addItem("MCID", new PdfValue(getMcid()));
            operators.addItem(new BeginMarkedContent(getTag(), new PdfValue(attributes)));
            mcIndex = operators.size();
        }
        setInNewPage2(isInNewPage);
        prepareColumnWidths(leftLimit2, page);

        if (Double.doubleToRawLongBits(getLeft()) != 0L) {
            currLeft[0] = getLeft();
        }

        // For example, page height 842 and top 100 start the rows at y 742. Outside layout mode, a
        // top greater than the page's top margin is then reset to 0, so later calls keep the
        // incoming cursor.
        if (Double.doubleToRawLongBits(getTop()) != 0L) {
            currTop[0] = page.getRect().getHeight() - getTop();
            if (!isLayoutMode) {
                if (getTop() > page.getPageSize().getMargin().getTop())
                    setTop(0);
            }
        }

        if (getMargin() != null) {
            currTop[0] -= getMargin().getTop();
            currLeft[0] += getMargin().getLeft();
            leftMargin = getMargin().getLeft() + getMargin().getRight();
        }
        // The outer border's left width shifts the content right and its top width lowers it;
        // tableTop and tableLeft then record this inner corner for the border and background.
        if (getBorder() != null && getBorder().getLeft() != null)
            borderBorder = getBorder().getLeft().getLineWidth();
        applyBorderOffset(currLeft, currTop, getBorder(), borderBorder);
        double tableTop = currTop[0];
        double tableLeft = currLeft[0];
        maxRowHeight = 0;
        double tableBottom = 0;
        setRowCount(0);

        // Widths are adjusted against the available width minus the table's own left and right
        // margins.
        adjustColumnWidths(leftLimit2 - leftMargin);
        Row repeatedRow = layoutRepeatingHeader(currLeft[0], currTop[0], isLayoutMode, leftLimit2,
                currMargin, page);
        currMargin += (repeatedRow == null ? 0 : repeatedRow.getLayoutHeight());
        // Mode 3 with isBroken false: the rows are measured first. If they would end below
        // currMargin, for example currTop 200 with rows 180 high and margin 36 (20 < 36), the
        // flags are reset to isBroken true and mode 0, marked content is closed, and false is
        // returned with nothing drawn.
        if (!isBroken() && getBroken() == 3) {
            if (currTop[0] - (getRows().measureRows(this, page, currTop[0], currMargin)) < currMargin) {
                setBroken(true);
                setBroken(0);
                if (!StringFormatter.isNullOrEmpty(getTag()) && getMcid() > -1) {
                    operators.addItem(new EndMarkedContent());
                }
                return false; // if not enough space - move whole table on the next page
            }
        }

        // Render cells from top to bottom
        int rowIndex = 0;
        for (; rowIndex < getRows().getCount(); rowIndex++) {
            tableBottom = 0;
            currentRowReal = getRows().getRow(rowIndex);
            // Header rows get the repeating style and its resolved background on every pass.
            if (getRepeatingRowsStyle() != null && rowIndex < getRepeatingRowsCount()) {
                for (Cell cellReal : currentRowReal.getCells()) {
                    cellReal.setTextStyle(getRepeatingRowsStyle());
                    cellReal.setBackgroundColor(
                            getRepeatingRowsStyle().getBackgroundColorResolved());
                }
            }

            // row.layout may change the index through tempRIndex, and the loop continues from the
            // value it returns.
            int[] tempRIndex = new int[]{rowIndex};
            // A row counts as broken when it is null (the overflow sentinel), flagged for a new
            // page, starts at or below the margin, or reports from layout that it did not fit.
            boolean rowBroken = currentRowReal == null || currentRowReal.isInNewPage()
                    || currMargin >= currTop[0]
                    || !currentRowReal.layout(this, currTop, currLeft, isLayoutMode, leftLimit2,
                    currMargin, page, tempRIndex);
            rowIndex = tempRIndex[0];
            if (!rowBroken) {
                currLeft[0] = tableLeft;
                // maxRowHeight keeps the largest getLayoutWidth, which later gives the width of
                // the border and background.
                if (currentRowReal.getLayoutWidth() > maxRowHeight)
                    maxRowHeight = currentRowReal.getLayoutWidth();
                setRowCount(rowIndex + 1);
            } else {
                isLayoutFinished = false;
                if (!isLayoutMode && currentRowReal != null) {
                    if (currentRowReal.isRowBroken())
                        applyRowSpans(currentRowReal, rowIndex, page, currentRowReal.getContent());
                    if (currentRowReal.getLayoutWidth() > maxRowHeight) {
                        maxRowHeight = currentRowReal.getLayoutWidth();
                    }
                    // The new-page flag is cleared, so the next call lays the row out instead of
                    // breaking on it again.
                    if (currentRowReal.isInNewPage())
                        currentRowReal.setInNewPage(false);
                    // Header rows are replaced by fresh clones with their CheckableCell flags
                    // cleared, ready to be drawn again on the next page.
                    for (int rrIndex = 0; rrIndex < getRepeatingRowsCount(); rrIndex++) {
                        getRows().setRow(rrIndex, TypeHelper.castTo(getRows().getRow(rrIndex).deepClone(), Row.class));
                        for (Cell cellReal : getRows().getRow(rrIndex).getCells()) {
                            clearCellFlags(cellReal.getElements());
                        }
                    }
                    // Modes 0 and 2 with isBroken: raiseIndex is the number of body rows that
                    // fitted. For example, 2 headers and a break at row 5 give 3; rows 2 to 4 have
                    // their content emitted and are removed, so the next call starts at the broken
                    // row. The row before the break supplies tableBottom when the current row was
                    // not split.
                    if ((getBroken() == 0 || getBroken() == 2) && isBroken()) {
                        int raiseIndex = rowIndex - getRepeatingRowsCount();
                        if (raiseIndex >= 1) {
                            addRowContent(operators, rowIndex);
                            if (!currentRowReal.isRowBroken()) {
                                Row lastReal = getRows().getRow(rowIndex - 1);
                                boolean hasLastHeight = lastReal.lastHeight.hasValue();
                                if (lastReal != null && hasLastHeight)
                                    tableBottom = lastReal.lastHeight.getValue();
                            }
                            getRows().removeRange(getRepeatingRowsCount(), raiseIndex);
                        }
                        // When no body row fitted and the current row was neither split nor
                        // finished, the buffers of the headers and of the row after them are
                        // cleared, so nothing of the table is drawn on this page.
                        if (raiseIndex <= 0 && !currentRowReal.isRowBroken() && !currentRowReal.isLayoutFinished()) {
                            for (int i1Index = 0; i1Index <= getRepeatingRowsCount(); i1Index++) {
                                if (i1Index >= getRows().getCount())
                                    continue;
                                getRows().getRow(i1Index).getContent().clear();
                            }
                        }
                        setRowCount(raiseIndex);
                    }
                }
                break;
            }
        }

        // Drawing happens unless mode 2 left rows unfinished. The border and background are
        // skipped when only header rows remain counted.
        if (isLayoutFinished || getBroken() != 2) {
            // Draw content of rows
            addRowContent(operators, getRows().getCount());

            // Draw outer border of drawn content
            if (getBorder() != null && (getRowCount() > 0 || getRepeatingRowsCount() == 0)) {
                Point2 tableTopLeftAfter = new Point2(tableLeft, tableTop);
                // The larger of the two y values is used as the bottom edge, so a recorded
                // lastHeight above the cursor shortens the frame.
                double height = tableBottom > currTop[0] ? tableBottom : currTop[0];
                Point2 tableBottomRightAfter = new Point2(tableLeft + maxRowHeight,
                        height);
                drawBorderSides(getBorder(), tableTopLeftAfter, tableBottomRightAfter, operators,
                        getCornerStyle());
                currTop[0] -= getBorderSpace(getBorder().getBottom());
            }

            // The background is built separately and inserted at mcIndex in reverse order, which
            // keeps its operators in their original order and places them before the row content,
            // so it is painted underneath.
            if (getBackgroundColor() != null && (getRowCount() > 0 || getRepeatingRowsCount() == 0)) {
                ItemList<PdfObject> tempOperators = new ItemList<>();
                drawBoxWithStyle(new Point2(tableLeft, tableTop), maxRowHeight, currTop[0] - tableTop,
                        getBackgroundColor(), tempOperators, 0, 0);
                for (int ti = tempOperators.size() - 1; ti >= 0; ti--)
                    operators.insertItem(mcIndex, tempOperators.get_Item(ti));
            }
        }
        // Mode 1 always continues with the overflow columns; mode 2 does so only after all rows
        // fitted, first undoing the left border shift.
        if (getBroken() == 1 || (isLayoutFinished && getBroken() == 2)) {
            if (getBroken() == 2)
                currLeft[0] -= borderBorder;
            isLayoutFinished = layoutOverflowRows(currLeft, currTop, leftLimit2, page, isLayoutMode,
                    operators);
        }
        // If the table is unfinished outside layout mode, the header is laid out again at the
        // cursor, with the margin reduced by its height, and its content is appended.
        if (repeatedRow != null && !isLayoutMode && !isLayoutFinished) {
            repeatedRow.getContent().clear();
            int[] tempRIndex = new int[]{0};
            repeatedRow.layout(this, currTop, currLeft, isLayoutMode, leftLimit2,
                    currMargin - repeatedRow.getLayoutHeight(), page, tempRIndex);
            int repeatedRIndex = tempRIndex[0];
            operators.addRange(repeatedRow.getContent());
        }
        if (!StringFormatter.isNullOrEmpty(getTag()) && getMcid() > -1) {
            operators.addItem(new EndMarkedContent());
        }
        return isLayoutFinished;
    }

    /**
     * Converts a length to points. A "cm" suffix multiplies by 28.7 and an "inch" suffix by 72;
     * for example, "2cm" gives 57.4 and "1.5inch" gives 108. The unit is found with indexOf but
     * cut from the end, so it must be last. Any other text is parsed with the invariant culture;
     * if that fails and the text ends with the current culture's decimal separator, it is parsed
     * again with the current culture, and otherwise the FormatException is rethrown.
     */
    public static double parseLength(String value) {
        double numValue;
        if (StringFormatter.indexOf(value, "cm") != -1) {
            numValue = NumberFormatter.toDouble(
                    StringFormatter.substring(value, 0, value.length() - "cm".length()),
                    InvariantCulture.getCurrentCulture()) * 28.7d;
        } else if (StringFormatter.indexOf(value, "inch") != -1) {
            numValue = NumberFormatter.toDouble(
                    StringFormatter.substring(value, 0, value.length() - "inch".length()),
                    InvariantCulture.getCurrentCulture()) * 72d;
        } else {
            try {
                numValue = NumberFormatter.toDouble(value, InvariantCulture.getInvariantCulture());
            } catch (FormatException ex) {
                if (StringFormatter.endsWith(value,
                        InvariantCulture.getCurrentCulture().getNumberFormat().getDecimalSeparator()))
                    numValue = NumberFormatter.toDouble(value, InvariantCulture.getCurrentCulture());
                else
                    throw ex;
            }
        }
        return numValue;
    }

    /**
     * Splits the trimmed text on single spaces. An entry such as "25%" takes 25/100 of leftLimit2.
     * With limitLayoutMaxRight, the running total of the absolute entries (percent entries
     * excluded) is capped: the first entry that would exceed leftLimit2 gets the remainder, and
     * parsing stops with the later entries at 0. For example, "200 300 100" with limit 400 gives
     * {200, 200, 0}.
     */
    static double[] parseColumnWidths(String columnWidths, double leftLimit2, boolean limitLayoutMaxRight) {
        double[] columnWidthArray = null;
        double currentWidthSum = 0;

        columnWidths = StringFormatter.trim(columnWidths);
        String[] columns = StringFormatter.split(columnWidths, ' ');
        columnWidthArray = new double[columns.length];

        for (int i = 0; i < columns.length; i++) {
            double columnWidth;
            if (StringFormatter.indexOf(columns[i], CharHelper.toString('%')) != -1) { // relative column width
                // Drops the last character, so "25%" becomes "25" before it is parsed with the
                // current culture.
                columns[i] = StringFormatter.remove(columns[i], (columns[i]).length() - 1, 1);
                columnWidth = NumberFormatter.toDouble(columns[i], InvariantCulture.getCurrentCulture()) / 100
                        * leftLimit2;
            } else {
                columnWidth = parseLength(columns[i]);
                if (limitLayoutMaxRight) {
                    if (currentWidthSum + columnWidth > leftLimit2) {
                        columnWidthArray[i] = leftLimit2 - currentWidthSum;
                        break;
                    }
                    currentWidthSum += columnWidth;
                }
            }
            columnWidthArray[i] = columnWidth;
        }
        return columnWidthArray;
    }

    /**
     * Builds columnWidths again on each call, unless a finished AutoFitToContent layout already
     * set content-based widths. Without columnWidthsText, every column up to the widest row gets
     * defaultColumnWidth; with no rows the array is left as it was. With text, the available width
     * shrinks by left's distance past the page's left margin, or by left itself when there is no
     * page.
     */
    void prepareColumnWidths(double leftLimit2, Page2 page) {
        if (layoutDone && getColumnAdjustment() == FitMode.AutoFitToContent) {
            return;
        }
        if (getColumnWidthsText() == null) {
            if (getRows().getCount() > 0) {
                int colCount = 0;
                for (Row row1 : getRows()) {
                    if (row1 == null)
                        continue;
                    if (row1.getCells().getCount() > colCount) {
                        colCount = row1.getCells().getCount();
                    }
                }
                setColumnWidths(new double[colCount]);
                double columnWidthPixels = parseLength(getDefaultColumnWidth());
                for (int i = 0; i < colCount; i++) {
                    getColumnWidths()[i] = columnWidthPixels;
                }
            }
        } else {
            double leftLimit2Local = leftLimit2;
            if (Float.floatToRawIntBits(getLeft()) != 0)
                leftLimit2Local -= page != null ? getLeft() - page.getPageSize().getMargin().getLeft() : getLeft();
            setColumnWidths(parseColumnWidths(getColumnWidthsText(), leftLimit2Local,
                    getBroken() == 0 && getAlignment() != TextAlignment2.Center));
        }

        // Center: widths that add up past leftLimit2 are scaled down proportionally. Otherwise
        // left is set to centre the table: limit 500, total 300, page margin 36 and own left
        // margin 0 give 36 + 0 + 100 = 136. That branch needs a non-null margin.
        if (getAlignment() == TextAlignment2.Center) {
            double tableWidth = 0;
            for (int i = 0; i < getColumnWidths().length; i++) {
                tableWidth += getColumnWidths()[i];
            }
            if (tableWidth > leftLimit2) {
                for (int i = 0; i < getColumnWidths().length; i++) {
                    if (tableWidth > 0)
                        getColumnWidths()[i] = getColumnWidths()[i] * leftLimit2 / tableWidth;
                }
            } else
                setLeft((float) ((page != null ? page.getPageSize().getMargin().getLeft() : 0)
                        + getMargin().getLeft() + (leftLimit2 - tableWidth) / 2));
        }
    }

    /**
     * Unchecks every CheckableCell in the collection and leaves other elements unchanged.
     */
    final void clearCellFlags(ElementCollection editedElements) {
        Iterator iterator = editedElements.iterator();
        while (iterator.hasNext()) {
            BaseElement be = (BaseElement) iterator.next();
            if (TypeHelper.isInstance(be, CheckableCell.class))
                TypeHelper.castTo(be, CheckableCell.class).setChecked(false);
        }
    }

    /**
     * Rows, margin, default cell border, border and padding are deep-cloned. The colour and text
     * portion objects are passed on as the same references. Parent, tag, mcid, columnLimit,
     * alignment, bordersIncluded and layout state keep the constructor defaults in the clone. A
     * non-null margin is required.
     */
    @Override
    public Object deepClone() {
        Table res = new Table();
        for (int rowIndex = 0; rowIndex < getRows().getCount(); rowIndex++) {
            Row row = getRows().getRow(rowIndex);
            res.getRows().add(TypeHelper.castTo(row.deepClone(), Row.class));
        }
        res.setMargin(TypeHelper.castTo(getMargin().deepClone(), BoxInsets.class));
        res.setCornerStyle(getCornerStyle());
        res.setColumnAdjustment(getColumnAdjustment());
        res.setBackgroundColor(getBackgroundColor());
        res.setRepeatingRowsStyle(getRepeatingRowsStyle());
        res.setRepeatingRowsCount(getRepeatingRowsCount());
        res.setColumnWidthsText(getColumnWidthsText());

        // Both setBroken overloads are called, so the int mode and the boolean flag are each
        // copied.
        res.setBroken(getBroken());
        if (getDefaultCellBorder() != null)
            res.setDefaultCellBorder(TypeHelper.castTo(getDefaultCellBorder().deepClone(), BorderSides.class));
        res.setDefaultColumnWidth(getDefaultColumnWidth());
        if (getBorder() != null)
            res.setBorder(TypeHelper.castTo(getBorder().deepClone(), BorderSides.class));
        if (getDefaultCellPadding() != null)
            res.setDefaultCellPadding(TypeHelper.castTo(getDefaultCellPadding().deepClone(), BoxInsets.class));
        res.setDefaultCellTextState(getDefaultCellTextState());

        res.setHorizontalAlignment(getHorizontalAlignment());
        res.setLeft(getLeft());
        res.setTop(getTop());
        res.setBroken(isBroken());
        return res;
    }

    /**
     * Writes a Table element. Attributes are written only for values that differ from their
     * defaults, then come the base attributes, the Border, DefaultCellBorder and
     * DefaultCellPadding children, the two text styles and each row, and the element is closed.
     * The attribute names match ATTRIBUTE_NAMES, so readAttribute can map them back.
     */
    @Override
    protected void writeAttributes(AttributeWriter writer) {
        writer.writeStartElement("Table");
        if (isBordersIncluded())
            writer.writeAttribute("IsBordersIncluded", BooleanHelper.toString(isBordersIncluded()));
        if (getCornerStyle() != CornerStyle.None)
            writer.writeAttribute("CornerStyle", getCornerStyle().name());
        if (PdfColor.areNotEqual(getBackgroundColor(), null))
            writer.writeAttribute("BackgroundColor", getBackgroundColor().toString());
        if (getRepeatingRowsCount() != 0)
            writer.writeAttribute("RepeatingRowsCount", Base64Converter.toString(getRepeatingRowsCount()));
        if (!StringFormatter.areEqual(getColumnWidthsText(), (String) null))
            writer.writeAttribute("ColumnWidths", getColumnWidthsText());
        if (getBroken() != 0)
            writer.writeAttribute("Broken", Base64Converter.toString(getBroken()));
        if (!"100".equals(getDefaultColumnWidth()))
            writer.writeAttribute("DefaultColumnWidth", getDefaultColumnWidth());

        if (getAlignment() != TextAlignment2.Left)
            writer.writeAttribute("Alignment", getAlignment().toString());
        if (Double.doubleToRawLongBits(getLeft()) != 0L)
            writer.writeAttribute("Left", FloatHelper.toString(getLeft()));
        if (Float.floatToRawIntBits(getTop()) != 0)
            writer.writeAttribute("Top", FloatHelper.toString(getTop()));
        if (!isBroken())
            writer.writeAttribute("IsBroken", BooleanHelper.toString(isBroken()));
        if (getColumnAdjustment() != FitMode.Customized)
            writer.writeAttribute("ColumnAdjustment", getColumnAdjustment().name());

        super.writeAttributes(writer);
        if (getBorder() != null) {
            writer.writeStartElement("Border");
            getBorder().writeAttributes(writer);
            writer.writeEndElement();
        }
        if (getDefaultCellBorder() != null) {
            writer.writeStartElement("DefaultCellBorder");
            getDefaultCellBorder().writeAttributes(writer);
            writer.writeEndElement();
        }
        if (getDefaultCellPadding() != null) {
            writer.writeStartElement("DefaultCellPadding");
            getDefaultCellPadding().writeTo(writer);
            writer.writeEndElement();
        }
        if (getRepeatingRowsStyle() != null)
            getRepeatingRowsStyle().writeStyleTo(writer, "RepeatingRowsStyle");
        if (getDefaultCellTextState() != null)
            getDefaultCellTextState().writeStyleTo(writer, "DefaultCellTextState");
        for (Row row : getRows())
            row.writeTo(writer);
        writer.writeEndElement();
    }

    /**
     * Works in two passes. First, each attribute of the current element is matched by its position
     * in ATTRIBUTE_NAMES, with unknown names passed to the base class; a repeated name is
     * overwritten by its later value. Then the reader walks the child nodes: border, padding and
     * style children create fresh objects that read themselves, and each Row is appended in
     * document order.
     */
    @Override
    protected void readAttribute(AttributeReader reader) {
        int attrCount = reader.getAttributeCount();
        for (int attrIndex = 0; attrIndex < attrCount; attrIndex++) {
            reader.moveToAttribute(attrIndex);
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    setBordersIncluded(
                            NumberFormatter.toBoolean(reader.getValue()));
                    break;
                case 5:
                    setRepeatingRowsCount(
                            NumberFormatter.toInt32(reader.getValue()));
                    break;
                case 6:
                    setColumnWidthsText(reader.getValue());
                    break;
                case 7:
                    setDefaultColumnWidth(reader.getValue());
                    break;
                case 8:
                    setBroken(NumberFormatter.toInt32(reader.getValue()));
                    break;
                case 9:
                    setTop(NumberFormatter.toSingle(reader.getValue()));
                    break;
                case 10: // Left
                    setLeft(NumberFormatter.toSingle(reader.getValue()));
                    break;
                case 3:
                    setCornerStyle(CornerStyle.valueOf(reader.getValue()));
                    break;
                case 1:
                    setBroken(NumberFormatter.toBoolean(reader.getValue()));
                    break;
                case 2:
                    setColumnAdjustment(FitMode.valueOf(reader.getValue()));
                    break;
                case 4:
                    setBackgroundColor(PdfColor.parse(reader.getValue()));
                    break;
                case 17:
                    setAlignment(TextAlignment2.valueOf(reader.getValue()));
                    break;
                default:
                    super.readAttribute(reader);
            }
        }
        boolean isRead = false;
        // After a child object reads itself, isRead skips the next moveToNextAttribute call, so
        // the node where that reading stopped is examined before the reader moves on.
        while (isRead || reader.moveToNextAttribute()) {
            isRead = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                        case 12:
                            setDefaultCellBorder(new BorderSides());
                            getDefaultCellBorder().readAttributes(reader);
                            isRead = true;
                            break;
                        case 11:
                            setBorder(new BorderSides());
                            getBorder().readAttributes(reader);
                            isRead = true;
                            break;
                        case 15:
                            Row row = new Row();
                            row.readFrom(reader);
                            getRows().add(row);
                            // After a Row, the reader stopping on node type 15 with a name other
                            // than Row ends reading.
                            if (reader.getNodeType() == 15)
                                if (!"Row".equals(reader.getName()))
                                    return;
                            break;
                        case 14:
                            setDefaultCellTextState(new TextPortion());
                            getDefaultCellTextState().applyOperators(reader);
                            isRead = true;
                            break;
                        case 13:
                            setDefaultCellPadding(new BoxInsets());
                            getDefaultCellPadding().readFrom(reader);
                            isRead = true;
                            break;
                        case 16:
                            setRepeatingRowsStyle(new TextPortion());
                            getRepeatingRowsStyle().applyOperators(reader);
                            isRead = true;
                            break;
                        default:
                            super.readAttribute(reader);
                            break;
                    }
                    break;
                // Node type 15 named Table ends reading.
                case 15:
                    if ("Table".equals(reader.getName()))
                        return;
            }
        }
    }
}
