/*
 * Represents a shape with four attributes (macro, textlink, fLocksText, fPublished) and children
 * nvSpPr, spPr, style and txBody, written under the "cdr" prefix. initFields sets the two flags to
 * their defaults, true for fLocksText and false for fPublished, and writeTo emits a flag only when
 * it differs from that default. The no-argument constructor creates the two children that writeTo
 * writes without null checks. style and txBody are optional and are created once through
 * getRowProperties and getListProperties. The interface accessors map onto these fields as their
 * bodies show; for example, isHidden reads fLocksText and getTitle reads macro.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

public class ShapeElement3 extends AbstractStyleElement {

    private String macro;
    private String textLink;
    /**
     * Parsed from fLocksText; defaults to true.
     */
    private boolean locksText;
    /**
     * Parsed from fPublished; defaults to false.
     */
    private boolean published;
    private NonVisualProperties6 nonVisualProps;
    private ShapeProperties5 shapeProps;
    private ShapeStyle3 style;
    private TextProperties2 textBody;
    /**
     * Indexes 0 to 3 are attributes; 4 to 7 are child elements.
     */
    private static final NameIndex NAMES = new NameIndex("macro", "textlink", "fLocksText", "fPublished", "nvSpPr", "spPr", "style", "txBody");

    public ShapeElement3(XmlReader reader) {
        // Sets the flag defaults first, so attributes absent from the input keep them.
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        ShapeElement3.this.macro = value;
                        return true;
                    case 1:
                        ShapeElement3.this.textLink = value;
                        return true;
                    case 2:
                        // The attribute text is turned into a boolean by
                        // ValueConverter.parseBoolean.
                        ShapeElement3.this.locksText = ValueConverter.parseBoolean(value);
                        return true;
                    case 3:
                        ShapeElement3.this.published = ValueConverter.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        ShapeElement3.this.nonVisualProps = new NonVisualProperties6(reader);
                        break;
                    case 5:
                        ShapeElement3.this.shapeProps = new ShapeProperties5(reader);
                        break;
                    case 6:
                        ShapeElement3.this.style = new ShapeStyle3(reader);
                        break;
                    case 7:
                        ShapeElement3.this.textBody = new TextProperties2(reader);
                        break;
                    default:
                        // Unknown children are reported as not handled.
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeElement3() {
        initFields();
        this.nonVisualProps = new NonVisualProperties6();
        this.shapeProps = new ShapeProperties5();
    }

    private void initFields() {
        this.locksText = true;
        this.published = false;
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        if (this.macro != null) {
            writer.writeAttribute("macro", this.macro);
        }
        if (this.textLink != null) {
            writer.writeAttribute("textlink", this.textLink);
        }
        // fLocksText is written only when false, as "0"; the default true is left implicit.
        if (!this.locksText) {
            writer.writeAttribute("fLocksText", this.locksText ? "1" : "0");
        }
        // fPublished is written only when true, as "1".
        if (this.published) {
            writer.writeAttribute("fPublished", this.published ? "1" : "0");
        }
        // nvSpPr and spPr are written without a null check; when read from XML they are set only
        // if those children were present.
        this.nonVisualProps.writeTo("cdr", writer, "nvSpPr");
        this.shapeProps.writeTo("cdr", writer, "spPr");
        if (this.style != null) {
            this.style.writeTo("cdr", writer, "style");
        }
        if (this.textBody != null) {
            this.textBody.writeTo("cdr", writer, "txBody");
        }
        writer.writeEndElement();
    }

    @Override
    public ShapeStyle3 getRowProperties() {
        // Creates style on the first call only; a second call throws DuplicateElementException
        // rather than replacing the existing style.
        if (this.style != null) {
            throw new DuplicateElementException("Only one <style> element can be added.");
        }
        this.style = new ShapeStyle3();
        return this.style;
    }

    @Override
    public TextProperties2 getListProperties() {
        // Same once-only rule, applied to txBody.
        if (this.textBody != null) {
            throw new DuplicateElementException("Only one <txBody> element can be added.");
        }
        this.textBody = new TextProperties2();
        return this.textBody;
    }

    @Override
    public String getTitle() {
        // Backed by the macro attribute; setTitle(null) makes writeTo omit it.
        return this.macro;
    }

    @Override
    public void setTitle(String value) {
        this.macro = value;
    }

    @Override
    public String getDescription() {
        // Backed by the textlink attribute; null makes writeTo omit it.
        return this.textLink;
    }

    @Override
    public void setDescription(String value) {
        this.textLink = value;
    }

    @Override
    public boolean isHidden() {
        // Backed by fLocksText, so setHidden(false) makes writeTo emit fLocksText="0".
        return this.locksText;
    }

    @Override
    public void setHidden(boolean value) {
        this.locksText = value;
    }

    @Override
    public boolean isLocked() {
        // Backed by fPublished, so setLocked(true) makes writeTo emit fPublished="1".
        return this.published;
    }

    @Override
    public void setLocked(boolean value) {
        this.published = value;
    }

    @Override
    public AbstractContainerElement getTextProperties() {
        // Returns nonVisualProps, typed as AbstractContainerElement.
        return this.nonVisualProps;
    }

    @Override
    public ShapeProperties5 getParagraphProperties() {
        return this.shapeProps;
    }

    @Override
    public ShapeStyle3 getTableProperties() {
        // Returns null until style is read or created, unlike getRowProperties, which creates it.
        return this.style;
    }

    @Override
    public TextProperties2 getCellProperties() {
        return this.textBody;
    }
}
