package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.CellsCompareResult;
import com.belvovio.comparison.cells.ComparisonCreator;
import com.belvovio.comparison.cells.comparer.CellsComparer;
import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonStyleBase;
import com.belvovio.comparison.cells.style.ComparisonFont;
import com.belvovio.comparison.cells.style.ComparisonStyle;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.c.df;
import com.belvovio.comparison.internal.c.a.c.u;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Class contain properties of one cell
 */
@Deprecated
public class ComparisonCell extends ComparisonCellBase {

	private u cell;
	private int row;
	private int column;
	private final String text;

	@Public
	public ComparisonCell(u asposeCell) {
		// Row and column are copied once. Later changes go only through setRowAndColumn, not the
		// underlying cell.
		row = asposeCell.getRow();
		column = asposeCell.getColumn();
		// cell must be assigned before createRuns, which reads it.
		cell = asposeCell;
		runs2 = createRuns();
		// A null value gives StringExtensions.gbG instead of asking the cell for its display
		// string.
		if (asposeCell.getValue() != null) {
			text = asposeCell.getDisplayStringValue();
		} else {
			text = StringExtensions.gbG;
		}
	}

	/**
	 * This constructor leaves cell and runs2 null and sets text to "".
	 */
	@Public
	public ComparisonCell() {text = "";}

	/**
	 * Return column index of cell
	 */
	@Override
	@Public
	public int getColumn() {return column;}

	/**
	 * Wrapper for the underlying cell's isStyleSet
	 * @return true if the style is set
	 */
	@Override
	public boolean isStyleSet() throws Exception {
		// Any failure in the underlying call is logged and reported as false.
		boolean value = false;
		try {
			value = cell.isStyleSet();
		}
		catch (Exception ex) {
			ComparisonLogger.error(ex);
		}
		return value;
	}

	/**
	 * Wrapper for the underlying cell's name
	 * @return value of name property
	 */
	@Override
	@Public
	public String getName() throws Exception {
		// On failure, the error is logged and StringExtensions.gbG is returned instead of a name.
		String name = StringExtensions.gbG;
		try {
			name = cell.getName();
		}
		catch (Exception ex) {
			ComparisonLogger.error(ex);
		}
		return name;
	}

	/**
	 * Return row index of cell
	 */
	@Override
	@Public
	public int getRow() {return row;}

	/**
	 * Return value of cell
	 */
	@Override
	public Object getValue() throws Exception {
		// A null result can mean either no value or a logged failure.
		Object value = null;
		try {
			value = cell.getValue();
		}
		catch (Exception ex) {
			ComparisonLogger.error(ex);
		}
		return value;
	}

	/**
	 * Return cell style
	 */
	@Override
	@Public
	public ComparisonStyleBase getStyle() {return new ComparisonStyle(cell, true);}

	/**
	 * This method compares current cell with comparearToCell and returns the result of comparison
	 *
	 * @param comparearToCell Compared cell
	 * @param comparisonSettings Settings for comparison of cells
	 */
	@Override
	@Public
	public ICellsCompareResult compareWith(ComparisonCellBase comparearToCell, CellsComparisonSettings comparisonSettings) throws Exception {
		// The single cells are wrapped in one-element arrays so the array-based comparer can be
		// reused.
		ComparisonCell[] sourceCell = {this};
		ComparisonCellBase[] targetCell = {comparearToCell};
		n changes = new CellsComparer().compare(sourceCell, targetCell, comparisonSettings, new ComparisonCreator(), true);
		return new CellsCompareResult(comparisonSettings, changes, 0, 6);
	}

	@Override
	public void setRowAndColumn(int row, int column) {
		// Only the stored indexes change. The wrapped cell keeps its own position.
		this.row = row;
		this.column = column;
	}

	/**
	 * Creates the Runs collection representing this cell
	 *
	 */
	private ComparisonRunBase[] createRuns() {
		// Builds one run per rich-text run, or a single run for the whole display string when
		// there are none.
		n<ComparisonRun> comparisonRuns = new n<ComparisonRun>();
		df[] rtfRuns = cell.Ah();

		if (rtfRuns != null) {
			for (df rtfRun : rtfRuns) {
				// Each run's text is cut from the display string by start index and length. For
				// example, "Hello World" with start 6 and length 5 gives "World".
				String plainText = StringExtensions.substring(cell.getDisplayStringValue(), rtfRun.getStartIndex(), rtfRun.getLength());

				comparisonRuns.addItem(new ComparisonRun(new ComparisonFont(rtfRun.zc()), plainText, 5));
			}
		} else {
			// With no rich-text runs, the font comes from the cell's style, and the run text is
			// the full display string.
			ComparisonFont cf = new ComparisonFont(cell.zY().zc());
			comparisonRuns.addItem(new ComparisonRun(cf, cell.getDisplayStringValue(), 5));
		}

		// Runs keep the order in which the rich-text runs were returned.
		return comparisonRuns.toArray(new ComparisonRun[comparisonRuns.size()]);
	}

	/**
	 * Return format runs of a cell.
	 */
	private ComparisonRunBase[] runs2;

	@Override @Public public ComparisonRunBase[] getRuns() {return runs2;}

	/**
	 * Assign new Format runs to a cell.
	 */
	@Override @Public public void setRuns(ComparisonRunBase[] value) {
		runs2 = value;
	}

	/**
	 * Return text in cell
	 */
	@Override
	@Public
	public String getText() {return text;}

	@Override
	public Object getAsposeObject() {return cell;}

	/**
	 * Get childs of cell
	 */
	@Override
	@Public
	public List<ComparisonNodeBase> getChildNodes() {return n.e(collectRuns());}

	/**
	 * Builds a fresh list on each call, so adding to it does not change runs2.
	 */
	n<ComparisonNodeBase> collectRuns() {
		n<ComparisonNodeBase> nodes = new n<ComparisonNodeBase>();
		for (ComparisonRunBase run : runs2) {
			nodes.addItem(run);
		}

		return nodes;
	}

}
