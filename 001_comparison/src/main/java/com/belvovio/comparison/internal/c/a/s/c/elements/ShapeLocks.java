/*
 * Reads and writes a shape locks element: six boolean lock attributes and an optional extLst
 * child. Both constructors start with every flag false; the reader constructor then sets each flag
 * from its attribute and builds an ExtensionList2 from an extLst child. writeElement writes an
 * attribute only for flags that are true, followed by the extension list if present, so a false
 * flag and a missing one read back the same.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Shape lock flags (noGrp, noDrilldown, noSelect, noChangeAspect, noMove,
 * noResize) with an optional extension list. A flag is written only when it is set.
 */
public class ShapeLocks extends ElementBase
{
	private boolean noGroup;

	private boolean noDrilldown;

	private boolean noSelect;

	private boolean noChangeAspect;

	private boolean noMove;

	private boolean noResize;

	private ExtensionList2 extLst;

	/**
	 * Indexes 0 to 5 are attribute names matched in the attribute handler; index 6 is the child
	 * element name matched in the child handler.
	 */
	private static final NameIndex LOCK_ATTRIBUTES =
			new NameIndex("noGrp", "noDrilldown", "noSelect", "noChangeAspect", "noMove", "noResize", "extLst");

	public ShapeLocks(final XmlReader reader)
	{
		// Flags are cleared before parsing so that any attribute missing from the input stays
		// false.
		resetFlags();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String attributeValue)
			{
				switch (LOCK_ATTRIBUTES.indexOf(localName))
				{
					case 0:
						ShapeLocks.this.setNoGroup(XmlConvert.parseBoolean(attributeValue));

						return true;
					case 1:
						ShapeLocks.this.setNoDrilldown(XmlConvert.parseBoolean(attributeValue));

						return true;
					case 2:
						ShapeLocks.this.setNoSelect(XmlConvert.parseBoolean(attributeValue));

						return true;
					case 3:
						ShapeLocks.this.setNoChangeAspect(XmlConvert.parseBoolean(attributeValue));

						return true;
					case 4:
						ShapeLocks.this.setNoMove(XmlConvert.parseBoolean(attributeValue));

						return true;
					case 5:
						ShapeLocks.this.setNoResize(XmlConvert.parseBoolean(attributeValue));

						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Matches the current element name against the table; only extLst at index 6 is
				// taken, and a second extLst replaces the first.
				switch (LOCK_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 6:
						ShapeLocks.this.setExtLst(new ExtensionList2(reader));

						return true;
					default:
						return false;
				}
			}
		});
	}

	public ShapeLocks()
	{
		resetFlags();
	}

	private void resetFlags()
	{
		setNoGroup(false);
		setNoDrilldown(false);
		setNoSelect(false);
		setNoChangeAspect(false);
		setNoMove(false);
		setNoResize(false);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// When the DrawingML main namespace is already bound to prefix a, the start element is
		// written without a namespace; otherwise the namespace is passed along.
		if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		else
		{
			writer.writeStartElement(prefix, localName, null);
		}

		if (isNoGroup())
		{
			// This branch runs only when the flag is true, so the value written is always 1; the
			// same holds for the five attributes below.
			writer.writeAttribute("noGrp", isNoGroup() ? "1" : "0");
		}

		if (isNoDrilldown())
		{
			writer.writeAttribute("noDrilldown", isNoDrilldown() ? "1" : "0");
		}

		if (isNoSelect())
		{
			writer.writeAttribute("noSelect", isNoSelect() ? "1" : "0");
		}

		if (isNoChangeAspect())
		{
			writer.writeAttribute("noChangeAspect", isNoChangeAspect() ? "1" : "0");
		}

		if (isNoMove())
		{
			writer.writeAttribute("noMove", isNoMove() ? "1" : "0");
		}

		if (isNoResize())
		{
			writer.writeAttribute("noResize", isNoResize() ? "1" : "0");
		}

		if (getExtLst() != null)
		{
			// The extension list is always written with prefix a, whatever prefix was passed in
			// for this element.
			getExtLst().writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 * The parameter type is wider than the field: a value that is not an ExtensionList2 fails the
	 * cast with a ClassCastException, while null is stored as is.
	 */
	public final void setExtLst(ChildContainerElement value)
	{
		extLst = (ExtensionList2)value;
	}

	public final boolean isNoGroup()
	{
		return noGroup;
	}

	public final void setNoGroup(boolean value)
	{
		noGroup = value;
	}

	public final boolean isNoDrilldown()
	{
		return noDrilldown;
	}

	public final void setNoDrilldown(boolean value)
	{
		noDrilldown = value;
	}

	public final boolean isNoSelect()
	{
		return noSelect;
	}

	public final void setNoSelect(boolean value)
	{
		noSelect = value;
	}

	public final boolean isNoChangeAspect()
	{
		return noChangeAspect;
	}

	public final void setNoChangeAspect(boolean value)
	{
		noChangeAspect = value;
	}

	public final boolean isNoMove()
	{
		return noMove;
	}

	public final void setNoMove(boolean value)
	{
		noMove = value;
	}

	public final boolean isNoResize()
	{
		return noResize;
	}

	public final void setNoResize(boolean value)
	{
		noResize = value;
	}

	public final ChildContainerElement getExtLst()
	{
		return extLst;
	}
}
