/*
 * Reads and writes a shape element with four attributes and four child elements, all matched
 * through one NameIndex where indices 0 to 3 are attribute names and 4 to 7 child names. The
 * reading constructor sets defaults, parses attributes, then parses children. The no-argument
 * constructor also creates the two children that writeElement always writes. On output, attributes
 * equal to their defaults are omitted and children go under the "xdr" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.Convert;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class ShapeElement2 extends OdfElementBase {
    
    
    private String macro;
    private String textlink;
    private boolean fLocksText;
    private boolean fPublished;
    private NonVisualProperties2 nvSpPr;
    private ShapeProperties5 spPr;
    private ShapeStyle3 style;
    private TextProperties2 txBody;
    
    /**
     * Attribute and child names share this index, so inserting a name shifts the case numbers in
     * both switches.
     */
    private static final NameIndex childNames = new NameIndex("macro", "textlink", "fLocksText", "fPublished", "nvSpPr", "spPr", "style", "txBody");
    
    public ShapeElement2(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ShapeElement2.childNames.indexOf(name)) {
                case 0:
                    ShapeElement2.this.macro = value;
                    return true;
                
                case 1:
                    ShapeElement2.this.textlink = value;
                    return true;
                
                case 2:
                    // fLocksText defaults to true, so it stays true unless the attribute is
                    // present and parses as false.
                    ShapeElement2.this.fLocksText = Convert.parseBoolean(value);
                    return true;
                
                case 3:
                    ShapeElement2.this.fPublished = Convert.parseBoolean(value);
                    return true;
                
                default:
                    return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            
            
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Indices 0 to 3 fall to the default here, so an attribute name used as a child
                // element is not accepted.
                switch (ShapeElement2.childNames.indexOf(reader.getLocalName())) {
                case 4:
                    ShapeElement2.this.nvSpPr = new NonVisualProperties2(reader);
                    break;
                
                case 5:
                    ShapeElement2.this.spPr = new ShapeProperties5(reader);
                    break;
                
                case 6:
                    ShapeElement2.this.style = new ShapeStyle3(reader);
                    break;
                
                case 7:
                    ShapeElement2.this.txBody = new TextProperties2(reader);
                    break;
                
                default:
                    return false;
                }
                return true;
            }
        });
    }
    
    public ShapeElement2() {
        this.initDefaults();
        // nvSpPr and spPr are written without a null check, so they must exist. A shape built by
        // the reading constructor has them only when the input supplied those children.
        this.nvSpPr = new NonVisualProperties2();
        this.spPr = new ShapeProperties5();
    }
    
    private void initDefaults() {
        this.fLocksText = true;
        this.fPublished = false;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.macro != null) {
            writer.writeAttribute("macro", this.macro);
        }

        if (this.textlink != null) {
            writer.writeAttribute("textlink", this.textlink);
        }

        if (!this.fLocksText) {
            // Only the non-default false value is written, so this always emits "0". fPublished
            // below likewise only ever emits "1".
            writer.writeAttribute("fLocksText", this.fLocksText ? "1" : "0");
        }

        if (this.fPublished) {
            writer.writeAttribute("fPublished", this.fPublished ? "1" : "0");
        }

        // Output order is always nvSpPr, spPr, style, txBody, whatever order they were read in.
        this.nvSpPr.writeElement("xdr", writer, "nvSpPr");
        this.spPr.writeElement("xdr", writer, "spPr");
        if (this.style != null) {
            this.style.writeElement("xdr", writer, "style");
        }

        if (this.txBody != null) {
            this.txBody.writeElement("xdr", writer, "txBody");
        }

        writer.writeEndElement();
    }
}
