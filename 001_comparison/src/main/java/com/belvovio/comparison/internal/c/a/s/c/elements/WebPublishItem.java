/*
 * Holds the attributes of a web publishing entry: a numeric id, divId, a source object, a
 * destination file, a title and an auto-republish flag. The reading constructor matches attribute
 * names by position in ATTRIBUTE_NAMES, keeps the strings as given, parses the id as an unsigned
 * long and the flag as a boolean, then skips child elements. writeElement writes the values back
 * in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class WebPublishItem extends ElementBase
{
    private long itemId;
    private String divId;
    private String sourceObject;
    private String destinationFile;
    private String title;
    private boolean autoRepublish;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public WebPublishItem(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (WebPublishItem.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The id is read as unsigned here and written back with
                        // formatUnsignedLong, so both directions use the same unsigned form.
                        WebPublishItem.this.itemId = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        WebPublishItem.this.divId = value;
                        return true;
                    }
                    case 2: {
                        WebPublishItem.this.sourceObject = value;
                        return true;
                    }
                    case 3: {
                        WebPublishItem.this.destinationFile = value;
                        return true;
                    }
                    case 4: {
                        WebPublishItem.this.title = value;
                        return true;
                    }
                    case 5: {
                        WebPublishItem.this.autoRepublish = XmlConvert.parseBoolean(value);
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
    
    public WebPublishItem() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        // Only the flag is reset here; the string fields stay null and itemId stays 0 until an
        // attribute sets them.
        this.autoRepublish = false;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // id, divId and destinationFile are written on every call, even if they were never read.
        // sourceObject and title are written only when non-null, and autoRepublish only when true,
        // so false is never emitted.
        writer.attribute("id", XmlConvert.formatUnsignedLong(this.itemId));
        writer.attribute("divId", this.divId);
        if (this.sourceObject != null) {
            writer.attribute("sourceObject", this.sourceObject);
        }
        writer.attribute("destinationFile", this.destinationFile);
        if (this.title != null) {
            writer.attribute("title", this.title);
        }
        if (this.autoRepublish) {
            writer.attribute("autoRepublish", this.autoRepublish ? "1" : "0");
        }
        writer.endElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex("id", "divId", "sourceObject", "destinationFile", "title", "autoRepublish");
    }
}
