/*
 * Carries up to four style-name attributes as plain strings, two in the table namespace and two in
 * the text namespace. The reader constructor stores each recognised attribute by its position in
 * attributeNames and skips any children. writeElement emits the same qualified names in a fixed
 * order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

/**
 * Holds table and text style names. Only the attributes that were set are written.
 */
public class StyleReference extends OdfElementBase
{
    private String tableStyleName;

    private String tableParagraphStyleName;

    private String textStyleName;

    private String textParagraphStyleName;

    /**
     * There is no initFields here: every field starts as null, which writeElement treats as
     * absent.
     */
    public StyleReference(XmlReader reader)
    {
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        StyleReference.this.tableStyleName = value;
                        return true;
                    case 1:
                        StyleReference.this.tableParagraphStyleName = value;
                        return true;
                    case 2:
                        StyleReference.this.textStyleName = value;
                        return true;
                    case 3:
                        StyleReference.this.textParagraphStyleName = value;
                        return true;
                    // An unknown attribute returns false to parseAttributes and is not stored.
                    default:
                        return false;
                }
            }
        });
        // Children are read past, so the reader leaves this element behind.
        this.skipChildren(reader);
    }

    public StyleReference()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.tableStyleName != null)
            writer.writeAttribute("table:style-name", this.tableStyleName);
        if (this.tableParagraphStyleName != null)
            writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
        if (this.textStyleName != null)
            writer.writeAttribute("text:style-name", this.textStyleName);
        if (this.textParagraphStyleName != null)
            writer.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
        writer.writeEndElement();
    }

    /**
     * The two paragraph style names have no getter here.
     */
    public final String getTableStyleName()
    {
        return this.tableStyleName;
    }

    public final String getTextStyleName()
    {
        return this.textStyleName;
    }

    static
    {
        // Positions 0 to 3 map to the four fields in the order of the switch cases.
        attributeNames = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");
    }

    private static final NameIndex attributeNames;
}
