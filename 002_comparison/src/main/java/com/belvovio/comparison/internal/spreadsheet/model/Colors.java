/*
 * Holds a colors element with two optional children: indexedColors, read as an RgbColorList, and
 * mruColors, read as a ColorList2. readContent collects them and skips any other child. write
 * emits them in that order under the "ssml" prefix and leaves out any that is null. The element
 * has no attributes, so parseAttributes and resetDefaults are empty.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.NameIndex;

public class Colors extends FormElementBase
{
	private RgbColorList indexedColors;
	private ColorList2 mruColors;

	private RgbColorList.RgbColorFactory indexedColorsFactory;
	private RgbColorList.RgbColorHandler indexedColorsListener;
	private ColorList2.ColorFactory mruColorsFactory;
	private ColorList2.ColorBuilder mruColorsListener;

	public abstract static class ColorsListener extends ElementBase
	{
		public abstract void onParsed(Colors e);
	}

	public abstract static class ColorsFactory extends ElementBase
	{
	}

	private static final NameIndex childNames = new NameIndex("indexedColors", "mruColors");

	@Override
	protected void readContent(XmlReader reader)
	{
		final String startName = reader.getLocalName();

		parseAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		boolean skip = false;
		// Whenever skip is set, the next pass works on the node skipElement left the reader at,
		// without calling readNext; this loop does not check isEndElement before doing so.
		while (skip || reader.readNext())
		{
			skip = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getLocalName(), startName))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							// Each child has a single field, so a repeated indexedColors or
							// mruColors replaces the earlier one.
							indexedColors = new RgbColorList(reader);
							continue;
						}
					case 1:
						{
							mruColors = new ColorList2(reader);
							continue;
						}
					default:
						{
							reader.skipElement();
							skip = true;
							break;
						}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
	}

	public Colors(XmlReader reader)
	{
		readElement(reader);
	}

	public Colors()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		// All four factory and listener objects are empty subclasses, and none of them is read
		// elsewhere in this class.
		indexedColorsFactory = new RgbColorList.RgbColorFactory()
				{
				};
		indexedColorsListener = new RgbColorList.RgbColorHandler()
				{
				};
		mruColorsFactory = new ColorList2.ColorFactory()
				{
				};
		mruColorsListener = new ColorList2.ColorBuilder()
				{
				};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		// The element's own start tag uses the given prefix and name, while its children are
		// always written with "ssml" and fixed names.
		writer.writeStartElement(prefix, name, null);

		if (indexedColors != null)
		{
			indexedColors.write("ssml", writer, "indexedColors");
		}

		if (mruColors != null)
		{
			mruColors.write("ssml", writer, "mruColors");
		}

		writer.writeEndElement();
	}
}
