package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.Array;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.a.l;
import com.belvovio.comparison.internal.c.a.s.hd;
import com.belvovio.comparison.internal.c.a.s.pq;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparer.PresentationComponentComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;

import java.util.Iterator;

/**
 * Deprecated Model class of slides row.
 */
@Deprecated
public class ComparisonRow extends ComparisonRowBase {
    private final pq rowModel;
    private final n<ComparisonPresentationComponentBase> children = new n<ComparisonPresentationComponentBase>();
    private n<com.belvovio.comparison.common.changes.StyleChangeInfo> changes = new n<com.belvovio.comparison.common.changes.StyleChangeInfo>();

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return changes;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeList) {
        changes = styleChangeList;
    }


    /**
     * Creates new slides row with <see cref="rowModel"/> underlying Aspose.Slides cells row.
     */
    @Public
    public ComparisonRow(double[] columnsWidth, double height) throws Exception {
        setStyleChanges(new n<>());
        ComparisonLogger.info("creating row.");
        rowModel = new vy().dXU().HS(0).dOq().a(0.0F, 0.0F, columnsWidth, new double[]{height}).dYH().HQ(0);
        ComparisonLogger.info("row was created.");
    }

    /**
     * Compares the source sequence of shapes with other sequence of to detect the differences.
     *
     * @param targetComponent Target compared component.
     * @param settings        Comparison settings.
     * @return Returns slides comparison result object.
     * @throws java.lang.Exception Throws when comparison fails.
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonRowBase targetComponent, SlidesComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing rows.");

        n<com.belvovio.comparison.common.changes.StyleChangeInfo> changes = new PresentationComponentComparer().compare(new ComparisonPresentationComponentBase[]{this}, new ComparisonPresentationComponentBase[]{targetComponent}, settings, new ComponentComparisonStrategy());

        SlidesCompareResult comparer = new SlidesCompareResult(settings, changes, 0, 3);

        ComparisonLogger.info("rows were compared.");

        return comparer;
    }

    /**
     * Gets <see cref="com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase"/> by specified <paramref name="index" />.
     *
     * @param index The zero based index to get the cell at.
     * @return slides row cell at the specified index.
     */
    @Override
    @Public
    public ComparisonCellBase getItem(int index) {
        return new ComparisonCell(rowModel.Ho(index));
    }

    /**
     * Calculated row height.
     *
     * @return Row height.
     */
    @Override
    @Public
    public double getHeight() {
        return rowModel.getHeight();
    }

    /**
     * Collects row cells
     *
     * @return Array of cells
     */
    @Override
    @Public
    public ComparisonCellBase[] toArray() {
        n<ComparisonCellBase> componentToArray = new n<ComparisonCellBase>();
        for (hd sourceCell : (Iterable<hd>) rowModel) {
            componentToArray.addItem(new ComparisonCell(sourceCell));
        }
        return componentToArray.toArray(new ComparisonCellBase[componentToArray.size()]);
    }

    /**
     * Returns row cells count.
     */
    @Override
    @Public
    public int size() {
        return rowModel.size();
    }

    /**
     * Copy row cells
     *
     * @param array      Target array
     * @param arrayIndex Startindex
     */
    @Override
    @Public
    public void copyTo(Array array, int arrayIndex) {
        n<ComparisonCellBase> collectionToCell = new n<ComparisonCellBase>();
        for (hd sourceCell : (Iterable<hd>) rowModel) {
            collectionToCell.addItem(new ComparisonCell(sourceCell));
        }
        Array.bm(collectionToCell.toArray(new ComparisonCellBase[collectionToCell.size()])).copyTo(Array.bm(array), arrayIndex);
    }

    /**
     * Returns sync root object
     */
    @Override
    @Public
    public Object getSyncRoot() {
        return rowModel.getSyncRoot();
    }

    /**
     * Indicates if object is synchronized
     */
    @Override
    @Public
    public boolean isSynchronized() {
        return rowModel.isSynchronized();
    }

    /**
     * Returns iterator over row cells
     */
    @Override
    @Public
    public l iterator() {
        n<ComparisonCellBase> componentToArray = new n<ComparisonCellBase>();
        for (hd sourceCell : (Iterable<hd>) rowModel) {
            componentToArray.addItem(new ComparisonCell(sourceCell));
        }
        return componentToArray.bqE_2();
    }

    private int type;

    /**
     * Returns row type
     */
    @Override
    @Public
    public int getType() {
        return type;
    }

    /**
     * Sets row type
     */
    @Override
    @Public
    public void setType(int value) {
        type = value;
    }

    public ComparisonRow(pq row) {
        setStyleChanges(new n<>());
        this.rowModel = row;
        setType(5);
    }

    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return children;
    }

    @Override
    public void addChildComponent(ComparisonPresentationComponentBase component) {
        children.addItem(component);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        n<ComparisonPresentationComponentBase> _posterity = new n<ComparisonPresentationComponentBase>();
        for (hd sourceCell : (Iterable<hd>) rowModel) {
            _posterity.addItem(new ComparisonCell(sourceCell));
        }
        return _posterity;
    }

    @Override
    public Object getAsposeObject() {
        return rowModel;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(((ComparisonCellBase) iterator.next()).getTextFrame().getText());
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    public String getTextFromSelectedCells(int[] selectedCellsInfo) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            if (SlidesTextUtils.contains(selectedCellsInfo, i)) {
                sb.append(getItem(i).getText());
                sb.append(" ");
            }
        }
        String selectedCellsTextLine = StringExtensions.replace(sb.toString(), "\u0007", " ");
        return SlidesTextUtils.normalizeText(selectedCellsTextLine);
    }
}
