package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element carrying a single dir attribute.
 * 
 */
public class TextDirectionElement3 extends OdfElementBase
{

	/**
	 * Contains information about direction.
	 * 
	 */
	private int direction;

	/**
	 * Direction used when no dir attribute is given.
	 * 
	 */
	public static final int DEFAULT_DIRECTION;

	/**
	 * Index 0 is the only entry, the dir attribute.
	 */
	private static final NameIndex DIR_ATTRIBUTE;

	static {
		// The default comes from the same parser used for the attribute, so a source dir="l"
		// compares equal to it and is not written back.
		DEFAULT_DIRECTION = ArrowDirectionEnum.parse("l");
		DIR_ATTRIBUTE = new NameIndex("dir");

	};

	/**
	 * reads from source element
	 * 
	 * @param reader
	 *            reader positioned on the element
	 * 
	 */
	public TextDirectionElement3(XmlReader reader)
	{
		resetFields();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String val) {
			
			switch (DIR_ATTRIBUTE.indexOf(name))
			{
			case 0:
				direction = ArrowDirectionEnum.parse(val);
				return true;
			default:
				return false;
			}
		} });
		// Child content is discarded; only dir is kept.
		skipChildren(reader);
	}

	public TextDirectionElement3()
	{
		resetFields();
	}

	private void resetFields()
	{
		this.direction = DEFAULT_DIRECTION;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// The attribute is written only when it differs from the default.
		if (direction != DEFAULT_DIRECTION)
			writer.writeAttribute("dir", ArrowDirectionEnum.toName(direction));
		writer.writeEndElement();
	}

	/**
	 * Contains information about direction.
	 * 
	 */
	public final int getDirection()
	{
		return this.direction;
	}

	/**
	 * Contains information about direction.
	 * 
	 */

	public final void setDirection(int value)
	{
		// No range check here; writeElement passes any non-default value to toName.
		this.direction = value;
	}

}
