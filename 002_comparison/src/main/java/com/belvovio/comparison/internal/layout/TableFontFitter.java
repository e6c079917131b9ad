package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;

/// Ensures that the columns in a table would not exceed the page width,
/// decreasing the font size until the table fits the available width and height.
public final class TableFontFitter extends RequestHandler {
	public TableFontFitter(Element2 owner) {
		super(owner);
	}

	@Override
	public final void execute(FontState elementState, PdfDocument visualContext, Section2 nextStep) {
		Table table;
		// Available width is the element size less the left and right margins.
		TableColumnLayout.buildCellGrid(table = (Table) owner);
		float totalSpace = elementState.size - elementState.margins.getLeft() - elementState.margins.getRight();

		// set columns widths to equal values

		float columnWidth = totalSpace / table.columnCount;

		if (measureTable(table) > totalSpace) {
			setColumnsWidth(visualContext, table, columnWidth);
		}

		// if the table still doesn't fit, decrease font and retry.
		// give up once the font size reaches zero.

		while (measureTable(table) > totalSpace) {
			table.getFont().setFontSize(table.getFont().getFontSize() - 1);
			// The check comes after the decrement, so giving up leaves a font size of 0 on the
			// table.
			if (table.getFont().getFontSize() == 0) {
				return;
			} else {
				setColumnsWidth(visualContext, table, columnWidth);
			}
		}

		// table fits horizontally. now check the height
		totalSpace = elementState.width - elementState.margins.getTop() - elementState.margins.getBottom();
		while (table.measureHeight(visualContext) > totalSpace) {
			table.getFont().setFontSize(table.getFont().getFontSize() - 1);
			if (table.getFont().getFontSize() == 0) {
				return;
			} else {
				setColumnsWidth(visualContext, table, columnWidth);
			}
		}

	}

	/**
	 * Every column gets the widest measured width, but never less than requiredColumnWidth.
	 * Measured 80, 140 and 60 with 125 required gives 140 for all three.
	 */
	private static void setColumnsWidth(PdfDocument visualContext, Table table, float requiredColumnWidth) {
		float maxWidth = 0;

		for (int i = 0; i < table.columnCount; i++) {
			float w = table.measureColumnWidth(visualContext, i);
			if (w > maxWidth) {
				maxWidth = w;
			}
		}

		if (maxWidth < requiredColumnWidth) {
			maxWidth = requiredColumnWidth;
		}

		for (int i = 0; i < table.columnCount; i++) {
			table.setColumnWidth(i, maxWidth);
		}
	}

	/**
	 * Column widths are computed again before the total is read, so the result reflects the
	 * current font and widths.
	 */
	private static float measureTable(Table table) {
		TableColumnLayout.computeColumnWidths(table);
		return table.getTotalWidth();
	}
}
