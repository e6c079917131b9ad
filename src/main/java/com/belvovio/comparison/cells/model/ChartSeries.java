/*
 * Wraps a chart series object `li` as a formula change. The constructor splits the series
 * reference into a data range, builds one ChartPoint per series point together with the name of
 * its sheet cell, reads an optional category range, and then flags matching cells of the first
 * sheet as labels. Points back both getFormulaItems and getChildren, and the cell names back
 * getFormulaNames. The constructor's order matters: the points list must exist before parseFormula
 * adds to it, and labels must be filled before markLabelCells reads them.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.FormulaChange;
import com.belvovio.comparison.cells.model.changes.FormulaItem;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.CellCollection;
import com.belvovio.comparison.internal.sheet.layout.li;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents Series of Chart Element
 */
public class ChartSeries extends FormulaChange
{

	/**
	 * Source series; getText, setText and getContent all delegate to or return this object.
	 */
	private final li series;

	private List<FormulaItem> points;
	private java.util.List<java.lang.String> labels;
	private String dataRange; // Contains series cell range "E14:E25"
	private String categoryRange; // Contains contants cell range "D2:D12"
	private String nameFormula;
	private String valuesFormula;

	public ChartSeries(li r, CellCollection mainSheet, List<CellSheet> sheetSet) {
		series = r;

		// Must run before parseFormula, which appends to this list through getFormulaItems.
		setPoints(new ArrayList<FormulaItem>());

		setStyleChanges(new ArrayList<>());
		parseFormula(mainSheet);
		markLabelCells(sheetSet);
	}

	@Override
	public String getDescription() {
		return "Series";
	}

	@Override
	public final List<FormulaItem> getFormulaItems() {
		return points;
	}

	public final void setPoints(List<FormulaItem> value) {
		points = value;
	}

	@Override
	public java.util.List<java.lang.String> getFormulaNames() {
		return labels;
	}

	public void setFormulaNames(java.util.List<java.lang.String> value) {
		labels = value;
	}

	@Override
	public String getText() {
		return series.getName();
	}

	@Override
	public void setText(String value) {
		series.setName(value);
	}

	@Override
	public Object getContent() {
		return series;
	}

	public String getDataRange() {
		return dataRange;
	}

	public void setDataRange(String value) {
		dataRange = value;
	}

	@Override
	public String getOldFormula() {
		return categoryRange;
	}

	public void setCategoryRange(String value) {
		categoryRange = value;
	}

	@Override
	public String getCurrentFormula() {
		return nameFormula;
	}

	@Override
	public void setCurrentFormula(String value) {
		nameFormula = value;
	}

	@Override
	public String getNewFormula() {
		return valuesFormula;
	}

	@Override
	public void setOldFormula(String value) {
		valuesFormula = value;
	}

	@Override
	public java.util.List<ComparisonChange> getChildren() {
		// A fresh list each call, so callers that add to it leave the points list unchanged.
		java.util.List<ComparisonChange> list = new java.util.ArrayList<ComparisonChange>();
		list.addAll(getFormulaItems());

		return list;
	}

	private void parseFormula(CellCollection set) {
		// Labels start empty on every parse; with no ':' in the reference they stay empty and
		// markLabelCells flags nothing.
		setFormulaNames(new java.util.ArrayList<String>());

		// removes the "=<sheet>!" prefix of a reference
		String reValues = "=(.*)!";

		// Only references that contain ':' are parsed; otherwise points, labels, dataRange and
		// categoryRange keep their initial values.
		if (this.series.Ix().contains(":")) {
			ComparisonLogger.trace("e016846822e5 - [REGEX] pattern: '{}', value: '{}', replacement: '{}'", ( reValues ), series.Ix(), StringHelper.uNY );
			this.setDataRange( com.belvovio.comparison.internal.c.a.b.a.regex.i.O(series.Ix(), reValues, StringHelper.uNY).replace("$", StringHelper.uNY));
			// For "E14:E25", index is 3, so the start is "E14" and the end is "E25".
			int index = this.getDataRange().indexOf(':');

			// The start cell's dt() and ds() are the base coordinates that each point offset is
			// added to.
			WorksheetCell rangeFromMatch = set.dZ(this.getDataRange().substring(0, index));
			// Compares only the first character of the start cell's name with that of the end
			// reference, so "E14" against "E25" ('E' and 'E') takes this branch and steps dt().
			if (rangeFromMatch.getName().charAt(0) == (this.getDataRange().substring(index + 1)).charAt(0)) // horizontal points (vertical series)
		{
				// The point count comes from the series' own collection Io(), not from the length
				// of the range.
				for (int i = 0; i < series.Io().getCount(); i++) {
					String str1 = set.v(rangeFromMatch.dt() + i, rangeFromMatch.ds()).getName();
					this.getFormulaNames().add(str1);
					// Label and item are added together, so index i in labels matches index i in
					// points.
					this.getFormulaItems().add(new ChartPoint(series.Io().cI(i), set.v(rangeFromMatch.dt() + i, rangeFromMatch.ds()).mZ(), str1));
				}
			} else// vertical points (horizontal series)
			{
				for (int i = 0; i < series.Io().getCount(); i++) {
					String str2 = set.v(rangeFromMatch.dt(), rangeFromMatch.ds() + i).getName();
					this.getFormulaNames().add(str2);
					this.getFormulaItems().add(new ChartPoint(series.Io().cI(i), set.v(rangeFromMatch.dt(), rangeFromMatch.ds() + i).mZ(), str2));
				}
			}

			// With no ea() value, categoryRange stays null.
			if (this.series.ea() != null) {
				ComparisonLogger.trace("888caac6bdf3 - [REGEX] pattern: '{}', value: '{}', replacement: '{}'", ( reValues ), series.ea(), StringHelper.uNY );
				String str = com.belvovio.comparison.internal.c.a.b.a.regex.i.O(this.series.ea(), reValues, StringHelper.uNY);
				this.setCategoryRange(StringHelper.O( str, "$", StringHelper.uNY));
			}
		}
	}

	// flags the sheet cells that hold the series labels
	private void markLabelCells(java.util.List<CellSheet> sheetSet) {
		// Only the first sheet in sheetSet is scanned; an empty set makes get(0) throw
		// IndexOutOfBoundsException.
		for (CellChange c : sheetSet.get(0).getCells()) {
			for (String l : this.getFormulaNames()) {
				// Objects.equals tolerates null names, and break stops after the first matching
				// label for this cell.
				if (Objects.equals(c.getCellName(), l)) {
					c.setLabel(true);
					break;
				}
			}
		}
	}
}
