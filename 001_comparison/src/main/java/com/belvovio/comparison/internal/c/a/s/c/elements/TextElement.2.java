/*
 * Holds one text source that is either a string reference or rich text, stored as a NamedObject
 * whose id records which kind it is. Reading, writeElement and addText all look that id up in the
 * same NameIndex. The id string therefore decides both which class is built and which cast is used
 * on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class TextElement extends OdfElementBase {
    
    
    private NamedObject text;
    
    private static final NameIndex childNames = new NameIndex("strRef", "rich");
    
    public TextElement(XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {

            
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Both children fill the same field, so if the input has both, the one read last
                // wins.
                switch (TextElement.childNames.indexOf(reader.getLocalName())) {
                case 0:
                    TextElement.this.text = new NamedObject("strRef", new StrRef(reader));
                    break;
                
                case 1:
                    TextElement.this.text = new NamedObject("rich", new TextProperties2(reader));
                    break;
                
                default:
                    return false;
                }
                return true;
            }
        });
    }
    
    public TextElement() {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.text != null) {
            // The child is written with the "c" prefix and its stored id as local name, so a value
            // read as rich is written back as rich.
            switch (TextElement.childNames.indexOf(this.text.getId())) {
            case 0:
                ((StrRef) this.text.getValue()).writeElement("c", writer, this.text.getId());
                break;
            
            case 1:
                ((TextProperties2) this.text.getValue()).writeElement("c", writer, this.text.getId());
                break;
            }
        }

        writer.writeEndElement();
    }
    
    /**
     * Creates an empty child of the named kind for the caller to fill. It throws
     * DuplicateElementException if a child already exists, and also for any name other than
     * "strRef" or "rich", with a message naming it.
     */
    public final NamedObject addText(String name) {
        if (this.text != null) {
            throw new DuplicateElementException("Text already is initialized.");
        }
        switch (TextElement.childNames.indexOf(name)) {
        case 0:
            this.text = new NamedObject("strRef", new StrRef());
            break;
        
        case 1:
            this.text = new NamedObject("rich", new TextProperties2());
            break;
        
        default:
            throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.text;
    }
    
    public final NamedObject getText() {
        return this.text;
    }
}
