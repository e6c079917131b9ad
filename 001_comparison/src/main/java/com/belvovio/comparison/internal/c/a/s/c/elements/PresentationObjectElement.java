/*
 * Represents an element that places a presentation object: a placeholder kind plus svg position
 * and size kept as raw strings. The reading constructor takes the five known attributes and skips
 * any child content. writeElement writes all five back in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PresentationObjectElement extends OdfElementBase
{
    /**
     * Placeholder kind as a code from PlaceholderType.parse; initDefaults sets it to 0 before any
     * attribute is read.
     */
    private int presentationObject;
    /**
     * Coordinates and sizes are stored unparsed, so any units in the input stay exactly as written
     * and are written back unchanged.
     */
    private String x;
    private String y;
    private String width;
    private String height;
    private static final NameIndex objectAttributes;
    
    public PresentationObjectElement(final XmlReader reader) {
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (PresentationObjectElement.objectAttributes.indexOf(name)) {
                    case 0: {
                        PresentationObjectElement.this.presentationObject = PlaceholderType.parse(value);
                        return true;
                    }
                    case 1: {
                        PresentationObjectElement.this.x = value;
                        return true;
                    }
                    case 2: {
                        PresentationObjectElement.this.y = value;
                        return true;
                    }
                    case 3: {
                        PresentationObjectElement.this.width = value;
                        return true;
                    }
                    case 4: {
                        PresentationObjectElement.this.height = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child content is skipped, not stored, so writing this element again drops it.
        skipChildren(reader);
    }
    
    public PresentationObjectElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.presentationObject = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // None of these attributes is checked for null or a default, so an element built with the
        // no-argument constructor still writes presentation:object from code 0 and passes null
        // strings for the svg values to writeAttributeString.
        writer.writeAttributeString("presentation:object", PlaceholderType.format(this.presentationObject));
        writer.writeAttributeString("svg:x", this.x);
        writer.writeAttributeString("svg:y", this.y);
        writer.writeAttributeString("svg:width", this.width);
        writer.writeAttributeString("svg:height", this.height);
        writer.writeEndElement();
    }
    
    static {
        objectAttributes = new NameIndex("presentation:object", "svg:x", "svg:y", "svg:width", "svg:height");
    }
}
