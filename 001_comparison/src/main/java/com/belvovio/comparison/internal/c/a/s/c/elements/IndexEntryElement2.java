/*
 * Reads and writes an element with six string attributes and one boolean, and keeps no children.
 * The reading constructor sets the flag default, maps each attribute through attributeNames to its
 * field, then passes over the body with skipChildren. writeElement writes text:id first and then
 * each other attribute only when it carries a value: a string when non-null, and text:main-entry
 * only when true. Output follows the attributeNames order, whatever the order in the input.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Index entry element.
/// Attributes
/// text:id, text:key1, text:key2, text:string-value-phonetic, text:key1-phonetic and text:key2-phonetic are string values.
/// text:main-entry is a boolean value, written only when true.
/// Elements
/// None
/// </summary>
public class IndexEntryElement2 extends OdfElementBase {
    // members 
    private static final NameIndex attributeNames;
    /**
     * Written on every call to writeElement, unlike the other five strings.
     */
    private String id;
    private String key1;
    private String key2;
    private String stringValuePhonetic;
    private String key1Phonetic;
    private String key2Phonetic;
    /**
     * Defaults to false, and false is never written, so reading main-entry="false" and writing
     * back drops the attribute.
     */
    private boolean mainEntry;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public IndexEntryElement2(XmlReader reader) {
        initFlags();
        parseAttributes(reader,
                new AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String name, String value) {
                        // The attributeNames index picks the field; names not in the list fall
                        // through to return false.
                        switch (IndexEntryElement2.attributeNames.indexOf(name)) {
                            case 0:
                            {
                                IndexEntryElement2.this.id = value;
                                return true;
                            }

                            case 1:
                            {
                                IndexEntryElement2.this.key1 = value;
                                return true;
                            }

                            case 2:
                            {
                                IndexEntryElement2.this.key2 = value;
                                return true;
                            }

                            case 3:
                            {
                                IndexEntryElement2.this.stringValuePhonetic = value;
                                return true;
                            }

                            case 4:
                            {
                                IndexEntryElement2.this.key1Phonetic = value;
                                return true;
                            }

                            case 5:
                            {
                                IndexEntryElement2.this.key2Phonetic = value;
                                return true;
                            }

                            case 6:
                            {
                                // Converted with XmlConverter.parseBoolean rather than stored as
                                // text.
                                IndexEntryElement2.this.mainEntry = XmlConverter.parseBoolean(value);
                                return true;
                            }
                        }

                        return false;
                    }
                });
        // Child content is not kept; skipChildren moves the reader past it.
        skipChildren(reader);
    }

    /**
     * Creates an empty object.
     */
    public IndexEntryElement2() {
        initFlags();
    }

    // private initialization 
    private void initFlags() {
        // Sets the same value a new boolean field already has; both constructors call it.
        mainEntry = false;
    }

    // Element as XML Writer 
    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        writer.writeAttribute("text:id", id);
        // Each optional string is written only when set, so an attribute absent on input stays
        // absent on output.
        if (key1 != null) {
            writer.writeAttribute("text:key1", key1);
        }

        if (key2 != null) {
            writer.writeAttribute("text:key2", key2);
        }

        if (stringValuePhonetic != null) {
            writer.writeAttribute("text:string-value-phonetic", stringValuePhonetic);
        }

        if (key1Phonetic != null) {
            writer.writeAttribute("text:key1-phonetic", key1Phonetic);
        }

        if (key2Phonetic != null) {
            writer.writeAttribute("text:key2-phonetic", key2Phonetic);
        }

        // Inside this branch mainEntry is true, so the value written is always "true".
        if (mainEntry) {
            writer.writeAttribute("text:main-entry", mainEntry  ?  "true" : "false");
        }

        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("text:id", "text:key1", "text:key2", "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");
    }
}
