/*
 * Holds at most one color transform, either an RGB or an HSL color, wrapped in a NamedObject whose
 * id is "rgb" or "hsl". The reading constructor fills it from a child element,
 * createColorTransform builds an empty one for code that assembles output, and writeElement
 * serializes it as the element's single child. Reading, creating and writing all switch on
 * positions in colorModelNames, so "rgb" must stay at index 0 and "hsl" at index 1 for the three
 * paths to agree.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class DrawingColorTransform extends OdfElementBase
{
    private NamedObject colorTransform;
    private static final NameIndex colorModelNames;
    
    public DrawingColorTransform(final XmlReader reader) {
        // Each child named "rgb" or "hsl" replaces any transform stored before it; any other child
        // name returns false and is left unhandled by this class.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (DrawingColorTransform.colorModelNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        DrawingColorTransform.this.colorTransform = new NamedObject("rgb", new RgbColor(reader));
                        break;
                    }
                    case 1: {
                        DrawingColorTransform.this.colorTransform = new NamedObject("hsl", new HslColor2(reader));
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
    
    public DrawingColorTransform() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.colorTransform != null) {
            // The id can only be "rgb" or "hsl", since only this class fills the field; the value
            // is written with prefix "p" and that id as its local name.
            switch (DrawingColorTransform.colorModelNames.indexOf(this.colorTransform.getId())) {
                case 0: {
                    ((RgbColor)this.colorTransform.getValue()).writeElement("p", writer, this.colorTransform.getId());
                    break;
                }
                case 1: {
                    ((HslColor2)this.colorTransform.getValue()).writeElement("p", writer, this.colorTransform.getId());
                    break;
                }
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws DuplicateElementException when a transform already exists, and also for any name
     * other than "rgb" or "hsl"; for example "hsl" maps to index 1 and stores an empty HslColor2
     * that the caller fills through the returned holder.
     */
    public final NamedObject createColorTransform(final String name) {
        if (this.colorTransform != null) {
            throw new DuplicateElementException("ColorTransform already is initialized.");
        }
        switch (DrawingColorTransform.colorModelNames.indexOf(name)) {
            case 0: {
                this.colorTransform = new NamedObject("rgb", new RgbColor());
                break;
            }
            case 1: {
                this.colorTransform = new NamedObject("hsl", new HslColor2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.colorTransform;
    }
    
    public final NamedObject getColorTransform() {
        return this.colorTransform;
    }
    
    static {
        colorModelNames = new NameIndex("rgb", "hsl");
    }
}
