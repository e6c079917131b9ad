/*
 * Holds one pivotArea element of the sheet model. readContent first pulls the attributes into
 * typed fields through readAttributes, then walks the children: a child named pivotArea is handed
 * to a PivotField kept in extensions, and every other child is skipped. resetDefaults gives every
 * field except rId and extensions its default. write emits only the attributes that differ from
 * those defaults, then writes extensions as a nested pivotArea child. The NameIndex ATTRIBUTES
 * drives both parsing switches: index 0 serves the child lookup, and indices 1 to 17 serve the
 * attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.ValueConverter;

public class PivotArea extends FormElementBase
{
	/**
	 * resetDefaults sets this to DEFAULT_PANE, and write leaves it out while it still equals that
	 * value.
	 */
	private int pane;	
	private boolean showHeader;	
	private boolean label;
	private boolean data;
	private boolean extendable;
	/**
	 * This and the other long counters below are parsed through parseNumber and castLong(…, 11),
	 * and are written only when they differ from zero under castLong(…, 10).
	 */
	private long count;
	/**
	 * PivotAxis code; 0 is the default and is not written.
	 */
	private int axis;
	private long dimension;
	private long start;
	private long min;
	private long max;
	private long activeRow;
	private long activeCol;
	private long previousRow;
	private long previousCol;
	private long click;
	/**
	 * Set only from an r:id attribute, and resetDefaults does not touch it, so it stays null and
	 * unwritten unless one is parsed.
	 */
	private String rId;
	/**
	 * Filled either by initLinks or by a pivotArea child during parsing; write calls it
	 * unconditionally, so it must be set before write runs.
	 */
	private PivotField extensions;
	
	
	/**
	 * Computed once when the class loads, from the code ViewCorner gives the name "topLeft".
	 */
	public static final int DEFAULT_PANE = ViewCorner.parse("topLeft");
	
	@Override
	protected void readContent(XmlReader reader)
	{
		// Captured before the reader moves onto the attributes, so the end tag can later be
		// matched against this name.
		String elementName = reader.getLocalName();
		this.readAttributes(reader);
		// A self-closing element has no children, so parsing ends after the attributes.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Walk the children up to this element's end tag, skipping unknown ones.
		int newToParent = 0;
		// While the flag is set, the loop tests the node that is current after skip() without
		// calling read(), unless isEof() is true; after a parsed child the flag is 0 and read()
		// advances.
		while (newToParent != 0 && !reader.isEof() || reader.read())
		{
			// A node of type 15 that carries this element's own name ends the walk.
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			newToParent = 0;
			// Only nodes of type 1 are matched by name; every other node is passed over.
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// Children are looked up in the attribute index, where only "pivotArea" at index 0 has
			// a case; a child named like an attribute, e.g. pane at index 1, falls to default and
			// is skipped.
			switch (PivotArea.ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// A later child with this name replaces the PivotField read earlier.
					this.extensions = new PivotField(reader);
					continue;
				}
				default:
				{
					reader.skip();
					// Set so that the next pass tests the reader's current node before any further
					// read().
					newToParent = 1;
					continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		// Names missing from ATTRIBUTES, and index 0, match no case and are ignored.
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations carry the prefix xmlns and hold no model data.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// The key comes from getAttributeName rather than the local name; case 17 matches the
			// index entry "r:id".
			switch (PivotArea.ATTRIBUTES.indexOf(this.getAttributeName(reader)))
			{
				case 1:
				{
					this.pane = ViewCorner.parse(reader.getValue());
					continue;
				}
				case 2:
				{
					this.showHeader = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 3:
				{
					this.label = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 4:
				{
					this.data = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 5:
				{
					this.extendable = ValueConverter.parseBoolean(reader.getValue());
					continue;
				}
				case 6:
				{
					// Each numeric attribute follows the same path: parseNumber, then castLong
					// with argument 11, before it is stored.
					this.count = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 7:
				{
					this.axis = PivotAxis.parse(reader.getValue());
					continue;
				}
				case 8:
				{
					this.dimension = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 9:
				{
					this.start = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 10:
				{
					this.min = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 11:
				{
					this.max = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 12:
				{
					this.activeRow = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 13:
				{
					this.activeCol = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 14:
				{
					this.previousRow = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 15:
				{
					this.previousCol = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 16:
				{
					this.click = BitOps.castLong(ValueConverter.parseNumber(reader.getValue()), 11);
					continue;
				}
				case 17:
				{
					this.rId = reader.getValue();
					continue;
				}
			}
		}
		// Returns the reader from the last attribute to the element, which isEmptyElement() and
		// the child loop in readContent then work from.
		reader.moveToElement();
	}

	public PivotArea(XmlReader reader)
	{
		this.readElement(reader);
	}

	public PivotArea()
	{
		this.init();
	}

	@Override
	protected void resetDefaults()
	{
		// These values must match the comparisons in write, or default values would be written
		// out.
		this.pane = PivotArea.DEFAULT_PANE;
		this.showHeader = false;
		this.label = false;
		this.data = false;
		this.extendable = false;
		this.count = 0;
		this.axis = 0;
		this.dimension = 0;
		this.start = 0;
		this.min = 0;
		this.max = 0;
		this.activeRow = 0;
		this.activeCol = 0;
		this.previousRow = 0;
		this.previousCol = 0;
		this.click = 0;
	}

	@Override
	protected void initChildren()
	{

	}

	@Override
	protected void initLinks()
	{
		// Gives extensions a value built by PivotField's no-argument constructor, so write can
		// call it even when no pivotArea child is read.
		this.extensions = new PivotField();
	}

	@Override
	public void write(String namespace, XmlWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);
		// Each attribute is emitted only when it differs from its resetDefaults value, so a
		// freshly reset area writes only the element and its extensions child.
		if (this.pane != PivotArea.DEFAULT_PANE)
		{
			writer.writeAttribute("pane", ViewCorner.format(this.pane));
		}
		// Inside each flag guard the flag is true, so the value written is always "1"; false flags
		// are left out.
		if (this.showHeader != false)
		{
			writer.writeAttribute("showHeader", (this.showHeader) ? "1" : "0");
		}
		if (this.label != false)
		{
			writer.writeAttribute("label", (this.label) ? "1" : "0");
		}
		if (this.data != false)
		{
			writer.writeAttribute("data", (this.data) ? "1" : "0");
		}
		if (this.extendable != false)
		{
			writer.writeAttribute("extendable", (this.extendable) ? "1" : "0");
		}
		// Both sides pass through the same castLong(…, 10) conversion, and the attribute is left
		// out when they match; the same test guards each long counter below.
		if (BitOps.castLong(Long.valueOf(this.count), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("count", ValueConverter.formatNumber(this.count));
		}
		if (this.axis != 0)
		{
			writer.writeAttribute("axis", PivotAxis.format(this.axis));
		}
		if (BitOps.castLong(Long.valueOf(this.dimension), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("dimension", ValueConverter.formatNumber(this.dimension));
		}
		if (BitOps.castLong(Long.valueOf(this.start), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("start", ValueConverter.formatNumber(this.start));
		}
		if (BitOps.castLong(Long.valueOf(this.min), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("min", ValueConverter.formatNumber(this.min));
		}
		if (BitOps.castLong(Long.valueOf(this.max), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("max", ValueConverter.formatNumber(this.max));
		}
		if (BitOps.castLong(Long.valueOf(this.activeRow), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("activeRow", ValueConverter.formatNumber(this.activeRow));
		}
		if (BitOps.castLong(Long.valueOf(this.activeCol), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("activeCol", ValueConverter.formatNumber(this.activeCol));
		}
		if (BitOps.castLong(Long.valueOf(this.previousRow), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("previousRow", ValueConverter.formatNumber(this.previousRow));
		}
		if (BitOps.castLong(Long.valueOf(this.previousCol), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("previousCol", ValueConverter.formatNumber(this.previousCol));
		}
		if (BitOps.castLong(Long.valueOf(this.click), 10) != BitOps.castLong(Long.valueOf(0L), 10))
		{
			writer.writeAttribute("click", ValueConverter.formatNumber(this.click));
		}
		if (this.rId != null)
		{
			writer.writeAttribute("r:id", this.rId);
		}
		// The nested child always goes under the ssml namespace with the local name pivotArea,
		// whatever namespace the caller passed.
		this.extensions.write("ssml", writer, "pivotArea");
		writer.writeEndElement();
	}

	/**
	 * Positions fix the case numbers: the child name sits at 0, and the attributes sit at 1 to 17
	 * in the same order as the readAttributes cases.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("pivotArea", "pane", "showHeader", "label", "data", "extendable", "count", "axis", "dimension", "start", "min", "max", "activeRow", "activeCol", "previousRow", "previousCol", "click", "r:id");

	public abstract static class PivotAreaExtension extends ElementBase
	{
	}

	public abstract static class PivotAreaVisitor extends ElementBase
	{
	}
}
