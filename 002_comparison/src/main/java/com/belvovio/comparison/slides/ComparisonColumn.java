package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.Array;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.a.l;
import com.belvovio.comparison.internal.c.a.s.hd;
import com.belvovio.comparison.internal.c.a.s.ip;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparer.ComponentsComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;

import java.util.Iterator;

/**
 * Represents comparisonColumn
 */
@Deprecated
public class ComparisonColumn extends ComparisonColumnBase {
    private final n<ComparisonPresentationComponentBase> children = new n<>(); // composite pattern: a reference to all the children (sub-elements) of type ComparisonPresentationComponentBase
    private n<StyleChangeInfo> styleChanges = new n<>();
    private final ip column;
    private int type;

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeInfos) {
        this.styleChanges = styleChangeInfos;
    }

    /**
     * create column.
     *
     * @param widthArray width.
     * @param width      height.
     */
    @Public
    public ComparisonColumn(double[] widthArray, double width) throws Exception {
        this.setStyleChanges(new n<>());
        ComparisonLogger.info("creating column.");
        vy pr = new vy();
        double[] heightArray = {width};
        this.column = pr.dXU().HS(0).dOq().a(0, 0, heightArray,
                widthArray).
                dYI().Hy(0);
        ComparisonLogger.info("column was created.");
    }

    /**
     * Returns an element of the column.
     *
     * @param rowIdx row index.
     */
    @Override
    @Public
    public ComparisonCellBase getItem(int rowIdx) {
        return new ComparisonCell(this.column.Ho(rowIdx));
    }

    @Override
    @Public
    public double getWidth() {
        return this.column.getWidth();
    }

    @Override
    @Public
    public void setWidth(double width) {
        this.column.setWidth(width);
    }

    @Override
    @Public
    public int size() {
        return this.column.size();
    }

    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonColumnBase column, SlidesComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing columns.");
        n tempChanges = (new ComponentsComparer()).compare(
                new ComparisonPresentationComponentBase[]{this},
                new ComparisonPresentationComponentBase[]{column},
                settings,
                new ComparisonStrategy());

        SlidesCompareResult result = new SlidesCompareResult(settings, tempChanges, 0, 3);
        ComparisonLogger.info("columns were compared.");
        return result;
    }

    @Override
    public String getTextFromSelectedCells(int[] rows) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < this.size(); i++) {
            if (SlidesUtils.contains(rows, i)) {
                sb.append(this.getItem(i).getText()).append(" ");
            }
        }
        String text = StringExtensions.replace(sb.toString(), "\u0007", " ");
        return SlidesUtils.normalizeText(text);
    }

    @Override
    @Public
    public ComparisonCellBase[] toArray() {
        n<ComparisonCellBase> list = new n<>();
        for (hd cell : (Iterable<hd>) this.column) {
            list.addItem(new ComparisonCell(cell));
        }
        return (ComparisonCellBase[]) list.toArray(new ComparisonCellBase[list.size()]);
    }

    /**
     * @param array the one-dimensional Array that is the destination of the elements copied from ICollection. The Array must have zero-based indexing.
     * @param i     the zero-based index in array at which copying begins.
     */
    @Override
    @Public
    public void copyTo(Array array, int i) {
        n<ComparisonCellBase> list = new n<>();

        for (hd cell : (Iterable<hd>) this.column) {
            list.addItem(new ComparisonCell(cell));
        }

        Array cells = Array.bm(list.toArray(new ComparisonCellBase[list.size()]));
        cells.copyTo(array, i);
    }

    @Override
    @Public
    public Object getSyncRoot() {
        return this.column.getSyncRoot();
    }

    @Override
    @Public
    public boolean isSynchronized() {
        return this.column.isSynchronized();
    }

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
     * @return an enumerator that iterates through a collection.
     */
    @Override
    @Public
    public l iterator() {
        n<ComparisonCellBase> list = new n<>();

        for (hd cell : (Iterable<hd>) this.column) {
            list.addItem(new ComparisonCell(cell));
        }

        return list.bqE_2();
    }

    public ComparisonColumn(ip column) {
        this.setStyleChanges(new n<>());
        this.column = column;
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
     * Adds a comparison element to the set of child components.
     */
    @Override
    public void addChildComponent(ComparisonPresentationComponentBase cell) {
        this.children.addItem(cell);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        n<ComparisonPresentationComponentBase> list = new n<>();

        for (hd cell : (Iterable<hd>) this.column) {
            list.addItem(new ComparisonCell(cell));
        }

        return list;
    }

    @Override
    public Object getAsposeObject() {
        return this.column;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            sb.append(((ComparisonCellBase) iterator.next()).getTextFrame().getText()).append(" ");
        }
        return sb.toString();
    }
}
