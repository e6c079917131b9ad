package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.cells.format.base.ContextFactory;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.kk;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Represents a cell formatting.
 */
public class CellFormat extends ContextFactory {
	/**
	 * Represents a cell style format
	 */
	private final SheetCellStyle cellFormat;

	/**
	 * sourceStyle is kept only for the merge lookup in getMergeType.
	 */
	private final WorksheetCell sourceStyle;

    /**
     * Represents a cell formatting.
     *
     * @param sourceStyle - Source cell format
     * @param readOnly    - "Read only" flag
     */
    public CellFormat(WorksheetCell sourceStyle, boolean readOnly) {
        this.sourceStyle = sourceStyle;
        // The readOnly flag is passed to ad. Its result is the format that every accessor reads
        // and writes.
        this.cellFormat = sourceStyle.ad(readOnly);
    }

    /**
	 * Gets or sets the foreground color of the current cell style.
	 */
	@ComparisonAttribute("ForegroundColor")
	public Color getForegroundColor() {
		// Colors are converted between ARGB and AWT through ColorValue on every call. Nothing is
		// cached, so each read reflects the current cellFormat.
		return ColorValue2.fromArgbColor(cellFormat.kw()).toAwtColor();
	}

	/**
	 * Gets or sets the foreground color of the current cell style.
	 */
	@ComparisonAttribute(value = "ForegroundColor", enabled = false)
	public void setForegroundColor(Color color) {
		// Setters write straight into cellFormat.
		cellFormat.b(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the background color of the current cell style.
	 */
	@ComparisonAttribute("BackgroundColor")
	public Color getBackgroundColor() {
		return ColorValue2.fromArgbColor(cellFormat.ku()).toAwtColor();
	}

	/**
	 * Gets or sets the background color of the current cell style.
	 */
	@ComparisonAttribute(value = "BackgroundColor", enabled = false)
	public void setBackgroundColor(Color value) {
		cellFormat.a(ColorValue2.fromAwtColor(value).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("BottomBorderColor")
	public Color getBottomBorderColor() {
		// bU takes single-bit values. This class uses 1 left, 2 right, 4 top, 8 bottom, 16
		// diagonal down and 32 diagonal up. A getter and its setter must pass the same value, or
		// they address different borders.
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(8).mi()).toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "BottomBorderColor", enabled = false)
	public void setBottomBorderColor(Color color) {
		cellFormat.NM().bU(8)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("TopBorderColor")
	public Color getTopBorderColor() {
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(4).mi()).toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "TopBorderColor", enabled = false)
	public void setTopBorderColor(Color color) {
		cellFormat.NM().bU(4)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("LeftBorderColor")
	public Color getLeftBorderColor() {
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(1).mi()).toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "LeftBorderColor", enabled = false)
	public void setLeftBorderColor(Color color) {
		cellFormat.NM().bU(1)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("RightBorderColor")
	public Color getRightBorderColor() {
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(2).mi()).toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "RightBorderColor", enabled = false)
	public void setRightBorderColor(Color color) {
		cellFormat.NM().bU(2)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("DiagonalUpBorderColor")
	public Color getDiagonalUpBorderColor() {
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(32).mi())
				.toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "DiagonalUpBorderColor", enabled = false)
	public void setDiagonalUpBorderColor(Color color) {
		cellFormat.NM().bU(32)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute("DiagonalDownBorderColor")
	public Color getDiagonalDownBorderColor() {
		return ColorValue2.fromArgbColor(cellFormat.NM().bU(16).mi())
				.toAwtColor();
	}

	/**
	 * Gets or sets the color of the specified border.
	 */
	@ComparisonAttribute(value = "DiagonalDownBorderColor", enabled = false)
	public void setDiagonalDownBorderColor(Color color) {
		cellFormat.NM().bU(16)
				.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("BottomBorderStyle")
	public int getBottomBorderStyle() {
		// Border styles are plain ints from ex(), compared as numbers, not as names.
		return cellFormat.NM().bU(8).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "BottomBorderStyle", enabled = false)
	public void setBottomBorderStyle(int borderStyle) {
		// The style set here is the same one read back through ex() on border 8.
		cellFormat.NM().bU(8).aj(borderStyle);
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("TopBorderStyle")
	public int getTopBorderStyle() {
		return cellFormat.NM().bU(4).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "TopBorderStyle", enabled = false)
	public void setTopBorderStyle(int borderStyle) {
		cellFormat.NM().bU(4).aj(borderStyle);
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("LeftBorderStyle")
	public int getLeftBorderStyle() {
		return cellFormat.NM().bU(1).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "LeftBorderStyle", enabled = false)
	public void setLeftBorderStyle(int borderStyle) {
		cellFormat.NM().bU(1).aj(borderStyle);
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("RightBorderStyle")
	public int getRightBorderStyle() {
		return cellFormat.NM().bU(2).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "RightBorderStyle", enabled = false)
	public void setRightBorderStyle(int borderStyle) {
		cellFormat.NM().bU(2).aj(borderStyle);
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("DiagonalUpBorderStyle")
	public int getDiagonalUpBorderStyle() {
		return cellFormat.NM().bU(32).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "DiagonalUpBorderStyle", enabled = false)
	public void setDiagonalUpBorderStyle(int borderStyle) {
		cellFormat.NM().bU(32).aj(borderStyle);
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute("DiagonalDownBorderStyle")
	public int getDiagonalDownBorderStyle() {
		return cellFormat.NM().bU(16).ex();
	}

	/**
	 * Gets or sets the border style for the current Border object.
	 */
	@ComparisonAttribute(value = "DiagonalDownBorderStyle", enabled = false)
	public void setDiagonalDownBorderStyle(int borderStyle) {
		cellFormat.NM().bU(16)
				.aj(borderStyle);
	}

	@Override
	@ComparisonAttribute(value = "", verbose = true)
	public Object getInternalCellFormat() {
		// This returns the internal format itself, so changes through the result reach this
		// CellFormat.
		return cellFormat;
	}

	@ComparisonAttribute("MergeType")
	public MergeType getMergeType() {
		// NONE is returned unless nr() is true. It is also returned when the range fits no branch,
		// for example an HF() of 0 or less with several columns.
		if (this.sourceStyle.nr()) {
			final kk range = this.sourceStyle.ns();
			// The order of the checks decides overlaps. HF 3 with 2 columns gives RANGE, HF 1 with
			// 4 columns gives HORIZONTAL, and HF 5 with 1 column gives VERTICAL. A 1x1 range gives
			// HORIZONTAL because the HF() check comes first.
			if (range.HF() > 1 && range.getColumnCount() > 1) {
				return MergeType.RANGE;
			} else if (range.HF() == 1) {
				return MergeType.HORIZONTAL;
			} else if (range.getColumnCount() == 1) {
				return MergeType.VERTICAL;
			}
		}
		return MergeType.NONE;
	}
}
