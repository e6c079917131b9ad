/*
 * Wraps one optional extension list. The reading constructor keeps an extLst child if one is
 * present, and writeElement writes the outer element with that list inside.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ExtLstContainerElement extends OdfElementBase {
    /**
     * There is no initFields here, so this stays null for the empty constructor and for input with
     * no extLst. A later extLst child replaces an earlier one.
     */
    private ExtensionList4 extensionList;
    
    private static final NameIndex EXT_NAME = new NameIndex("extLst");
    
    public ExtLstContainerElement(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (ExtLstContainerElement.EXT_NAME.indexOf(reader.getLocalName())) {
                    case 0: {
                        ExtLstContainerElement.this.extensionList = new ExtensionList4(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ExtLstContainerElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.extensionList != null) {
            // The nested list always uses the am3d prefix, independent of the outer prefix.
            this.extensionList.writeElement("am3d", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
