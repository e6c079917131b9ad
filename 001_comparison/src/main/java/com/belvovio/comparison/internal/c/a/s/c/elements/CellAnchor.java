package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.ValueConverter;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.XmlReader;

/**
 * Anchor to a sheet cell: zero-based row and column indexes plus offsets, held in points after
 * reading.
 */
public class CellAnchor extends OdfElementBase
{
	private int rowIndex;
	private int columnIndex;
	private double rowOffset;
	private double colOffset;

	/**
	 Initializes a new instance of the {@link CellAnchor} class.
	*/
	public CellAnchor()
	{
		init();
	}
	
	/**
	 Initializes a new instance of the {@link CellAnchor} class.
	 @param reader The reader that contains the attributes to parse.
	*/
	public CellAnchor(XmlReader reader)
	{
		init();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (CellAnchor.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: rowIndex = ValueConverter.parseInt(value); return true;
					case 1: columnIndex = ValueConverter.parseInt(value); return true;
					// Dividing by 12700 EMU per point turns the stored value into points; for
					// example, 25400 becomes 2.0.
					case 2: rowOffset = ValueConverter.parseNumber(value) / 12700.0; return true;
					case 3: colOffset = ValueConverter.parseNumber(value) / 12700.0; return true;
					default: return false;
				}
			}
		});
		skipChildren(reader);
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("row", "col", "rowOffset", "colOffset");

	private void init()
	{
		// NaN keeps an offset that never appeared in the input distinguishable from a real offset
		// of zero.
		rowOffset = Double.NaN;
		colOffset = Double.NaN;
	}

	/**
	 Writes the <code>CellAnchor</code> to the provided {@link XmlWriter}.
	 @param writer The {@link XmlWriter} to write to.
	*/
	@Override
	public void writeElement(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("row", ValueConverter.formatInt(rowIndex));
		writer.writeAttribute("col", ValueConverter.formatInt(columnIndex));
		// Converts points back to whole EMU; for example, 2.0 becomes 25400.
		writer.writeAttribute("rowOffset", ValueConverter.formatNumber(com.belvovio.comparison.internal.holder.TypeChecks.convert(MathUtil.round(rowOffset * 12700.0), 14)));
		writer.writeAttribute("colOffset", ValueConverter.formatNumber(com.belvovio.comparison.internal.holder.TypeChecks.convert(MathUtil.round(colOffset * 12700.0), 14)));
		writer.writeEndElement();
	}
}
