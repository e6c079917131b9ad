package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.w.je;
import com.belvovio.comparison.internal.c.a.w.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.compare.NodeComparer;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.styles.ComparisonRowStyle;

/**
 * WordsComparison row.
 * 
 * @deprecated
 * @see com.belvovio.comparison.words.contracts.nodes.IComparisonRow
 */
@Deprecated
public class ComparisonRow extends ComparisonCompositeNode implements IComparisonRow
{
    private final je wrappedRow;
    private String text = null;
    private String selectedCellsText = null;
    private int[] selectedCells = new int[]{};
    private com.belvovio.comparison.words.contracts.styles.RowStyle style;
    private String buildText()
    {
        StringBuilder sb = new StringBuilder();
        for(n cell : this.wrappedRow.gwT())
        {
            sb.append(" ");
            sb.append(cell.getText());
        }
        return WordsUtil.normalizeText(StringExtensions.replace(sb.toString(), "\u0007", " "));
    }
    private String buildSelectedCellsText(int[] selectedCells)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.wrappedRow.gwT().getCount(); i++)
        {
            if (WordsUtil.contains(selectedCells, i))
            {
                sb.append(this.wrappedRow.gwT().NQ(i).getText());
                sb.append(" ");
            }
        }
        return WordsUtil.normalizeText(StringExtensions.replace(sb.toString(), "\u0007", " "));
    }
    /**

     Initializes a new instance of the {@link ComparisonRow} class.
     @param wrappedRow Wrapped row.

     */

    public ComparisonRow(je wrappedRow)
    {
    	super(wrappedRow);
        ComparisonLogger.info("creating new row.");
        this.wrappedRow = wrappedRow;
        this.setStyle(new ComparisonRowStyle(wrappedRow));
        ComparisonLogger.info("row was created.");
    }
    /**

     Initializes a new instance of the {@link ComparisonRow} class.
     * @param columns Column widths.
     * @param rowHeight Row height.
     * @throws Exception throws it
     */
    @Public
    public ComparisonRow(double[] columns, double rowHeight) throws Exception
    {
        this(WordsUtil.createRow());
        try
        {
        	wrappedRow.gwU().setHeight(rowHeight);
            for(double width : columns)
            {
                n comparisonCell = new n(wrappedRow.gtt());
                comparisonCell.glm().setWidth(width);
                comparisonCell.glm().setWrapText(true);
                comparisonCell.glm().setFitText(false);
                comparisonCell.glm().setBottomPadding(0);
                comparisonCell.glm().setTopPadding(0);
                comparisonCell.glm().setLeftPadding(0);
                comparisonCell.glm().setRightPadding(0);
                comparisonCell.glm().setOrientation(0);
                comparisonCell.glm().setVerticalAlignment(0);
                comparisonCell.glm().glv().setBackgroundPatternColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                comparisonCell.glm().glv().setForegroundPatternColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                comparisonCell.glm().glu().setLineWidth(0);
                comparisonCell.glm().glu().setColor(new com.belvovio.comparison.internal.c.a.m.System.d.b().brq());
                wrappedRow.b(comparisonCell);
            }
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex.getMessage(), ex);
        }
    }
    /**

     Compares row with another row using settings.
     * @param row Another row.
     * @param comparisonSettings Settings that will be used to compare.
     * @throws Exception throws it
     * @return WordsComparison result.
     */
    @Override
    @Public
    public IWordsCompareResult compareWith(IComparisonRow row, WordsComparisonSettings comparisonSettings) throws Exception
    {
        ComparisonLogger.info("comparing rows.");
        NodeComparer comparer = new NodeComparer();
        int[] outRevisionsCount = new int[]{0};
        com.belvovio.comparison.internal.c.a.m.System.a.a.n revisions = comparer.compare(new IComparisonNode[]{ this }, new IComparisonNode[]{ row }, comparisonSettings, new DefaultNodeMatcher(), outRevisionsCount);
        WordsCompareResult result = new WordsCompareResult(comparisonSettings, revisions, outRevisionsCount, 20);
        ComparisonLogger.info("rows were compared.");
        return result;
    }
    /**
     * Gets the row style (font style, border style and shading style).
     *
     * @return Row style.
     */
    @Override
    @Public
    public com.belvovio.comparison.words.contracts.styles.RowStyle getStyle()
    {
        return this.style;
    }

    /**
     * Sets the row style
     *
     * @param value row style
     */
    @Override
    @Public
    public void setStyle(com.belvovio.comparison.words.contracts.styles.RowStyle value)
    {
        this.style = value;
    }

    @Override
    /**

     Gets row cells.

     @return Row cells.
     */
    @Public
    public IComparisonCell[] getCells() throws Exception
    {
        com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonCell> comparisonCells = new com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonCell>();
        for(n comparisonCell : this.wrappedRow.gwT())
        {
            comparisonCells.addItem(new ComparisonCell(comparisonCell));
        }
        return comparisonCells.toArray(new IComparisonCell[comparisonCells.size()]);
    }
    @Override
    /**

     Gets human readable text.

     @return Text that represents row.
     */
    @Public
    public String getText()
    {
        if (this.text == null)
        {
            this.text = this.buildText();
        }
        return this.text;
    }
    /**

     Gets human readable text from specific cells.

     @return Text that represents row.
     */
    @Override
    @Public
    public String getTextFromSelectedCells(int[] cellIndexes)
    {
        if ((this.selectedCellsText == null) || (this.selectedCells != cellIndexes))
        {
            this.selectedCellsText = this.buildSelectedCellsText(cellIndexes);
            this.selectedCells = cellIndexes;
        }
        return this.selectedCellsText;
    }
}
