/*
 * Holds one direction value in the dir attribute. It is parsed through SideKinds.parseIndex when
 * read and written back through SideKinds.formatName.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;

/// <summary>
/// An element with a direction value.
/// </summary>
public class DirectionElement2 extends OdfElementBase
{
	private int direction;

	private static final NameIndex directionAttributeName = new NameIndex("dir");

	public DirectionElement2(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (DirectionElement2.directionAttributeName.indexOf(name)) { case 0:
			direction = SideKinds.parseIndex(value);
			return true;
		default:
			return false;
	} } });
		// Nested content is read past and ignored.
		this.skipChildren(reader);
	}

	public DirectionElement2()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// The default is 1, not 0, so a new element, or one read without dir, still writes the
		// name at index 1.
		direction = 1;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// dir is always written; the value is not compared against the default first.
		writer.writeAttribute("dir", SideKinds.formatName(direction));
		writer.writeEndElement();
	}

	///	<summary>
	///	Gets or sets the direction kind.
	///	</summary>
	public final int getDirection()
	{
		return this.direction;
	}

	public final void setDirection(final int i)
	{
		this.direction = i;
	}
}
