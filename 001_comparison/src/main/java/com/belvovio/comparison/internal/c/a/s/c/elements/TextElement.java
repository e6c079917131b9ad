/*
 * Models a timing condition element with an evt attribute, a delay, and at most one trigger child,
 * which is tgtEl, tn or rtn. The trigger is stored as a NamedObject whose id is the child name.
 * writeElement uses that id to choose the cast and the writer, so the id and the value type must
 * match. Code building an element in memory uses createTrigger, which allows only one trigger.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.XmlReader;

public class TextElement extends OdfElementBase
{
	/**
	 * Code from MediaEvents.parseEvent; -1 means there was no evt attribute.
	 */
	private byte event;
	private String delay;
	private NamedObject trigger;

	public TextElement(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						TextElement.this.event = MediaEvents.parseEvent(value);
						return true;
					case 1:
						TextElement.this.delay = value;
						return true;
				}

				return false;
			}

		});
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Only one trigger is kept, so when several trigger children appear the last one
				// parsed replaces the earlier ones.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 2:
						TextElement.this.trigger = new NamedObject("tgtEl", new AnimationTarget(reader));
						break;
					case 3:
						TextElement.this.trigger = new NamedObject("tn", new IntValue4(reader));
						break;
					case 4:
						TextElement.this.trigger = new NamedObject("rtn", new ValueNode(reader));
						break;
					default:
						return false;
				}

				return true;
			}

		});
	}

	public TextElement()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.event = -1;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.event != -1)
		{
			writer.writeAttribute("evt", MediaEvents.formatEvent(this.event));
		}

		if (this.delay != null)
		{
			writer.writeAttribute("delay", this.delay);
		}

		if (this.trigger != null)
		{
			// tgtEl is written through writeTo, while the other two use writeElement. Each is
			// written under the p prefix with the stored id as the element name.
			switch (ATTRIBUTE_NAMES.indexOf(this.trigger.getId()))
			{
				case 2:
					((AnimationTarget) this.trigger.getValue()).writeTo("p", writer, this.trigger.getId());
					break;
				case 3:
					((IntValue4) this.trigger.getValue()).writeElement("p", writer, this.trigger.getId());
					break;
				case 4:
					((ValueNode) this.trigger.getValue()).writeElement("p", writer, this.trigger.getId());
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Creates an empty trigger of the named kind and returns it for the caller to fill. It throws
	 * DuplicateElementException when a trigger already exists, or when tn is not tgtEl, tn or rtn.
	 * For example, "delay" is at index 1 in the name list and falls to the default branch.
	 */
	public final NamedObject createTrigger(String tn)
	{
		if (this.trigger != null)
		{
			throw new DuplicateElementException("Trigger already is initialized.");
		}
		else
		{
			switch (ATTRIBUTE_NAMES.indexOf(tn))
			{
				case 2:
					this.trigger = new NamedObject("tgtEl", new AnimationTarget());
					break;
				case 3:
					this.trigger = new NamedObject("tn", new IntValue4());
					break;
				case 4:
					this.trigger = new NamedObject("rtn", new ValueNode());
					break;
				default:
					throw new DuplicateElementException(StringUtil.concat("Wrong element: ", tn));
			}

			return this.trigger;
		}
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("evt", "delay", "tgtEl", "tn", "rtn");

	public final byte getEvent()
	{
		return this.event;
	}

	/**
	 * Setting -1 drops the evt attribute on write.
	 */
	public final void setEvent(byte value)
	{
		this.event = value;
	}

	public final String getDelay()
	{
		return this.delay;
	}

	public final void setDelay(String value)
	{
		this.delay = value;
	}

	/**
	 * Returns the live NamedObject, so changes to its value show up in the next write.
	 */
	public final NamedObject getTrigger()
	{
		return this.trigger;
	}
}
