/*
 * Keeps the v:ext attribute of an element as an integer index, 0 by default. Reading maps the text
 * through ViewModeMapping.indexOfName and ignores child content. Writing emits the element and
 * adds v:ext through ViewModeMapping.nameOf only when the index is not 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.XmlReader;

public class VExtElement extends OdfElementBase
{
    /**
     * Index into ViewModeMapping, where 0 means no attribute.
     */
    private int value;
    
    private static final NameIndex EXT_KEY;
    
    public VExtElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                switch (VExtElement.EXT_KEY.indexOf(key)) {
                    case 0: {
                        VExtElement.this.value = ViewModeMapping.indexOfName(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is not stored; skipChildren passes over it.
        this.skipChildren(reader);
    }
    
    public VExtElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.value = 0;
    }
    
    @Override
    public void writeElement(final String elm, final XmlWriter writer, final String prefix) {
        writer.startElement(elm, prefix, null);
        // A text that indexOfName maps to 0 is therefore dropped on the next write.
        if (this.value != 0) {
            writer.writeAttribute("v:ext", ViewModeMapping.nameOf(this.value));
        }
        writer.endElement();
    }
    
    static {
        EXT_KEY = new NameIndex("v:ext");
    }
}
