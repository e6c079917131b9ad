/*
 * Wraps a single pt child as a PointElement: the reading constructor replaces the default
 * PointElement with one parsed from a pt child, and writeElement always writes that content under
 * the a prefix, whether it was read or is still the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

public class ContentHolder2 extends OdfElementBase
{
    private PointElement content;
    private static final NameIndex attributeNames;
    
    static {
        attributeNames = new NameIndex("pt");
    }
    
    public ContentHolder2(final XmlReader reader) {
        // Set before parsing so that getContent and writeElement have a value even when no pt
        // child is present; if several pt children appear, the last one wins.
        this.content = new PointElement();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                switch (ContentHolder2.attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ContentHolder2.this.content = new PointElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ContentHolder2() {
        this.content = new PointElement();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        this.content.writeElement("a", writer, "pt");
        writer.writeEndElement();
    }
    
    /**
     * Returns the held object itself, so changes made through it appear in the next writeElement.
     */
    public final PointElement getContent() {
        return this.content;
    }
}
