/*
 * Reads a drawing's non-visual part from XML into two child objects, cNvPr and cNvSpPr, and writes
 * them back under the dsp prefix. Both children are given defaults before any parsing, so writeTo
 * can write both even when the input lacks one. createChild and getBody hand out those same held
 * objects, so changes made through them show up in the next writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class DrawingProps extends AbstractContainerElement
{
	private NonVisualDrawingProps nvPr;
	private ShapeProperties4 nvSpPr;
	/**
	 * Positions here are the switch cases in the reading constructor: 0 is cNvPr and 1 is cNvSpPr.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cNvPr", "cNvSpPr");

	public DrawingProps(XmlReader reader)
	{
		// Defaults are created before parsing, so a child missing from the input still leaves a
		// non-null field for writeTo.
		this.nvPr = new NonVisualDrawingProps();
		this.nvSpPr = new ShapeProperties4();
		this.parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader child)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName()))
				{
					case 0:
						DrawingProps.this.nvPr = new NonVisualDrawingProps(reader);
						break;
					case 1:
						DrawingProps.this.nvSpPr = new ShapeProperties4(reader);
						break;
					default:
						// Any other child name is reported as unhandled to parseChildren, and
						// nothing is stored for it.
						return false;
				}
				return true;
			}
		});
	}

	public DrawingProps()
	{
		this.nvPr = new NonVisualDrawingProps();
		this.nvSpPr = new ShapeProperties4();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		this.nvPr.writeTo("dsp", writer, "cNvPr");
		this.nvSpPr.writeTo("dsp", writer, "cNvSpPr");
		writer.writeEndElement();
	}

	/**
	 * Returns the existing nvPr object rather than building a new one, so repeated calls return
	 * the same instance.
	 */
	@Override
	public NonVisualDrawingProps createChild()
	{
		return this.nvPr;
	}

	@Override
	public ShapeProperties4 getBody()
	{
		return this.nvSpPr;
	}
}
