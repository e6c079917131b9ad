/*
 * Holds a cSldViewPr child and an optional extLst child, reads both from the reader by name, and
 * writes them back under the p prefix in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SlideViewProperties2 extends ElementBase
{
    private SlideViewProperties commonViewProperties;
    /**
     * Null unless an extLst child was read, in which case writeElement leaves it out.
     */
    private ParagraphContainer extensionList;
    
    public SlideViewProperties2(final XmlReader reader) {
        super();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // A repeated child replaces the earlier one, and unknown names return false so
                // that parseChildren handles them.
                switch (SlideViewProperties2.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        SlideViewProperties2.this.commonViewProperties = new SlideViewProperties(reader);
                        break;
                    }
                    case 1: {
                        SlideViewProperties2.this.extensionList = new ParagraphContainer(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * Creates the cSldViewPr child up front, so a newly built element has one for writeElement,
     * which writes it without a null check.
     */
    public SlideViewProperties2() {
        this.commonViewProperties = new SlideViewProperties();
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        this.commonViewProperties.writeElement("p", writer, "cSldViewPr");
        if (this.extensionList != null) {
            this.extensionList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    public final SlideViewProperties getCommonViewProperties() {
        return this.commonViewProperties;
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("cSldViewPr", "extLst");
    }
}
