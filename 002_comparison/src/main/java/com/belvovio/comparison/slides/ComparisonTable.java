package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.hd;
import com.belvovio.comparison.internal.c.a.s.ip;
import com.belvovio.comparison.internal.c.a.s.pq;
import com.belvovio.comparison.internal.c.a.s.rd;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparers.PresentationComponentsComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;
import com.belvovio.comparison.slides.contracts.styles.ShapeStyle;

import java.util.List;

/**
 * A representation of a table
 */
@Deprecated
public class ComparisonTable extends ComparisonTableBase {
    /**
     * The wrapped table. Size, position, rows, columns and cells all read from or write through
     * it, so this class keeps no copy of the geometry.
     */
    private final rd table;
    /**
     * setStyleChanges swaps in the given list object rather than copying it. Both constructors
     * start it as an empty list.
     */
    private n<StyleChangeInfo> styleChanges = new n<>();
    /**
     * Both constructors set this to 5, and setType can overwrite it later.
     */
    private int type;
    private ShapeStyle style;
    /**
     * loadRows and loadColumns build wrappers on first use, while their field is still null.
     */
    private n<ComparisonRowBase> rows = null;
    private n<ComparisonColumnBase> columns = null;
    private final n<ComparisonPresentationComponentBase> components = new n<>();
    /**
     * Cell texts and tags are held only here, stored and returned by reference. They are not
     * derived from the wrapped table.
     */
    private String[][] cellTexts;
    private String[][] cellTextsAlt;

    /**
     * The margin lists are stored as given. Each setter replaces the whole list object.
     */
    private n<Double> marginLeft = new n<>();
    private n<Double> marginRight = new n<>();
    private n<Double> marginTop = new n<>();
    private n<Double> marginBottom = new n<>();

    /**
     * Gets style changes.
     *
     * @return The style change list.
     */
    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    /**
     * Sets style changes.
     *
     * @param value The style change list.
     */
    @Override
    public void setStyleChanges(n<StyleChangeInfo> value) {
        // The given list is stored itself, with no copy.
        styleChanges = value;
    }

    /**
     * Initializes a new instance of the ComparisonTable class.
     *
     * @param width    The width.
     * @param height   The height.
     * @param colWidth The col width.
     * @param rowWidth The row width.
     */
    @Public
    public ComparisonTable(float width, float height, double[] colWidth, double[] rowWidth) {
        // Logging brackets the table creation, so a failure while building leaves only the first
        // message. No style is set here, so getStyle returns null for a table made this way.
        setStyleChanges(new n<StyleChangeInfo>());
        ComparisonLogger.info("creating table.");

        this.table = new vy().dXU().HS(0).dOq().a(width, height, colWidth,
                rowWidth);
        this.setType(5);
        ComparisonLogger.info("table was created.");
    }

    /**
     * Gets the component type.
     *
     * @return The component type.
     */
    @Override
    @Public
    public int getType() {
        return this.type;
    }

    /**
     * Sets the component type.
     *
     * @param value The component type.
     */
    @Override
    @Public
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Gets the table width.
     *
     * @return The table width.
     */
    @Override
    @Public
    public float getWidth() {
        return this.table.getWidth();
    }

    /**
     * Sets the table width.
     *
     * @param value The table width.
     */
    @Override
    @Public
    public void setWidth(float value) {
        this.table.setWidth(value);

    }

    /**
     * Gets the table height.
     *
     * @return The table height.
     */
    @Override
    @Public
    public float getHeight() {
        return this.table.getHeight();
    }

    /**
     * Sets the table height.
     *
     * @param value The table height.
     */
    @Override
    @Public
    public void setHeight(float value) {
        this.table.setHeight(value);
    }

    /**
     * Gets the x-coordinate of the table.
     *
     * @return The x-coordinate of the table.
     */
    @Override
    @Public
    public float getX() {
        return this.table.getX();
    }

    /**
     * Sets the x-coordinate of the table.
     *
     * @param value The x-coordinate of the table.
     */
    @Override
    @Public
    public void setX(float value) {
        this.table.setX(value);
    }

    /**
     * Gets the y-coordinate of the table.
     *
     * @return The y-coordinate of the table.
     */
    @Override
    @Public
    public float getY() {
        return this.table.getY();
    }

    /**
     * Sets the y-coordinate of the table.
     *
     * @param value The y-coordinate of the table.
     */
    @Override
    @Public
    public void setY(float value) {
        this.table.setY(value);
    }

    /**
     * Gets the table style.
     *
     * @return The table style.
     */
    @Override
    @Public
    public ShapeStyle getStyle() {
        return this.style;
    }

    /**
     * Sets the table style.
     *
     * @param value The table style.
     */
    @Override
    @Public
    public void setStyle(ShapeStyle value) {
        this.style = value;

    }

    /**
     * Gets list of table rows.
     *
     * @return List of table rows.
     */
    @Override
    @Public
    public List<ComparisonRowBase> getRows() {
        return n.e(this.loadRows());
    }

    /**
     * Loads list of table rows.
     *
     * @return List of table rows.
     */
    @Override
    public n<ComparisonRowBase> loadRows() {
        if (this.rows == null) {
            this.rows = new n<>();
            // One row wrapper is added per row, in the order the table yields them.
            for (pq row : this.table.dYH()) {
                this.rows.addItem(new ComparisonRow(row));
            }

        }
        return this.rows;
    }

    /**
     * Gets list of table columns.
     *
     * @return List of table columns.
     */
    @Override
    @Public
    public List<ComparisonColumnBase> getColumns() {
        return n.e(this.loadColumns());
    }

    /**
     * Loads list of table columns.
     *
     * @return List of table columns.
     */
    @Override
    public n<ComparisonColumnBase> loadColumns() {
        if (this.columns == null) {
            this.columns = new n<>();
            for (ip column : this.table.dYI()) {
                this.columns.addItem(new ComparisonColumn(column));
            }
        }
        return this.columns;
    }

    /**
     * Gets a cell by index.
     *
     * @param i  Column index.
     * @param i1 Row index.
     * @return A cell.
     */
    @Override
    @Public
    public ComparisonCellBase getItem(int i, int i1) {
        // A new wrapper is built on every call, so two calls with the same indices return distinct
        // objects. The indices are passed through in the order given.
        return new ComparisonCell(this.table.fR(i, i1));
    }

    /**
     * Compares with another table.
     *
     * @param comparable         Table for comparison.
     * @param comparisonSettings The comparison settings.
     * @return Comparison result.
     * @throws Exception
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonTableBase comparable, SlidesComparisonSettings comparisonSettings)
            throws Exception {
        ComparisonLogger.info("comparing tables.");
        // This table and the other one are passed as one-element arrays, so a table goes through
        // the same comparer as any other component.
        n<ComparisonPresentationComponentBase> changes = new PresentationComponentsComparer().compare(
                new ComparisonPresentationComponentBase[]{this},
                new ComparisonPresentationComponentBase[]{comparable},
                comparisonSettings, new CompositePresentationComponentEqualityComparer());

        // Every table comparison builds its result with the same two fixed numbers.
        ISlidesCompareResult result = new SlidesCompareResult(comparisonSettings, changes, 0, 3);

        ComparisonLogger.info("tables were compared.");

        return result;
    }

    /**
     * Gets all cell texts as jagged two dimensional array.
     *
     * @return All cell texts
     */
    @Override
    public String[][] getCellTexts() {
        return this.cellTexts;
    }

    /**
     * Sets all cell texts from jagged two dimensional array.
     *
     * @param value All cell texts
     */
    @Override
    public void setCellTexts(String[][] value) {
        this.cellTexts = value;
    }

    /**
     * Returns the array stored by setCellTags, by reference. It is null until that setter is
     * called.
     */
    @Override
    public String[][] getCellTags() {
        return this.cellTextsAlt;
    }

    /**
     * Sets all cell tags from jagged two dimensional array.
     *
     * @param value All cell tags
     */
    @Override
    public void setCellTags(String[][] value) {
        this.cellTextsAlt = value;
    }

    /**
     * Wraps an existing table. Unlike the other constructor, it builds a style from the table and
     * logs nothing.
     */
    public ComparisonTable(rd table) {
        this.setStyleChanges(new n<StyleChangeInfo>());
        this.setStyle(new com.belvovio.comparison.slides.styles.ComparisonShapeStyle(table));
        this.table = table;

        this.setType(5);
    }

    @Override
    public n<ComparisonCellBase> loadCells() {

        // collect every cell of the table
        n<ComparisonCellBase> comparisonCells = new n<ComparisonCellBase>();

        // The outer loop runs over columns and the inner one over rows, so cells come column by
        // column. For 2 columns and 3 rows, 6 wrappers are added, and the column counter is passed
        // first.
        for (int i = 0; i < this.table.dYI().size(); i++) {
            for (int j = 0; j < this.table.dYH().size(); j++) {
                comparisonCells.add(new ComparisonCell(this.table.fR(i, j)));
            }
        }
        return comparisonCells;
    }

    @Override
    public n<Double> getLeftMargins() {
        return this.marginLeft;
    }

    @Override
    public void setLeftMargins(n<Double> value) {
        this.marginLeft = value;
    }

    @Override
    public n<Double> getTopMargins() {
        return this.marginTop;
    }

    @Override
    public void setTopMargins(n<Double> value) {
        this.marginTop = value;
    }

    @Override
    public n<Double> getRightMargins() {
        return this.marginRight;
    }

    @Override
    public void setRightMargins(n<Double> value) {
        this.marginRight = value;
    }

    @Override
    public n<Double> getBottomMargins() {
        return this.marginBottom;
    }

    @Override
    public void setBottomMargins(n<Double> value) {
        this.marginBottom = value;
    }

    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return components;
    }

    @Override
    public void addChildComponent(ComparisonPresentationComponentBase item) {
        this.components.addItem(item);
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        n<ComparisonPresentationComponentBase> list =
                new n<ComparisonPresentationComponentBase>();

        // Same column-by-column order as loadCells, but it walks the cells each column yields
        // instead of indexing the grid.
        for (ip col : this.table.dYI()) {
            for (hd cell : col) {
                list.addItem(new ComparisonCell(cell));
            }
        }

        return list;
    }

    @Override
    public Object getAsposeObject() {
        return this.table;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();

        // lets iterate through rows and columns in order to get text from the table
        for (int i = 0; i < this.getRows().size(); i++) {
            for (int j = 0; j < this.getRows().get(i).size(); j++) {
                sb.append(this.getRows().get(i).getItem(j).getTextFrame().getText());
                sb.append(" ");
            }
        }

        return sb.toString();
    }
}
