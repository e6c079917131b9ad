/*
 * Reads an icon-set conditional-format element from XML and writes it back out. One constructor
 * sets the defaults, reads four attributes, then collects each cfvo child into an ordered list.
 * writeElement emits only the attributes that differ from those defaults, followed by the cfvo
 * children in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.sheets.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.ValueConverter;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.XmlReader;

import java.util.Iterator;

public class ConditionalIconSet extends OdfElementBase
{
	/**
	 * Icon set code from IconSetTypes; it starts as DEFAULT_ICON_SET, and the "iconSet" attribute
	 * is written only when it differs from that.
	 */
	private int iconSetType;
	private boolean showValue;
	private boolean percent;
	private boolean reverse;
	/**
	 * Threshold entries in document order, so output order matches input order.
	 */
	private ItemList<ConditionalFormatValue> cfvoList;

	public static final int DEFAULT_ICON_SET = IconSetTypes.parseIconSet("3TrafficLights1");

	/**
	 Initializes a new instance of the {@link ConditionalIconSet} class.
	*/
	public ConditionalIconSet()
	{
		init();
	}

	/**
	 Initializes a new instance of the {@link ConditionalIconSet} class.
	 @param reader The reader that contains the attributes and child nodes to parse.
	*/
	public ConditionalIconSet(XmlReader reader)
	{
		// Defaults must be set before parsing, so that any attribute missing from the input keeps
		// its default value.
		init();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ConditionalIconSet.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: iconSetType = IconSetTypes.parseIconSet(value); return true;
					case 1: showValue = ValueConverter.parseBoolean(value); return true;
					case 2: percent = ValueConverter.parseBoolean(value); return true;
					case 3: reverse = ValueConverter.parseBoolean(value); return true;
					default: return false;
				}
			}
		});
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// The same NameIndex serves attributes and children; index 4 ("cfvo") is only
				// reached here, because the attribute handler treats it as unknown.
				switch (ConditionalIconSet.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 4:
					{
						ConditionalFormatValue option = new ConditionalFormatValue(reader);
						cfvoList.addItem(option);
						return true;
					}
					default: return false;
				}
			}
		});
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("iconSet", "showValue", "percent", "reverse", "cfvo");

	private void init()
	{
		iconSetType = DEFAULT_ICON_SET;
		showValue = true;
		percent = true;
		reverse = false;
		cfvoList = new ItemList<ConditionalFormatValue>();
	}

	/**
	 Writes the <code>ConditionalIconSet</code> to the provided {@link XmlWriter}.
	 @param writer The {@link XmlWriter} to write to.
	*/
	@Override
	public void writeElement(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		// Each check below mirrors a default from init: showValue and percent default to true, so
		// they are written only as "0", and reverse defaults to false, so it is written only as
		// "1".
		if (iconSetType != DEFAULT_ICON_SET)
		{
			writer.writeAttribute("iconSet", IconSetTypes.formatIconSet(iconSetType));
		}
		if (!showValue)
		{
			writer.writeAttribute("showValue", (showValue ? "1" : "0"));
		}
		if (!percent)
		{
			writer.writeAttribute("percent", (percent ? "1" : "0"));
		}
		if (reverse)
		{
			writer.writeAttribute("reverse", (reverse ? "1" : "0"));
		}
		Iterator enumerator = cfvoList.getIterator();
		try
		{
			while (enumerator.hasNext())
			{
                ConditionalFormatValue option = (ConditionalFormatValue) enumerator.next();
				// Children are always written under the "ssml" prefix with the name "cfvo",
				// whatever ns the parent used.
				option.writeElement("ssml", writer, "cfvo");
			}
		}
		finally
		{
			// The iterator is released in the finally block so that it is disposed even if writing
			// a child throws.
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(enumerator, Disposable.class))
			{
				Disposable disposableEnum = (Disposable)enumerator;
				disposableEnum.dispose();
			}
		}
		writer.writeEndElement();
	}
}
