/*
 * Holds four on/off flags and an optional extension list for an element, read from attributes and
 * an extLst child and written back through an XmlWriter. All four flags default to true, and
 * writeElement emits a flag only when it is false, so a true value never appears in the output.
 * Getters and setters expose each flag and the extension list; the list is written after the flags
 * with the p prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.Convert;
import com.belvovio.comparison.internal.core.lib.common.runtime.system.base.XmlReader;

public class HeaderFooter2 extends OdfElementBase
{
    private boolean slideNumber;
    private boolean header;
    private boolean footer;
    private boolean date;
    private ModifiableExtensionList extList;
    private static final NameIndex attributeNames;
    
    static {
        // Indices 0–3 are the flag attributes and 4 the extLst child; the attribute handler
        // accepts only 0–3 and the child handler only 4, so an attribute named extLst is rejected.
        attributeNames = new NameIndex("sldNum", "hdr", "ftr", "dt", "extLst");
    }
    
    public HeaderFooter2(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (HeaderFooter2.attributeNames.indexOf(name)) {
                    case 0: {
                        HeaderFooter2.this.slideNumber = Convert.toBoolean(value);
                        return true;
                    }
                    case 1: {
                        HeaderFooter2.this.header = Convert.toBoolean(value);
                        return true;
                    }
                    case 2: {
                        HeaderFooter2.this.footer = Convert.toBoolean(value);
                        return true;
                    }
                    case 3: {
                        HeaderFooter2.this.date = Convert.toBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are matched on the constructor's reader, as with the attributes.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                switch (HeaderFooter2.attributeNames.indexOf(reader.getLocalName())) {
                    case 4: {
                        // A second extLst child replaces the first.
                        HeaderFooter2.this.extList = new ModifiableExtensionList(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public HeaderFooter2() {
        this.resetDefaults();
    }
    
    /**
     * These true defaults are the values the writer omits, so an absent attribute is still absent
     * after a round trip.
     */
    private void resetDefaults() {
        this.slideNumber = true;
        this.header = true;
        this.footer = true;
        this.date = true;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // This branch runs only when the flag is false, so the ternary always yields "0": if hdr
        // parses to false it is written back as hdr="0", while a flag that parses to true is
        // dropped.
        if (!this.slideNumber) {
            writer.writeAttribute("sldNum", this.slideNumber ? "1" : "0");
        }
        if (!this.header) {
            writer.writeAttribute("hdr", this.header ? "1" : "0");
        }
        if (!this.footer) {
            writer.writeAttribute("ftr", this.footer ? "1" : "0");
        }
        if (!this.date) {
            writer.writeAttribute("dt", this.date ? "1" : "0");
        }
        // The list is written only when one was read or set; null leaves it out.
        if (this.extList != null) {
            this.extList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * The cast throws ClassCastException for any other ChildContainerElement subtype; null passes
     * the cast and removes the list from output.
     */
    public final void setExtList(final ChildContainerElement value) {
        this.extList = (ModifiableExtensionList)value;
    }
    
    public final boolean getSlideNumber() {
        return this.slideNumber;
    }
    
    public final void setSlideNumber(final boolean value) {
        this.slideNumber = value;
    }
    
    public final boolean getHeader() {
        return this.header;
    }
    
    public final void setHeader(final boolean value) {
        this.header = value;
    }
    
    public final boolean getFooter() {
        return this.footer;
    }
    
    public final void setFooter(final boolean value) {
        this.footer = value;
    }
    
    public final boolean getDate() {
        return this.date;
    }
    
    public final void setDate(final boolean value) {
        this.date = value;
    }
    
    public final ChildContainerElement getExtList() {
        return this.extList;
    }
}
