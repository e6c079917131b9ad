/*
 * Reads and writes a scale-and-origin element: an optional varScale flag attribute plus scale and
 * origin children. One name table serves both the attribute pass and the child pass, and getters
 * expose the parsed parts.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ScaleOriginElement extends OdfElementBase {
    private boolean variableScale;
    private ScaleFactors scale;
    private Offset origin;
    
    /**
     * Index 0 is the attribute name. Indices 1 and 2 are the child names handled by parseChildren.
     */
    private static final NameIndex SCALE_ATTRS = new NameIndex("varScale", "scale", "origin");
    
    public ScaleOriginElement(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (ScaleOriginElement.SCALE_ATTRS.indexOf(name)) {
                    case 0: {
                        ScaleOriginElement.this.variableScale = ValueConverter.parseBoolean(val);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A repeated scale or origin child replaces the earlier value. Other names return
                // false and are not stored.
                switch (ScaleOriginElement.SCALE_ATTRS.indexOf(reader.getLocalName())) {
                    case 1: {
                        ScaleOriginElement.this.scale = new ScaleFactors(reader);
                        break;
                    }
                    case 2: {
                        ScaleOriginElement.this.origin = new Offset(reader);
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
     * Creates default scale and origin objects, which writeTo writes on every call. The reading
     * constructor sets them only when the matching children appear.
     */
    public ScaleOriginElement() {
        this.initFields();
        this.scale = new ScaleFactors();
        this.origin = new Offset();
    }
    
    private void initFields() {
        this.variableScale = false;
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // varScale is written only when true, so inside this branch it is always 1. The default,
        // false, leaves the attribute out.
        if (this.variableScale) {
            writer.writeAttribute("varScale", this.variableScale ? "1" : "0");
        }
        // Both children use the fixed p prefix, whatever prefix the outer element was given.
        this.scale.writeTo("p", writer, "scale");
        this.origin.writeTo("p", writer, "origin");
        writer.writeEndElement();
    }
    
    public final boolean getVariableScale() {
        return this.variableScale;
    }
    
    public final void setVariableScale(final boolean value) {
        this.variableScale = value;
    }
    
    public final ScaleFactors getScale() {
        return this.scale;
    }
    
    public final Offset getOrigin() {
        return this.origin;
    }
}
