package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.w.aw;
import com.belvovio.comparison.internal.c.a.w.je;
import com.belvovio.comparison.internal.c.a.w.kj;
import com.belvovio.comparison.internal.c.a.w.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.DefaultNodeMatcher;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.comparers.NodeComparer;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonColumn;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

/**
 * Deprecated class.
 */
@Deprecated
public class ComparisonColumn extends ComparisonNode implements IComparisonColumn {
    private IComparisonCell[] cells;

    private kj nativeTable;
    private String cachedText;
    private String cachedSelectedText = null;
    private int[] selectedIndexes = new int[0];

    private kj getNativeTable() {
        return this.nativeTable;
    }

    private String joinCellTexts() throws Exception {
        StringBuilder stringBuilder = new StringBuilder();

        for (IComparisonCell cell : this.getCells()) {
            stringBuilder.append(" ");
            stringBuilder.append(cell.getText());
        }

        return WordsUtil.normalizeText(StringExtensions.replace(stringBuilder.toString(), "\u0007", " "));
    }

    private String joinSelectedCellTexts(int[] selectedIndexes) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < this.getCells().length; i++) {
            if (WordsUtil.contains(selectedIndexes, i)) {
                stringBuilder.append(this.getCells()[i].getText());
                stringBuilder.append(" ");
            }
        }

        return WordsUtil.normalizeText(StringExtensions.replace(stringBuilder.toString(), "\u0007", " "));
    }

    public ComparisonColumn(IComparisonCell[] cells) {
        this.cells = cells;
    }

    @Public
    public ComparisonColumn(double width, double[] heights) throws Exception {
        try {
            ComparisonLogger.info("creating new column.");

            this.nativeTable = new kj(new aw());

            for (double height : heights) {
                je row = new je(this.getNativeTable().gtt());
                row.gwU().setHeight(height);
                n cell = new n(this.getNativeTable().gtt());
                cell.glm().setWidth(width);
                row.b(cell);
                this.getNativeTable().b(row);
            }

            this.cells = new IComparisonCell[this.getNativeTable().gAz().getCount()];

            int index = 0;
            for (je row : getNativeTable().gAz()) {
                this.cells[index] = new ComparisonCell(row.gwT().NQ(0));
                index++;
            }

            ComparisonLogger.info("column was created.");
        } catch (Exception e) {
            ComparisonLogger.error(e.getMessage(), e);
        }
    }

    @Override
    @Public
    public IWordsCompareResult compareWith(IComparisonColumn comparedColumn, WordsComparisonSettings comparisonSettings) throws Exception {
        ComparisonLogger.info("comparing columns.");

		NodeComparer comparer = new NodeComparer();
		int[] counter = new int[] { 0 };
		com.belvovio.comparison.internal.c.a.m.System.a.a.n changes = comparer.compare(new IComparisonNode[] { this }, new IComparisonNode[] { comparedColumn }, comparisonSettings, new DefaultNodeMatcher(), counter);
		WordsCompareResult compareResult = new WordsCompareResult(comparisonSettings, changes, counter, 20);

        ComparisonLogger.info("columns were compared.");
        return compareResult;
    }

    @Override
    @Public
    public IComparisonCell[] getCells() {
        return cells;
    }

    @Override
    @Public
    public String getText() throws Exception {
        if (this.cachedText == null) {
            this.cachedText = joinCellTexts();
        }

        return this.cachedText;
    }

    @Override
    @Public
    public String getTextFromSelectedCells(int[] selectedCellsIndexes) throws Exception {
        if (this.cachedSelectedText == null || this.selectedIndexes != selectedCellsIndexes) {
            this.cachedSelectedText = joinSelectedCellTexts(selectedCellsIndexes);
            this.selectedIndexes = selectedCellsIndexes;
        }

        return this.cachedSelectedText;
    }

    @Override
    @Public
    public int getComparisonNodeType() {
        return 39;
    }
}
