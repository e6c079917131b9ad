/*
 * Holds one enumerated value kept in the m:val attribute. The reading constructor turns the
 * attribute text into an index through BarTypeMapper, and writeElement turns the index back into
 * text through the same mapper, so a read-then-write round trip passes through one name table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;

/// <summary>
/// An element with a single enumerated m:val attribute.
/// </summary>
public class ComparisonCondition extends OdfElementBase
{
	/**
	 * Starts at 0 from initDefaults and stays 0 when the reader has no m:val attribute.
	 */
	private int operatorIndex;

	private static final NameIndex valAttributeName = new NameIndex("m:val");

	public ComparisonCondition(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (ComparisonCondition.valAttributeName.indexOf(name)) { case 0:
			operatorIndex = BarTypeMapper.indexOf(value);
			return true;
		default:
			return false;
	} } });
		// Nested elements carry nothing for this type, so they are read past and dropped.
		this.skipChildren(reader);
	}

	public ComparisonCondition()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		operatorIndex = 0;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Emitted even when the index is still the default 0.
		writer.writeAttribute("m:val", BarTypeMapper.toName(operatorIndex));
		writer.writeEndElement();
	}

	///	<summary>
	///	Gets or sets an enumerated value.
	///	</summary>
	public final int getOperatorIndex()
	{
		return this.operatorIndex;
	}

	public final void setOperatorIndex(final int value)
	{
		this.operatorIndex = value;
	}
}
