/*
 * Copies table-style borders, shading and extra references between a TableBorderSet and a
 * spreadsheet-model TableCellStyle. applyTableBorders reads eight edges (four outer, two inside,
 * two diagonal) through EffectListSerializer and keeps the borders' extension list in the set's
 * margins. writeTableBorders runs the reverse direction, guarded by hasBorders. Shading and the
 * shading reference are copied in both directions whether or not a borders element exists.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.TableCellBorders;
import com.belvovio.comparison.internal.spreadsheet.model.TableCellStyle;

class TableBorderConverter {
	/**
	 * A null style leaves the set untouched. A style without a borders element still has its fill
	 * and shading reference read below.
	 */
	public static void applyTableBorders(TableBorderSet abstractTable, TableCellStyle table, ChartFormatSettings context) {
		if (table == null) {
			return;
		}
		if (table.getBorders() != null) {
			TableCellBorders lineStyle = table.getBorders();
			EffectListSerializer.readElement(abstractTable.getTopBorder(), lineStyle.getTop());
			EffectListSerializer.readElement(abstractTable.getBottomBorder(), lineStyle.getBottom());
			EffectListSerializer.readElement(abstractTable.getLeftBorder(), lineStyle.getLeft());
			EffectListSerializer.readElement(abstractTable.getRightBorder(), lineStyle.getRight());
			EffectListSerializer.readElement(abstractTable.getInsideHorizontalBorder(), lineStyle.getInsideHorizontal());
			EffectListSerializer.readElement(abstractTable.getInsideVerticalBorder(), lineStyle.getInsideVertical());
			EffectListSerializer.readElement(abstractTable.getDiagonalDownBorder(), lineStyle.getDiagonalDown());
			EffectListSerializer.readElement(abstractTable.getDiagonalUpBorder(), lineStyle.getDiagonalUp());
			// The borders' extension list is kept in the margins' fill slot; writeTableBorders
			// reads it back from there into the borders element.
			abstractTable.getMargins().setFill(lineStyle.getExtensionList());
		}
		ShadingConverter.read(abstractTable.getShading(), table.getFill(), context);
		abstractTable.getMargins().setShadingRef(table.getShadingRef());
	}

	public static void writeTableBorders(TableBorderSet abstractTable, TableCellStyle.Holder export, PresentationExportContext context) {
		// Writes nothing, not even shading, when hasBorders is false. That happens when every edge
		// line type is 0, the shading fill type is 0 and the margins hold no fill or shading
		// reference.
		if (!abstractTable.hasBorders()) {
			return;
		}
		TableCellStyle cellProperties = export.getValue();
		// The borders element is created only when some edge has a non-zero line type or an
		// extension list exists. A style with only shading therefore gets a fill but no borders
		// element.
		if (abstractTable.getTopBorder().getLineType() != 0
				|| abstractTable.getBottomBorder().getLineType() != 0
				|| abstractTable.getLeftBorder().getLineType() != 0
				|| abstractTable.getRightBorder().getLineType() != 0
				|| abstractTable.getInsideHorizontalBorder().getLineType() != 0
				|| abstractTable.getInsideVerticalBorder().getLineType() != 0
				|| abstractTable.getDiagonalDownBorder().getLineType() != 0
				|| abstractTable.getDiagonalUpBorder().getLineType() != 0
				|| abstractTable.getMargins().getFill() != null)
		{
			// getOrCreate reuses a borders element already on the style, and the create calls fill
			// its edge slots.
			TableCellBorders lineStyle = cellProperties.getBordersSlot().getOrCreate();
			EffectListSerializer.writeElement(abstractTable.getTopBorder(), lineStyle.createTop());
			EffectListSerializer.writeElement(abstractTable.getBottomBorder(), lineStyle.createBottom());
			EffectListSerializer.writeElement(abstractTable.getLeftBorder(), lineStyle.createLeft());
			EffectListSerializer.writeElement(abstractTable.getRightBorder(), lineStyle.createRight());
			EffectListSerializer.writeElement(abstractTable.getInsideHorizontalBorder(), lineStyle.createInsideHorizontal());
			EffectListSerializer.writeElement(abstractTable.getInsideVerticalBorder(), lineStyle.createInsideVertical());
			EffectListSerializer.writeElement(abstractTable.getDiagonalDownBorder(), lineStyle.createDiagonalDown());
			EffectListSerializer.writeElement(abstractTable.getDiagonalUpBorder(), lineStyle.createDiagonalUp());
			lineStyle.getExtensionListSlot().set(abstractTable.getMargins().getFill());
		}
		// Shading and the shading reference are written even when the borders element was skipped
		// above.
		ShadingConverter.write(abstractTable.getShading(), cellProperties.getFillSlot(), context);
		cellProperties.getShadingRefSlot().set(abstractTable.getMargins().getShadingRef());
	}
}
