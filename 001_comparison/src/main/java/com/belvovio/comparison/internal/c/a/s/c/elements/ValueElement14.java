package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.platform.shared.system.array.xml.XmlReader;

/// <summary>
/// Element holding an alignment value in its m:val attribute.
/// </summary>
public class ValueElement14
    extends OdfElementBase
{
    /// <summary>
    /// Gets or sets the value.
    /// </summary>
    private int value;

    // names of ValueElement14 attributes and children

    private static final NameIndex attrNames = new NameIndex(
            "m:val"
                    );

    /// <summary>
    /// Initializes a new instance of the <see cref="ValueElement14">ValueElement14</see> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public ValueElement14(XmlReader reader)
    {
        // Set before parsing so that a missing m:val leaves the value at 0.
        initDefaults();
        parseAttributes(reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0:
                        // val
                    {
                        ValueElement14.this.value = AlignmentMapper.parseAlignment(attrValue);
                        return true;
                    }
                    default:
                    {
                        // Other attributes are reported as unhandled.
                        return false;
                    }
                    }
                }
            });
        // Child content is not kept.
        skipChildren(reader);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ValueElement14"/> class.
    /// </summary>
    public ValueElement14()
    {
        initDefaults();
    }

    /// <summary>
    /// Initializes the defaults.
    /// </summary>
    private void initDefaults()
    {
        value = 0;
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String packageName)
    {
        writer.writeStartElement(tagName, packageName, null);
        // 0 doubles as unset: it is never written, so an alignment that parses to 0 is dropped on
        // output.
        if (value != 0)
        {
            writer.writeAttribute("m:val", AlignmentMapper.formatAlignment(value));
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Gets or sets the value.
    /// </summary>
    public final int getValue()
    {
        return value;
    }

    /// <summary>
    /// Gets or sets the value.
    /// </summary>
    public final void setValue(int value)
    {
        this.value = value;
    }
}
