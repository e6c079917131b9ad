package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.msMath;
import com.belvovio.comparison.internal.c.a.w.je;
import com.belvovio.comparison.internal.c.a.w.kj;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonColumn;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.contracts.nodes.IComparisonTable;
import com.belvovio.comparison.words.contracts.styles.TableStyle;
import com.belvovio.comparison.words.engine.NodeComparer;
import com.belvovio.comparison.words.styles.TableStyleProxy;

import java.util.List;

@Deprecated
public class ComparisonTable extends ComparisonCompositeNode implements IComparisonTable {
    private final kj table;
    private String cachedText = null;
    private IComparisonColumn[] columns = null;
    private TableStyle style;
    private int resultColumnsCount;
    private int resultRowCount;
    private int resultInsertedColumnsCount;
    private int resultInsertedRowCount;

    private n<Object> rowStyleList = new n<>();

    public ComparisonTable(kj node) {
        super(node);
        ComparisonLogger.info("creating new table.");
        this.table = node;
        setStyle(new TableStyleProxy(node));
        ComparisonLogger.info("table was created.");
    }

    @Public
    public ComparisonTable(double[] columnWidths, double[] rowHeights) throws Exception {
        this(WordsUtil.createTable());
        try {
            for ( double  rowHeight : rowHeights ) {
                je row = new je(table.gtt());
                row.gwU().setHeight(rowHeight);
                for ( double columnWidth : columnWidths ) {
                    com.belvovio.comparison.internal.c.a.w.n cell = new com.belvovio.comparison.internal.c.a.w.n(table.gtt());
                    cell.glm().setWidth(columnWidth);
                    cell.glm().setWrapText(true);
                    cell.glm().setFitText(false);
                    cell.glm().setBottomPadding(0.0);
                    cell.glm().setTopPadding(0.0);
                    cell.glm().setLeftPadding(0.0);
                    cell.glm().setRightPadding(0.0);
                    cell.glm().setOrientation(0);
                    cell.glm().setVerticalAlignment(0);
                    cell.glm().glv().setBackgroundPatternColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                    cell.glm().glv().setForegroundPatternColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                    cell.glm().glu().setLineWidth(0.0);
                    cell.glm().glu().setColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                    row.b(cell);
                }
                table.b(row);
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex.getMessage(), ex);
        }
    }

    @Public
    @Override
    public IWordsCompareResult compareWith(IComparisonTable table, WordsComparisonSettings settings) throws Exception {
        ComparisonLogger.info("comparing tables.");
        NodeComparer comparer = new NodeComparer();
        int[] progress = new int[] { 0 };
        n result = comparer.compare(new IComparisonNode[]{this},
                new IComparisonNode[]{table},settings,new DefaultNodeMatcher(),progress);
        WordsCompareResult compareResult = new WordsCompareResult(settings, result, progress, 20);
        ComparisonLogger.info("tables were compared.");
        return compareResult;
    }

    private String buildText()
    {
        StringBuilder stringBuilder = new StringBuilder();
        IComparisonRow[] rows = getRows();
        for ( IComparisonRow row : rows ) {
            ComparisonRow comparisonRow = (ComparisonRow)row;
            stringBuilder.append(comparisonRow.getText()).append(" ");
        }
        return WordsUtil.normalizeText(StringExtensions.replace(stringBuilder.toString(), "\u0007", " "));
    }

    private IComparisonColumn[] buildColumns()
    {
        try {
            double[][] cellWidth = new double[maxCellsPerRow()][];
            for ( int i = 0; i < cellWidth.length; i++ ) {
                cellWidth[i] = new double[table.gAz().getCount()];
            }

            // getting table cell width
            int rowIndex = 0;
            for ( je row : table.gAz()) {
                int cellIndex = 0;
                for ( com.belvovio.comparison.internal.c.a.w.n cell : row.gwT()) {
                    cellWidth[cellIndex][rowIndex] = cell.glm().getWidth();
                    cellIndex++;
                }
                rowIndex++;
            }

            // balancing cell length in all rows
            balanceColumns(cellWidth);

            // building columns
            n<IComparisonColumn> columns = new n<>();
            n<IComparisonCell>[] cells = new n[maxCellsPerRow()];
            int[] cellCounter = new int[table.gAz().getCount()];

            for ( int cellIndex = 0; cellIndex < cells.length; cellIndex++ ) {
                cells[cellIndex] = new n<>();
                for ( int i = 0; i < table.gAz().getCount(); i++ ) {
                    fillCell(new double[][][]{cellWidth}, new int[] {i}, new int[] {cellIndex},
                            new n[][]{cells}, new int[][]{cellCounter});
                }
            }

            for ( int cellIndex = 0; cellIndex < cells.length; cellIndex++ ) {
                columns.addItem(new ComparisonColumn((IComparisonCell[])cells[cellIndex].toArray(new IComparisonCell[cells[cellIndex].size()])));
            }

            return columns.toArray(new IComparisonColumn[columns.size()]);
        }
        catch ( Exception exception ) {
            ComparisonLogger.error(exception.getMessage(), exception);
            return new IComparisonColumn[0];
        }
    }

    private void fillCell(double[][][] cellWidth, int[] row, int[] cell,
                          n<IComparisonCell>[][] cells, int[][] cellCounter ) throws Exception {
        if ( com.belvovio.comparison.internal.c.a.m.b.b.C(Double.valueOf(cellWidth[0][cell[0]][row[0]]), 14) == -1 ) {
            cells[0][cell[0]].addItem(new ComparisonCell(5));
            cells[0][cell[0]].get_Item(cells[0][cell[0]].size() - 1).setHorizontalMerge(2);
        }
        else {
            if ( table.gAz().Qp(row[0]) == null ||
                    cellCounter[0][row[0]] >= table.gAz().Qp(row[0]).gwT().getCount() )
                return ;

            cells[0][cell[0]].add(new ComparisonCell(table.gAz().Qp(row[0]).gwT().NQ(cellCounter[0][row[0]])));

            cellCounter[0][row[0]] ++;

            if ( (cell[0] + 1 < cellWidth[0].length)
                    && (com.belvovio.comparison.internal.c.a.m.b.b.C(Double.valueOf(cellWidth[0][cell[0] + 1][row[0]]), 14) == -1) )
                cells[0][cell[0]].get_Item(cells[0][cell[0]].size() - 1).setHorizontalMerge(1);
        }
    }

    @Public
    @Override
    public TableStyle getStyle() {
        return style;
    }

    @Public
    @Override
    public void setStyle(TableStyle style) {
        this.style = style;
    }

    @Public
    @Override
    public IComparisonRow[] getRows() {
        n<IComparisonRow> rows = new n<IComparisonRow>();
        for (je row : table.gAz()) {
            rows.addItem(new ComparisonRow(row));
        }
        return rows.toArray(new IComparisonRow[rows.size()]);
    }

    @Public
    @Override
    public IComparisonColumn[] getColumns() {
        if ( columns == null )
            columns = buildColumns();
        return columns;
    }

    private int maxCellsPerRow()
    {
        int count = 0;
        IComparisonRow[] rows = getRows();
        for ( IComparisonRow row : rows ) {
            if ( count < row.getCount() )
                count = row.getCount();
        }
        return count;
    }

    private void balanceColumns(double[][] cellWidth)
    {
        double[] tableWidthInRow = new double[cellWidth[0].length];

        // calculate width for each row
        accumulateWidths(new double[][][]{cellWidth}, new double[][]{tableWidthInRow});

        // aligns last cell in row to right of the table
        double maxWidth = maximum(new double[][]{tableWidthInRow});
        for ( int rowIndex = 0; rowIndex < tableWidthInRow.length; rowIndex++ ) {
            if ( tableWidthInRow[rowIndex] < maxWidth ) {
                cellWidth[table.gAz().Qp(rowIndex).getCount() - 1][rowIndex] +=
                        maxWidth - tableWidthInRow[rowIndex];
            }
        }

        // align all columns to the left
        normalizeWidths(new double[][][] {cellWidth});

        for ( int comparisonRow = cellWidth.length - 1; comparisonRow >= 0; comparisonRow-- ) {
            for ( int secondRow = cellWidth[comparisonRow].length - 1; secondRow >= 0; secondRow-- ) {
                if ( com.belvovio.comparison.internal.c.a.m.b.b.C(Double.valueOf(cellWidth[comparisonRow][secondRow]), 14) == -1
                        && comparisonRow + 1 < cellWidth.length ) {
                    cellWidth[comparisonRow][secondRow] = cellWidth[comparisonRow + 1][secondRow];
                    cellWidth[comparisonRow + 1][secondRow] = -1;
                }
            }
        }
    }

    private void accumulateWidths(double[][][] cellWidth, double[][] totalWidth)
    {
        for ( int rowIndex = 0; rowIndex < totalWidth[0].length; rowIndex++ ) {
            for ( int cellIndex = 0; cellIndex < cellWidth[0].length; cellIndex++ ) {
                totalWidth[0][rowIndex] = msMath.P(totalWidth[0][rowIndex] + cellWidth[0][cellIndex][rowIndex], 2);
            }
        }
    }

    // aligns all columns to left side
    private void normalizeWidths(double[][][] cellWidth)
    {
        for ( int currentRow = 0; currentRow < cellWidth[0].length; currentRow++ ) {
            double nextRow = minimum(cellWidth[0][currentRow]);
            for ( int cellIndex = 0; cellIndex < cellWidth[0][currentRow].length; cellIndex++ ) {
                if ( cellWidth[0][currentRow][cellIndex] > nextRow + 1 ) {
                    cellWidth[0][currentRow][cellIndex] = msMath.P(cellWidth[0][currentRow][cellIndex] - nextRow, 2);
                    for ( int colIndex = cellWidth[0].length - 1; colIndex >= currentRow; colIndex-- ) {
                        if ( colIndex > 0 ) {
                            cellWidth[0][colIndex][cellIndex] = cellWidth[0][colIndex - 1][cellIndex];
                        }
                    }
                    cellWidth[0][currentRow][cellIndex] = -1;
                }
            }
        }
    }

    private double maximum(double[][] vector)
    {
        double max = 0.0;
        for ( int i = 0; i < vector[0].length; i++ ) {
            if ( vector[0][i] > max )
                max = vector[0][i];
        }
        return max;
    }

    private double minimum(double[] vector)
    {
        double min = vector[0];
        for ( double value : vector ) {
            if ( min > value )
                min = value;
        }
        return min;
    }

    @Public
    @Override
    public String getText() {
        cachedText = null;
        if ( cachedText == null ) {
            cachedText = buildText();
        }
        return cachedText;
    }

    @Public
    @Override
    public int getResultColumnsCount() {
        return resultColumnsCount;
    }

    @Public
    @Override
    public void setResultColumnsCount(int value) {
        this.resultColumnsCount = value;
    }

    @Public
    @Override
    public int getResultRowCount() {
        return resultRowCount;
    }

    @Public
    @Override
    public void setResultRowCount(int value) {
        this.resultRowCount = value;
    }

    @Public
    @Override
    public int getResultInsertedColumnsCount() {
        return resultInsertedColumnsCount;
    }

    @Public
    @Override
    public void setResultInsertedColumnsCount(int value) {
        this.resultInsertedColumnsCount = value;
    }

    @Public
    @Override
    public int getResultInsertedRowCount() {
        return resultInsertedRowCount;
    }

    @Public
    @Override
    public void setResultInsertedRowCount(int value) {
        this.resultInsertedRowCount = value;
    }

    @Public
    @Override
    public List<Object> getRowStyles() {
        return n.e(getRowStyleList());
    }

    public n<Object> getRowStyleList() {
        return rowStyleList;
    }

    @Public
    @Override
    public void setRowStyles(List<Object> styles) {

        setRowStyleList(n.p(styles));
    }

    public void setRowStyleList(n<Object> rowStyleList) {
        this.rowStyleList = rowStyleList;
    }
}
