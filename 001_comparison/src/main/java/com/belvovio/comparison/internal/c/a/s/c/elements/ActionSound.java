/*
 * Reads and writes a presentation action sound element that holds at most one child, either a
 * start sound or an end sound, kept in a NamedObject tagged with its element name. The reading
 * constructor fills that child from the reader, and the empty constructor leaves it null so a
 * caller can set it once through initAction. writeContent turns the stored tag back into an index,
 * casts the value to the matching class and writes it under prefix "p".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Presentation Action Sound
 */
public class ActionSound extends OdfElementBase
{
	// Nodes
	private NamedObject action;

	/**
	 * Index 0 and index 1 are the case labels used by the constructor, writeContent and
	 * initAction, so the order of these names decides which class is built and cast.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex(
		"stSnd", // 0
		"endSnd"); // 1

	public ActionSound(final XmlReader reader)
	{
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader elementReader)
			{
				// Each match replaces action, so if both stSnd and endSnd appear, only the last
				// one read is kept; any other name returns false to report it as not handled.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							final SoundAction value = new SoundAction(reader);
							action = new NamedObject("stSnd", value);
							break;
						}

					case 1:
						{
							final ExtensionPlaceholder value = new ExtensionPlaceholder(
								reader);
							action = new NamedObject("endSnd", value);
							break;
						}

					default:
						return false;
				}
				return true;
			}
		});
	}

	public ActionSound()
	{
		super();
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// With no child set, only the empty start and end tags are written.
		if (this.action != null)
		{
			switch (CHILD_NAMES.indexOf(this.action.getId()))
			{
				case 0:
					((SoundAction) this.action.getValue()).writeContent("p", writer, this.action
							.getId());
					break;
				case 1:
					((ExtensionPlaceholder) this.action.getValue()).writeContent("p", writer, this.action
							.getId());
					break;
			}
		}

		writer.writeEndElement();
	}

	public final NamedObject initAction(String childName)
	{
		// initAction works only once per instance; an unknown child name throws the same exception
		// type as a second call.
		if (this.action != null)
		{
			throw new DuplicateElementException(
				"Action already is initialized.");
		}

		switch (CHILD_NAMES.indexOf(childName))
		{
			case 0:
				this.action = new NamedObject("stSnd",
					new SoundAction());
				break;
			case 1:
				this.action = new NamedObject("endSnd",
					new ExtensionPlaceholder());
				break;
			default:
				throw new DuplicateElementException(StringUtil.format(
					"Wrong element: ", childName));
		}

		return this.action;
	}

	public final NamedObject getAction()
	{
		return this.action;
	}
}
