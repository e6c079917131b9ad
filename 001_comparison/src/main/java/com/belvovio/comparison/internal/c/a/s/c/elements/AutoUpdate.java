/*
 * Reads and writes an element that has one boolean attribute, updateAutomatic, and one optional
 * extLst child held as a ParagraphContainer. The reading constructor sets defaults first, so any
 * attribute missing from the input keeps its default. It then reads attributes and children from
 * the reader. The no-argument constructor only sets defaults. writeElement emits the start tag,
 * the attribute, the child and the end tag, in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.Convert;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class AutoUpdate extends OdfElementBase {
    
    private boolean updateAutomatic;
    
    /**
     * Stays null unless an extLst child was read or set, and is written back only when non-null.
     */
    private ParagraphContainer extLst;
    private static final NameIndex attributeKeys = new NameIndex("updateAutomatic", "extLst");
    
    public AutoUpdate(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String attributeName, final String value) {
                switch (AutoUpdate.attributeKeys.lookup(attributeName)) {
                    case 0: {
                        AutoUpdate.this.updateAutomatic = Convert.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public final boolean handleElement(final XmlReader xmlReader) {
                // Child local names are matched against the same key table as the attributes. Only
                // index 1 (extLst) is taken here; any other child is reported as unhandled by
                // returning false.
                switch (AutoUpdate.attributeKeys.lookup(reader.getLocalName())) {
                    case 1: {
                        AutoUpdate.this.extLst = new ParagraphContainer(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public AutoUpdate() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.updateAutomatic = false;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The attribute is left out when false, because false is the default set by initDefaults,
        // so reading the output back yields the same value.
        if (this.updateAutomatic) {
            xmlWriter.writeAttribute("updateAutomatic", this.updateAutomatic ? "1" : "0");
        }
        if (this.extLst != null) {
            // The child is always written under the fixed prefix "p" with local name extLst,
            // whatever prefix this element itself was given.
            this.extLst.writeTo("p", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    public final boolean getUpdateAutomatic() {
        return this.updateAutomatic;
    }
    
    public final void setUpdateAutomatic(final boolean updateAutomatic) {
        this.updateAutomatic = updateAutomatic;
    }
    
}
