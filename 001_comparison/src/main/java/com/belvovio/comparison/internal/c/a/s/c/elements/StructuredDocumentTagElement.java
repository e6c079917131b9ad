/*
 * Reads an element with up to three known children (sdtPr, sdtEndPr and sdtContent) into a
 * properties object, a run-properties list and a paragraph container. It writes back whichever of
 * these are non-null, always in that fixed order, whatever order the source used. Each child goes
 * into a single field, so a repeated child replaces the earlier one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class StructuredDocumentTagElement extends ElementBase {
    private SdtProperties properties;
    private RunPropertiesList endProperties;
    private ParagraphContainer3 content;
    
    private static final NameIndex childNames = new NameIndex(
        "sdtPr", "sdtEndPr", "sdtContent");

    /**
     * There is no initFields here, so any child that is absent leaves its field null and is not
     * written. The handler reads names from the outer source, and unknown children return false.
     */
    public StructuredDocumentTagElement(XmlReader source) {
        parseChildren(source, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch (childNames.indexOf(source.readName())) {
                
                case 0:
                        properties = new SdtProperties(source);
                        return true;
                        
                case 1:
                        endProperties = new RunPropertiesList(source);
                        return true;
                        
                case 2:
                        content = new ParagraphContainer3(source);
                        return true;
                        
                default:
                        return false;
                }
            }
        });
    }

    /**
     * All three parts stay null, so writeElement writes only the start and end of the element
     * until parts are assigned.
     */
    public StructuredDocumentTagElement() {
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String namespace) {
        writer.writeStartElement(localName, namespace, (String) null);
        if (properties != null) {
            // The properties object is written through writeContent, while the other two use
            // writeElement. Each receives "w" together with its own child name.
            properties.writeContent("w", writer, "sdtPr");
        }
        if (endProperties != null) {
            endProperties.writeElement("w", writer, "sdtEndPr");
        }
        if (content != null) {
            content.writeElement("w", writer, "sdtContent");
        }
        writer.writeEndElement();
    }
}
