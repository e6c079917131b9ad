/*
 * Models a set of shape lock flags, each a boolean attribute such as noGrp or noMove, plus an
 * optional extLst child. The reader constructor resets every flag to false, sets the flags that
 * are present from their attribute text through ValueConverter.parseBoolean, and reads extLst
 * through the same NameIndex. writeElement emits only the flags that are true, then the extension
 * list under the a prefix. Getters and setters expose each flag, and setExtLst accepts the base
 * extension type but stores the concrete ExtensionList4.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.XmlReader;

public class ShapeLocks3 extends OdfElementBase
{
	/**
	 * Read and written as the attribute noGrp, not noGroup.
	 */
	private boolean noGroup;
	private boolean noSelect;
	private boolean noRot;
	private boolean noChangeAspect;
	private boolean noMove;
	private boolean noResize;
	private boolean noEditPoints;
	private boolean noAdjustHandles;
	private boolean noChangeArrowheads;
	private boolean noChangeShapeType;
	private ExtensionList4 extLst;

	/**
	 * Indices 0 to 9 are the lock attributes and index 10 is the extLst child, so the two handlers
	 * split one table.
	 */
	private static final NameIndex attributeNames = new NameIndex("noGrp", "noSelect", "noRot", "noChangeAspect",
		"noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "extLst");

	public ShapeLocks3(final XmlReader reader)
	{
		// Every flag starts false, so an attribute missing from the reader leaves its lock off.
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name))
				{
					case 0:
						noGroup = ValueConverter.parseBoolean(value);
						return true;
					case 1:
						noSelect = ValueConverter.parseBoolean(value);
						return true;
					case 2:
						noRot = ValueConverter.parseBoolean(value);
						return true;
					case 3:
						noChangeAspect = ValueConverter.parseBoolean(value);
						return true;
					case 4:
						noMove = ValueConverter.parseBoolean(value);
						return true;
					case 5:
						noResize = ValueConverter.parseBoolean(value);
						return true;
					case 6:
						noEditPoints = ValueConverter.parseBoolean(value);
						return true;
					case 7:
						noAdjustHandles = ValueConverter.parseBoolean(value);
						return true;
					case 8:
						noChangeArrowheads = ValueConverter.parseBoolean(value);
						return true;
					case 9:
						noChangeShapeType = ValueConverter.parseBoolean(value);
						return true;
				}
				return false;
	}
	});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Only an extLst child is kept; a second one replaces the first, and any other
				// child is refused.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 10:
						extLst = new ExtensionList4(reader);
						return true;
				}
				return false;
			}
		});
	}

	public ShapeLocks3()
	{
		resetDefaults();
	}

	/**
	 * False is the value writeElement treats as absent, so these defaults produce an element with
	 * no lock attributes.
	 */
	private void resetDefaults()
	{
		noGroup = false;
		noSelect = false;
		noRot = false;
		noChangeAspect = false;
		noMove = false;
		noResize = false;
		noEditPoints = false;
		noAdjustHandles = false;
		noChangeArrowheads = false;
		noChangeShapeType = false;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Each flag is written only when true, so the ternary always yields "1"; a flag parsed
		// from an explicit false value is omitted on output rather than written as "0".
		if (noGroup)
		{
			writer.writeAttributeString("noGrp", noGroup ? "1" : "0");
		}
		if (noSelect)
		{
			writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
		}
		if (noRot)
		{
			writer.writeAttributeString("noRot", noRot ? "1" : "0");
		}
		if (noChangeAspect)
		{
			writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
		}
		if (noMove)
		{
			writer.writeAttributeString("noMove", noMove ? "1" : "0");
		}
		if (noResize)
		{
			writer.writeAttributeString("noResize", noResize ? "1" : "0");
		}
		if (noEditPoints)
		{
			writer.writeAttributeString("noEditPoints", noEditPoints ? "1" : "0");
		}
		if (noAdjustHandles)
		{
			writer.writeAttributeString("noAdjustHandles", noAdjustHandles ? "1" : "0");
		}
		if (noChangeArrowheads)
		{
			writer.writeAttributeString("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
		}
		if (noChangeShapeType)
		{
			writer.writeAttributeString("noChangeShapeType", noChangeShapeType ? "1" : "0");
		}
		if (extLst != null)
		{
			// The extension list always uses the a prefix, whatever prefix was passed for this
			// element.
			extLst.writeElement("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 * The cast throws ClassCastException for any ExtensionListBase that is not an ExtensionList4,
	 * while null passes the cast and removes the list from output.
	 */
	public final void setExtLst(ExtensionListBase value)
	{
		extLst = (ExtensionList4)value;
	}

	public final boolean getNoGroup()
	{
		return noGroup;
	}

	/**
	 * Controls the noGrp attribute; false removes it from the written element.
	 */
	public final void setNoGroup(boolean value)
	{
		noGroup = value;
	}

	public final boolean getNoSelect()
	{
		return noSelect;
	}

	public final void setNoSelect(boolean value)
	{
		noSelect = value;
	}

	public final boolean getNoRot()
	{
		return noRot;
	}

	public final void setNoRot(boolean value)
	{
		noRot = value;
	}

	public final boolean getNoChangeAspect()
	{
		return noChangeAspect;
	}

	public final void setNoChangeAspect(boolean value)
	{
		noChangeAspect = value;
	}

	public final boolean getNoMove()
	{
		return noMove;
	}

	public final void setNoMove(boolean value)
	{
		noMove = value;
	}

	public final boolean getNoResize()
	{
		return noResize;
	}

	public final void setNoResize(boolean value)
	{
		noResize = value;
	}

	public final boolean getNoEditPoints()
	{
		return noEditPoints;
	}

	public final void setNoEditPoints(boolean value)
	{
		noEditPoints = value;
	}

	public final boolean getNoAdjustHandles()
	{
		return noAdjustHandles;
	}

	public final void setNoAdjustHandles(boolean value)
	{
		noAdjustHandles = value;
	}

	public final boolean getNoChangeArrowheads()
	{
		return noChangeArrowheads;
	}

	public final void setNoChangeArrowheads(boolean value)
	{
		noChangeArrowheads = value;
	}

	public final boolean getNoChangeShapeType()
	{
		return noChangeShapeType;
	}

	public final void setNoChangeShapeType(boolean value)
	{
		noChangeShapeType = value;
	}

	public final ExtensionListBase getExtLst()
	{
		return extLst;
	}
}
