/*
 * Holds two optional children, a chr value and a ctrlPr properties block, read from child elements
 * and written back under the m prefix. The reader constructor fills them by name, and setChr and
 * addCtrlPr set them when an element is built from scratch. writeElement emits chr before ctrlPr,
 * whatever their order in the input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MathElement extends ElementBase
{
    private CharValue chr;
    private ControlProperties ctrlPr;
    
    public MathElement(final XmlReader reader) {
        super();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // A repeated chr or ctrlPr child replaces the earlier one, and any other name
                // returns false so that parseChildren handles it.
                switch (MathElement.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        MathElement.this.chr = new CharValue(reader);
                        break;
                    }
                    case 1: {
                        MathElement.this.ctrlPr = new ControlProperties(reader);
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
    
    public MathElement() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        if (this.chr != null) {
            this.chr.writeElement("m", writer, "chr");
        }
        if (this.ctrlPr != null) {
            this.ctrlPr.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }
    
    /**
     * Replaces any existing chr without a check, whereas addCtrlPr refuses a second ctrlPr.
     */
    public final void setChr(final CharValue value) {
        this.chr = value;
    }
    
    /**
     * Creates an empty ctrlPr and returns it for the caller to fill, and throws
     * DuplicateElementException if one was already read or added.
     */
    public final ControlProperties addCtrlPr() {
        if (this.ctrlPr != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        }
        return this.ctrlPr = new ControlProperties();
    }
    
    public final CharValue getChr() {
        return this.chr;
    }
    
    public final ControlProperties getCtrlPr() {
        return this.ctrlPr;
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("chr", "ctrlPr");
    }
}
