/*
 * Writes comparison highlighting into a spreadsheet model according to CompareOptions and
 * per-change StyleSettings. Shapes, charts, text boxes, cell ranges and bordered regions are
 * outlined or filled in the style's colors, and the private applyHighlight and copyTextProperties
 * helpers are shared between them. applyFontStyle is reused for nested text when
 * options.getMarkNestedContent() is set and the change is an insertion or deletion. The remaining
 * methods produce text: cell comments, header strings with a color code, joined labels, and
 * insert/delete font colors on change style info. Colors pass through ColorValue2 from
 * java.awt.Color to the sheet's ARGB form.
 */
package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.cells.format.base.ContextFactory;
import com.belvovio.comparison.cells.format.FillFormatBase;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.cells.core.items.ChartChange;
import com.belvovio.comparison.cells.model.changes.CellBorderChange;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.sheet.layout.ChartShape;
import com.belvovio.comparison.internal.sheet.layout.StyleFactory;
import com.belvovio.comparison.internal.sheet.layout.ay;
import com.belvovio.comparison.internal.sheet.layout.SheetFont;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.List;

public class StyleApplier
{
	/**
	 * Read on each styling call for the nested-content flag and for the inserted and deleted item
	 * styles.
	 */
	private final CompareOptions options;

	public StyleApplier(final CompareOptions options)
	{
		this.options = options;
	}

	/**
	 * Apply cell format
	 */
	public final void applyCellFormat(Worksheet sheet, String cellNumber, String value)
	{
		try
		{
			// Writes value as the text of the comment at cellNumber, first creating the comment
			// when there is none, so repeated calls overwrite the text rather than add comments.
			if (sheet.getComments().contains(cellNumber))
			{
				sheet.getComments().get(cellNumber).getShape().getTextBody().setText(value);
			}
			else
			{
				sheet.getComments().add(cellNumber);
				sheet.getComments().get(cellNumber).getShape().getTextBody().setText(value);
			}
		}
		catch (Exception ex)
		{
			ComparisonLogger.error(ex, "732bba6ba9a6");
			throw new ComparisonException(ex);
		}
	}

	/**
	 * Apply style to a shape
	 */
	public final void applyShapeStyle(DrawingShape shape, StyleSettings style, ChangeType changeType)
	{
		// Charts get their data labels restyled in the font color; every other shape gets a
		// heavier outline instead, and only those shapes can have nested text recolored.
		if (shape instanceof ChartShape)
		{
			ChartShape chart = (ChartShape) shape;
			chart.getSeries().getFormat().getDataLabels().setPosition(2);
			chart.getSeries().getFormat().getDataLabels().setDistance(5.0);
			chart.getSeries().getFormat().getDataLabels().setColor((ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
		}
		else
		{
			shape.getLine().setWeight(3.0); // width
			shape.getLine().setLineStyle(2);
			// The outline uses the shape color unless that converts to an empty ColorValue2, in
			// which case the font color is used.
			if (ColorValue2.fromAwtColor(style.getShapeColor()).isEmpty())
			{
				shape.getLine().getColorInfo().setColor(ColorValue2.fromAwtColor(style.getFontColor()).toArgbColor());
			}
			else
			{
				shape.getLine().getColorInfo().setColor(ColorValue2.fromAwtColor(style.getShapeColor()).toArgbColor());
			}

			if (options.getMarkNestedContent() && (changeType == ChangeType.DELETED
					|| changeType == ChangeType.INSERTED))
			{
				// Each text run's font is restyled in place; the cast requires getRuns to yield
				// CharacterRun items.
				for (CharacterRun currShapePart : (Iterable<CharacterRun>) shape.getTextBody().getRuns())
				{
					this.applyFontStyle(currShapePart.getFont(), style);
				}
			}
		}
	}

	/**
	 * Apply style to a textbox
	 */
	public final void applyTextBoxStyle(ay textbox, ChartChange cellInfo,
			StyleSettings style)
	{
		// A null style leaves the text box untouched. Otherwise, fill properties are copied from
		// the change's style info, which must be a FillFormatBase or the cast throws.
		if (style != null)
		{
			textbox.getFormat().getDataLabels().setPosition(2);
			textbox.getFormat().getDataLabels().setDistance(5.0);
			textbox.getBorder().setColor((ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			textbox.getFormat().getDataLabels().setColor((ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			StyleApplier.copyTextProperties(textbox, (FillFormatBase) cellInfo.getStyleInfo());
		}
	}

	/**
	 * Apply style to a range of cells
	 */
	public final void applyRangeStyle(SheetCellStyle cellFormat, StyleSettings style, ChangeType changeType)
	{

		//border color
		cellFormat.setBorder(8, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
		cellFormat.setBorder(1, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
		cellFormat.setBorder(4, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
		cellFormat.setBorder(2, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());

		//highlight color
		StyleApplier.applyHighlight(cellFormat, style);

		// Fonts are restyled only for insertions and deletions with nested-content marking on;
		// other change types keep their font.
		if (options.getMarkNestedContent() && (changeType == ChangeType.DELETED || changeType == ChangeType.INSERTED))
		{
			this.applyFontStyle(cellFormat.getFont(), style);
		}
	}

	/**
	 * Apply highlight foreground color and pattern
	 */
	private static void applyHighlight(SheetCellStyle cellFormat, StyleSettings style)
	{
		final Color highlightColor = style.getHighlightColor();
		// Highlighting is skipped for a null color and for the all-zero ARGB color. For example,
		// opaque yellow (alpha 255, 255, 255, 0) sets the pattern and its color.
		if (highlightColor != null && !(highlightColor.getAlpha() == 0 && highlightColor.getRed() == 0
				&& highlightColor.getGreen() == 0 && highlightColor.getBlue() == 0))
		{
			cellFormat.setPattern(1);
			cellFormat.setPatternColor(ColorValue2.fromAwtColor(highlightColor).toArgbColor());
		}
	}

	/**
	 * Apply font style for a cell (color and formatting with bold/italic/underline/strikethrough)
	 */
	public final SheetFont applyFontStyle(SheetFont fontStyle, StyleSettings style)
	{
		// The color is always replaced, but bold, italic, strikeout and underline are only
		// switched on, never off, so flags already set on the font survive. The same font object
		// is returned.
		fontStyle.setColor((ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
		if (style.isBold())
			fontStyle.setBold(true);
		if (style.isItalic())
			fontStyle.setItalic(true);
		if (style.isStrikethrough())
			fontStyle.setStrikeout(true);
		if (style.isUnderline())
			fontStyle.setUnderline(1);

		return fontStyle;
	}

	/**
	 * Apply borders to a range of cells
	 */
	public final void applyBorderStyle(CellBorderChange borderInfo, Worksheet sheet, StyleSettings style)
	{
		// A fresh format is created for each cell and seeded from the cell's internal format when
		// its style info is a ContextFactory, so existing formatting stays under the added
		// borders.
		StyleFactory styles = new StyleFactory();
		Iterable<ComparisonChange> iterable = borderInfo.getChildren();
		for (ComparisonChange item : iterable)
		{
			CellChange cellItem = (CellChange) item;
			SheetCellStyle cellFormat = styles.createCellFormat();
			if (cellItem.getStyleInfo() instanceof ContextFactory)
			{
				cellFormat.copy((SheetCellStyle) ((ContextFactory) cellItem.getStyleInfo()).getInternalCellFormat());
			}

			// Edge tests compare the column index with getTop and getBottom and the row index with
			// getLeft and getRight. With top 2, left 0 and right 4, the cell at column 2, row 3
			// gets this border, while row 5 does not.
			if (BoolUtils.allTrue(cellItem.getColumnIndex() == borderInfo.getTop(),
					cellItem.getRowIndex() >= borderInfo.getLeft(), cellItem.getRowIndex() <= borderInfo.getRight()))
			{
				//top
				cellFormat.setBorder(4, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			}

			if (BoolUtils.allTrue(cellItem.getColumnIndex() == borderInfo.getBottom(),
					cellItem.getRowIndex() >= borderInfo.getLeft(), cellItem.getRowIndex() <= borderInfo.getRight()))
			{
				//bottom
				cellFormat.setBorder(8, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			}

			if (BoolUtils.allTrue(cellItem.getRowIndex() == borderInfo.getLeft(),
					cellItem.getColumnIndex() >= borderInfo.getTop(), cellItem.getColumnIndex() <= borderInfo.getBottom()))
			{
				//left
				cellFormat.setBorder(1, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			}

			if (BoolUtils.allTrue(cellItem.getRowIndex() == borderInfo.getRight(),
					cellItem.getColumnIndex() >= borderInfo.getTop(), cellItem.getColumnIndex() <= borderInfo.getBottom()))
			{
				//right
				cellFormat.setBorder(2, 5, (ColorValue2.fromAwtColor(style.getFontColor())).toArgbColor());
			}

			//highlight color
			StyleApplier.applyHighlight(cellFormat, style);

			// The cell is fetched by column index then row index, and its format is replaced with
			// the one built above.
			sheet.getCells().getCell(cellItem.getColumnIndex(), cellItem.getRowIndex()).setFormat(cellFormat);
		}
	}

	/**
	 * Format text item for header
	 */
	public final String formatHeaderText(String text, StyleSettings headerStyle)
	{
		final String font = "Arial";
		final int size = 14;
		final String r;
		final String g;
		final String b;

		// Each channel is printed as two uppercase hex digits, so 10 becomes 0A and red (255, 0,
		// 0) yields FF, 00 and 00.
		r = String.format("%02X", ColorValue2.fromAwtColor(headerStyle.getFontColor()).toArgbColor().getR());
		g = String.format("%02X", ColorValue2.fromAwtColor(headerStyle.getFontColor()).toArgbColor().getG());
		b = String.format("%02X", ColorValue2.fromAwtColor(headerStyle.getFontColor()).toArgbColor().getB());

		// The prefix sets size 14 and the Arial font before the &K color code; for red, the pieces
		// joined are &14&"Arial"&K, FF, 00, 00 and the text.
		return StringUtil.concat("&" + size + "&\"" + font + "\"&K", r, g, b, text);
	}

	/**
	 * Apply delete/insert colors for text
	 */
	public final List<ComparisonChange> applyInsertDeleteColors(List<ComparisonChange> changes)
	{
		for (ComparisonChange currElement : changes)
		{
			final ChangeType changeType = currElement.getChangeType();
			// Only INSERTED and DELETED change the font color, taken from the matching item style
			// in options; other types are traced and skipped. The list is modified in place and
			// returned.
			switch (changeType)
			{
			// The style info must be a FontFormatBase here, or the cast throws.
			case INSERTED:
				((FontFormatBase) currElement.getStyleInfo()).setColor(
						this.options.getInsertedItemStyle().getFontColor());
				break;
			case DELETED:
				((FontFormatBase) currElement.getStyleInfo()).setColor(
						this.options.getDeletedItemStyle().getFontColor());
				break;
			default:
				ComparisonLogger.trace("17bab9c9137b - changeType {} was skipped", changeType.toString());
				break;
			}
		}
		return changes;
	}

	/**
	 * Get labels content of elements
	 */
	public final String joinTexts(ComparisonChange[] affectedItems)
	{
		// Starts from an empty string and appends each item's text in array order via
		// StringUtil.append; an empty array yields "".
		String text = "";
		for (ComparisonChange shape : affectedItems)
		{
			text = StringUtil.append(text, shape.getText());
		}

		return text;
	}

	/**
	 * Copies the fore and back colors to the text box area, then the pattern, fill type, color
	 * channels, style, visibility, blank display, transparency and gradient settings from
	 * textProperties; the pattern name and gradient style are parsed through Utils.
	 */
	private static void copyTextProperties(ay textbox, FillFormatBase textProperties)
	{
		textbox.getFormat().getArea().setForegroundColor((ColorValue2.fromAwtColor(textProperties.getForeColor())).toArgbColor());
		textbox.getFormat().getArea().setBackgroundColor((ColorValue2.fromAwtColor(textProperties.getBackColor())).toArgbColor());
		textbox.getBorder().setPatterned(textProperties.isPatterned());
		textbox.getBorder().setFillType(Utils.parseFillType(textProperties.getPatternName()));
		textbox.getBorder().setVisible(textProperties.isRotated());
		textbox.getBorder().setRed(textProperties.getRed());
		textbox.setGreen(textProperties.getGreen());
		textbox.setBlue(textProperties.getBlue());
		textbox.setStyle(textProperties.getStyle());
		textbox.setVisible2(textProperties.isVisible2());
		textbox.setDisplayBlanksAs(Utils.parseDisplayBlanksAs(textProperties.getGradientStyle()));
		textbox.setTransparent(textProperties.isTransparent());
		textbox.setGradient(textProperties.isGradient());
	}
}
