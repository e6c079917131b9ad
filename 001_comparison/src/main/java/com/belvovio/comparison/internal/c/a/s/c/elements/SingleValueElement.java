/*
 * Holds one underline type code from the val attribute, using the code for "single" as its
 * default. writeElement writes val only when the value differs from that default, so an explicit
 * val="single" is read as the default and dropped on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SingleValueElement extends OdfElementBase
{
	/**
	 * Computed once from UnderlineTypes so the constructor default and the write check compare
	 * against the same code.
	 */
	public static final int DEFAULT_VALUE = UnderlineTypes.parseUnderline("single");
	private int value;

	public SingleValueElement(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						SingleValueElement.this.value = UnderlineTypes.parseUnderline(attrValue);
						return true;
				}
				
				return false;
			}
		});
		// Any child content is consumed and discarded.
		skipChildren(reader);
	}

	public SingleValueElement()
	{
		initFields();
	}

	private void initFields()
	{
		this.value = DEFAULT_VALUE;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        if (this.value != DEFAULT_VALUE) { writer.writeAttributeString("val", UnderlineTypes.formatUnderline(this.value)); }
        writer.writeEndElement();
    }

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"val"
    );
}
