/*
 * Holds one boolean attribute, whether the scrollbar is shown, which defaults to true in both
 * constructors. The reading constructor overrides the default from a showScrollbar attribute and
 * skips children; writing includes the attribute only when it differs from the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents scrollbar visibility configuration.
 */
public class ScrollbarVisibility extends OdfElementBase
{
    private boolean showScrollbar;

    private static final NameIndex SCROLLBAR_ATTR = new NameIndex("showScrollbar");

    public ScrollbarVisibility(XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (SCROLLBAR_ATTR.indexOf(name))
                {
                    case 0: showScrollbar = ValueConverter.parseBoolean(value); return true;
                    default: return false;
                }
            }
        });

        skipChildren(reader);
    }

    public ScrollbarVisibility()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // True is the default both for a new object and for an element whose attribute is absent.
        showScrollbar = true;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        // Only the false case reaches the ternary, so the written text is always 0; a true value,
        // read or defaulted, produces no attribute.
        if (!showScrollbar) writer.writeAttribute("showScrollbar", showScrollbar ? "1" : "0");
        writer.endElement();
    }

    public final boolean getShowScrollbar()
    {
        return showScrollbar;
    }

    public final void setShowScrollbar(boolean value)
    {
        this.showScrollbar = value;
    }
}
