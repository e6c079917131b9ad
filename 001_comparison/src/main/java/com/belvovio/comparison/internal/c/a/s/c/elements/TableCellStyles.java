/*
 * Holds a table cell's optional text style and cell style children. They are read from tcTxStyle
 * and tcStyle elements or built through the add methods, and written back in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/// <summary>
/// Table cell styles reference.
/// </summary>
public class TableCellStyles extends OdfElementBase
{
	private ColorFontStyleElement textStyle;

	private TableStyleCell cellStyle;

	private static final NameIndex childNames = new NameIndex("tcTxStyle", "tcStyle");

	public TableCellStyles(final XmlReader reader)
	{
		// Only child elements are read here, no attributes; when a child is repeated, the last
		// occurrence is kept.
		this.parseChildren(reader, new ElementHandler() { @Override
		public boolean handleElement(final XmlReader element) { switch (TableCellStyles.childNames.indexOf(reader.getCurrentName())) { case 0:
			textStyle = new ColorFontStyleElement(reader);
			break;
		case 1:
			cellStyle = new TableStyleCell(reader);
			break;
		default:
			return false;
	} return true; } });
	}

	public TableCellStyles()
	{
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (this.textStyle != null)
		{
			// Both children use the fixed a prefix, whatever prefix the caller passed for the
			// outer element; a null child is left out.
			this.textStyle.writeElement("a", writer, "tcTxStyle");
		}

		if (this.cellStyle != null)
		{
			this.cellStyle.writeElement("a", writer, "tcStyle");
		}

		writer.writeEndElement();
	}

	/**
	 * Creates the text style only once; calling again throws DuplicateElementException instead of
	 * replacing it, and addCellStyle follows the same rule.
	 */
	public final ColorFontStyleElement addTextStyle()
	{
		if (this.textStyle != null)
		{
			throw new DuplicateElementException("Only one <tcTxStyle> element can be added.");
		}

		this.textStyle = new ColorFontStyleElement();
		return this.textStyle;
	}

	public final TableStyleCell addCellStyle()
	{
		if (this.cellStyle != null)
		{
			throw new DuplicateElementException("Only one <tcStyle> element can be added.");
		}

		this.cellStyle = new TableStyleCell();
		return this.cellStyle;
	}

	///	<summary>
	///	Gets an optional text style element.
	///	</summary>
	public final ColorFontStyleElement getTextStyle()
	{
		return this.textStyle;
	}

	///	<summary>
	///	Gets a single cell style element.
	///	</summary>
	public final TableStyleCell getCellStyle()
	{
		return this.cellStyle;
	}
}
