/*
 * Wraps an hd object for the slides comparison. Width, height, row and column spans and text are
 * read from it, while style, type, style changes and added children are kept in this wrapper. The
 * public constructors build a new hd through a vy call chain sized from the given dimensions and
 * indices. The hd constructor wraps an existing one and derives a CellStyle from it. compareWith
 * hands both cells to ComponentsComparer, and collectChildCells yields one ComparisonParagraph per
 * element of cell.dNe().dYJ().
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.hd;
import com.belvovio.comparison.internal.c.a.s.oh;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparer.ComponentsComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTextFrameBase;
import com.belvovio.comparison.slides.contracts.style.CellStyleBase;
import com.belvovio.comparison.slides.style.CellStyle;

/**
 * Represents comparisonCell
 */
@Deprecated
public class ComparisonCell extends ComparisonCellBase {
    /**
     * Stays null for cells made by the public constructors until setStyle is called; only the hd
     * constructor fills it.
     */
    private CellStyleBase style;
    private final n<ComparisonPresentationComponentBase> children = new n<>(); // composite pattern: a reference to all the children (sub-elements) of type ComparisonPresentationComponentBase
    final private hd cell;
    private n<StyleChangeInfo> styleChanges = new n<>();

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeInfos) {
        this.styleChanges = styleChangeInfos;
    }

    /**
     * create cell.
     *
     * @param width   width.
     * @param height  height.
     * @param rowIdx  row index.
     * @param collIdx coll index.
     */
    @Public
    public ComparisonCell(double width, double height, int rowIdx, int collIdx) throws Exception {
        this.setStyleChanges(new n<>());
        ComparisonLogger.info("creating cell.");
        vy pr = new vy();

        // The arrays get rowIdx + 1 and collIdx + 1 entries, every one equal to width or height.
        // With the defaults (100, 50, 0, 0) that is {100.0} and {50.0}. widthArray is sized by the
        // row index and heightArray by the column index. An index below -1 makes array creation
        // throw NegativeArraySizeException.
        double[] widthArray = new double[rowIdx + 1];
        double[] heightArray = new double[collIdx + 1];
        for (int i = 0; i < widthArray.length; i++) {
            widthArray[i] = width;
        }
        for (int i = 0; i < heightArray.length; i++) {
            heightArray[i] = height;
        }

        // The arrays go to a(0, 0, widthArray, heightArray), then fR(rowIdx, collIdx) is called on
        // that result, and its return value is the object this wrapper keeps.
        this.cell = pr.dXU().HS(0).dOq()
                .a(0, 0, widthArray, heightArray)
                .fR(rowIdx, collIdx);
        ComparisonLogger.info("cell was created.");
    }

    /**
     * create default cell.
     */
    @Public
    public ComparisonCell() throws Exception {
        // Delegates with width 100, height 50 and both indices 0, which gives one-element arrays
        // in the main constructor.
        this(100D, 50D, 0, 0);
    }

    @Override
    @Public
    public ComparisonTextFrameBase getTextFrame() {
        // A new ComparisonTextFrame over cell.dNe() is created on every call.
        return new ComparisonTextFrame(this.cell.dNe());
    }

    @Override
    @Public
    public double getWidth() {
        return this.cell.getWidth();
    }

    @Override
    @Public
    public double getHeight() {
        return this.cell.getHeight();
    }

    @Override
    @Public
    public CellStyleBase getStyle() {
        return style;
    }

    @Override
    @Public
    public void setStyle(CellStyleBase style) {
        this.style = style;
    }

    /**
     * compare cell with another cell.
     *
     * @return ISlidesCompareResult
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonCellBase cell, SlidesComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing cells.");

        n tempChanges = (new ComponentsComparer()).compare(
                new ComparisonPresentationComponentBase[]{this},
                new ComparisonPresentationComponentBase[]{cell},
                settings,
                new ComparisonStrategy());

        // Unlike ComparisonAutoShape, the changes reach SlidesCompareResult without passing
        // through n.p, with the same fixed 0 and 3.
        SlidesCompareResult result = new SlidesCompareResult(settings, tempChanges, 0, 3);
        ComparisonLogger.info("cells were created.");
        return result;
    }

    /**
     * Set to 5 only by the hd constructor; the public constructors leave it at Java's default 0
     * until setType is called.
     */
    private int type;

    @Override
    @Public
    public int getType() {
        return type;
    }

    @Override
    @Public
    public void setType(int value) {
        type = value;
    }

    /**
     * Returns the row span of the cell. Provide information about
     * the number of merged cells that are spanned by this cell.
     *
     * @return RowSpan
     */
    @Override
    public int getRowSpan() {
        return this.cell.getRowSpan();
    }

    /**
     * Returns the column span of the cell. Provide information about
     * the number of merged cells that are spanned by this cell.
     *
     * @return ColSpan
     */
    @Override
    public int getColSpan() {
        return this.cell.getColSpan();
    }

    public ComparisonCell(hd cell) {
        this.setStyleChanges(new n<>());
        // setStyle runs before this.cell is assigned, but CellStyle takes the argument directly,
        // so that order does not matter.
        this.setStyle(new CellStyle(cell));
        this.cell = cell;
        this.setType(5);
    }

    /**
     * Gets the children.
     */
    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return this.children;
    }

    /**
     * adds a comparison element to the set of child components.
     */
    @Override
    public void addChildComponent(ComparisonPresentationComponentBase child) {
        this.children.addItem(child);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        n<ComparisonPresentationComponentBase> list = new n<>();

        // A new list is built on each call; items added through addChildComponent are not part of
        // it.
        for (oh paragraph : this.cell.dNe().dYJ()) {
            list.addItem(new ComparisonParagraph(paragraph));
        }

        return list;
    }

    @Override
    public Object getAsposeObject() {
        // Returns the wrapped hd itself, so edits through it show up in getWidth, getHeight and
        // the span getters.
        return cell;
    }

    @Override
    public String getText() {
        return this.getTextFrame().getText();
    }


}
