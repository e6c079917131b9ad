/*
 * Represents a text run with optional run properties and a text string. Parsing takes an rPr child
 * as RunProperties5 and collects a t child by joining the strings of the nodes that follow until
 * the closing node. writeContent emits rPr first and then the text as a t element, both under the
 * "a" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

public class TextRun extends ElementBase {
    private RunProperties5 runProperties;
    /**
     * Stays null until a t child is read or setText is called.
     */
    private String text;
    private static final NameIndex attributeNames;

    public TextRun(XmlReader reader) {
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (TextRun.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        TextRun.this.runProperties = new RunProperties5(reader);
                        break;
                    case 1:
                        // The first string is read at the t element itself, and an empty element
                        // ends here with that value.
                        TextRun.this.text = reader.readString();
                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        // append the text of the following nodes until node type 15 is reached
                        while (reader.getNodeType() != 15) {
                            // Each step advances the reader and appends the next string to text,
                            // so content split across several nodes ends up as one string.
                            reader.read();
                            TextRun.this.text = StringUtil.append(TextRun.this.text, reader.readString());
                        }

                        return true;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TextRun() {
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, (String) null);
        // rPr is always written before t, whatever their order was in the input.
        if (this.runProperties != null) {
            this.runProperties.writeXml("a", xmlWriter, "rPr");
        }

        writeText("a", xmlWriter, "t", this.text, false);
        xmlWriter.writeEndElement();
    }

    /**
     * Creates the properties only once and throws DuplicateElementException on a second call,
     * while setRunProperties replaces them without that check.
     */
    public final RunProperties5 addRunProperties() {
        if (this.runProperties != null) {
            throw new DuplicateElementException("Only one <rPr> element can be added.");
        } else {
            this.runProperties = new RunProperties5();
            return this.runProperties;
        }
    }

    public final void setRunProperties(RunProperties5 value) {
        this.runProperties = value;
    }

    public final RunProperties5 getRunProperties() {
        return this.runProperties;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    static {
        attributeNames = new NameIndex("rPr", "t");
    }
}
