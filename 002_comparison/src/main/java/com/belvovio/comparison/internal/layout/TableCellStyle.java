/*
 * Style for table cells. The constructor gives all four borders a zero width, converted from
 * pixels to points. deepClone builds a fresh instance and copies the source's properties onto it
 * one by one through setters. Any property that deepClone does not name keeps whatever default the
 * new instance was given.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.vendor.engine.pd.system.runtime.core.ArrayHelper;
import com.belvovio.comparison.internal.vendor.engine.pd.system.collections.ActionList;

/**
 Represent the styles on the table cell
 */
public final class TableCellStyle extends StyleBase
{
	static
	{
		new ActionList(ArrayHelper.asList(new String[] {"tr", "td", "th"}));
	}

	/**
	 * The four sides are assigned one shared CssLength object, not four separate ones.
	 */
	public TableCellStyle()
	{
		// LengthParser.pixelsToPoints(0) supplies the point value, so each border starts with a
		// zero width.
		CssLength length = new CssLength(LengthParser.pixelsToPoints(0));
		borderLeftWidth = length;
		borderRightWidth = length;
		borderTopWidth = length;
		borderBottomWidth = length;
	}

	/**
	 * Ten values are read through deepCopy: color, backgroundColor, the four border colors and the
	 * four margins. Each of these must be non-null, or a NullPointerException is thrown. Every
	 * other value, including widths, paddings and border widths, is passed to its setter as it
	 * stands.
	 */
	@Override
	public final Object deepClone()
	{
		// The clone starts with the constructor's zero border widths. The four border-width
		// setters further down then replace them with this style's widths.
		TableCellStyle result = new TableCellStyle();
		result.setColor(this.color.deepCopy());
		result.setFontSize(this.fontSize);
		result.setBackgroundColor(this.backgroundColor.deepCopy());
		result.setFontWeight(this.fontWeight);
		result.setFontStyle(this.fontStyle);
		result.setTextAlign(this.textAlign);
		result.setVerticalAlign(this.verticalAlign);
		result.setTextDecoration(this.textDecoration);
		result.setDisplay(this.display);
		result.setBackgroundImage(this.backgroundImage);
		result.setLineHeight(this.lineHeight);
		result.setFontFamily(this.fontFamily);
		result.setWhiteSpace(this.whiteSpace);
		// Text indent, the corner radii, the outlines and the border images are read through
		// getters, while the other properties are read straight from fields.
		result.setTextIndent(this.getTextIndent());
		result.setPosition(this.position);
		result.setCssFloat(this.cssFloat);
		result.setClear(this.clear);
		result.setWidth(this.width);
		result.setHeight(this.height);
		result.setLetterSpacing(this.letterSpacing);
		result.setWordSpacing(this.wordSpacing);
		result.setTextTransform(this.textTransform);
		result.setVisibility(this.visibility);
		result.setBorderTopColor(this.borderTopColor.deepCopy());
		result.setBorderRightColor(this.borderRightColor.deepCopy());
		result.setBorderBottomColor(this.borderBottomColor.deepCopy());
		result.setBorderLeftColor(this.borderLeftColor.deepCopy());
		result.setBorderRightWidth(this.borderRightWidth);
		result.setBorderBottomWidth(this.borderBottomWidth);
		result.setBorderTopWidth(this.borderTopWidth);
		result.setBorderLeftWidth(this.borderLeftWidth);
		result.setMarginTop(this.marginTop.deepCopy());
		result.setMarginRight(this.marginRight.deepCopy());
		result.setMarginBottom(this.marginBottom.deepCopy());
		result.setMarginLeft(this.marginLeft.deepCopy());
		result.setTop(this.top);
		result.setRight(this.right);
		result.setBottom(this.bottom);
		result.setLeft(this.left);
		result.setPaddingTop(this.paddingTop);
		result.setPaddingRight(this.paddingRight);
		result.setPaddingBottom(this.paddingBottom);
		result.setPaddingLeft(this.paddingLeft);
		result.setBorderTopStyle(this.borderTopStyle);
		result.setBorderRightStyle(this.borderRightStyle);
		result.setBorderBottomStyle(this.borderBottomStyle);
		result.setBorderLeftStyle(this.borderLeftStyle);
		result.setOverflow(this.overflow);
		result.setListStyleType(this.listStyleType);
		result.setListStylePosition(this.listStylePosition);
		result.setBorderCollapse(this.borderCollapse);
		result.setBorderSpacing(this.borderSpacing);
		result.setMinWidth(this.minWidth);
		result.setMinHeight(this.minHeight);
		result.setTableLayout(this.tableLayout);
		result.setMaxWidth(this.maxWidth);
		result.setCaptionSide(this.captionSide);
		result.setEmptyCells(this.emptyCells);
		result.setMaxHeight(this.maxHeight);
		result.setDirection(this.direction);
		result.setZIndex(this.zIndex);
		result.setOpacity(this.opacity);
		result.setPageBreakBefore(this.pageBreakBefore);
		result.setBorderTopLeftRadius(this.getBorderTopLeftRadius());
		result.setBorderTopRightRadius(this.getBorderTopRightRadius());
		result.setBorderBottomRightRadius(this.getBorderBottomRightRadius());
		result.setBorderBottomLeftRadius(this.getBorderBottomLeftRadius());
		result.setOutlineTop(this.getOutlineTop());
		result.setOutlineRight(this.getOutlineRight());
		result.setOutlineBottom(this.getOutlineBottom());
		result.setOutlineLeft(this.getOutlineLeft());
		result.setBorderImageTop(this.getBorderImageTop());
		result.setBorderImageRight(this.getBorderImageRight());
		result.setBorderImageBottom(this.getBorderImageBottom());
		result.setBorderImageLeft(this.getBorderImageLeft());
		return result;
	}
}
