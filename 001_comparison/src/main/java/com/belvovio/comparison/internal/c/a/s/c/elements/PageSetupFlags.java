/*
 * Reads and writes a page setup element carrying two boolean flags, autoPageBreaks and fitToPage.
 * Both constructors start from the defaults, true and false. The reading constructor overwrites
 * them from attributes and skips children, and writeElement emits a flag only when it departs from
 * its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class PageSetupFlags extends ElementBase
{
    /**
     * Defaults to true, so when the attribute is absent from the XML, automatic page breaks are
     * on.
     */
    private boolean autoPageBreaks;
    private boolean fitToPage;
    private static final NameIndex attributeNames;

    public PageSetupFlags(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (PageSetupFlags.attributeNames.indexOf(name)) {
                    case 0: {
                        PageSetupFlags.this.autoPageBreaks = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 1: {
                        PageSetupFlags.this.fitToPage = ValueConverter.parseBool(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }

    public PageSetupFlags() {
        this.initFields();
    }

    private void initFields() {
        this.autoPageBreaks = true;
        this.fitToPage = false;
    }

    @Override
    public void writeElement(final String namespacePrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // Only false passes this guard, so the attribute is always written as "0"; a true value is
        // implied by leaving it out.
        if (!this.autoPageBreaks) {
            writer.writeAttribute("autoPageBreaks", this.autoPageBreaks ? "1" : "0");
        }
        // Only true passes this guard, so fitToPage is always written as "1".
        if (this.fitToPage) {
            writer.writeAttribute("fitToPage", this.fitToPage ? "1" : "0");
        }
        writer.writeEndElement();
    }

    static {
        // Positions 0 and 1 match the handler's cases.
        attributeNames = new NameIndex("autoPageBreaks", "fitToPage");
    }
}
