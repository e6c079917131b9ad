/*
 * Models a field-character element. Three attributes give the field character type and two on/off
 * flags, and at most one child (fldData, ffData or numberingChange) is kept as a NamedObject
 * tagged with its element name. writeElement always writes the type, writes the flags only when
 * non-zero, then uses the tag to cast the child back to its type and write it under the w prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class FieldCharacter extends OdfElementBase {

    private int fieldCharType;
    private int fieldLock;
    private int dirty;
    /**
     * Holds whichever of the three children came last; reading a second child of any kind replaces
     * the first.
     */
    private NamedObject content;

    public FieldCharacter(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        // Stored as the index that FieldCharType.indexOf gives, so writing relies
                        // on nameOf mapping the same index back to the text.
                        FieldCharacter.this.fieldCharType = FieldCharType.indexOf(value);
                        return true;
                    }
                    case 1: {
                        FieldCharacter.this.fieldLock = OnOffValues.parse(value);
                        return true;
                    }
                    case 2: {
                        FieldCharacter.this.dirty = OnOffValues.parse(value);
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
            public boolean handleElement(XmlReader childReader) {
                // Children use positions 3 to 5 of the shared NAMES list, after the three
                // attribute names, so the attribute and child switches must not share positions.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 3: {
                        FieldCharacter.this.content = new NamedObject("fldData", new TextSpacing(reader));
                        break;
                    }
                    case 4: {
                        FieldCharacter.this.content = new NamedObject("ffData", new FormFieldList(reader));
                        break;
                    }
                    case 5: {
                        FieldCharacter.this.content = new NamedObject("numberingChange", new OriginalElement(reader));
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

    public FieldCharacter() {
        init();
    }

    /**
     * Zero for the flags means not set, so writeElement omits fldLock and dirty by default. The
     * type is still written, as whatever name index 0 maps to.
     */
    private void init() {
        this.fieldCharType = 0;
        this.fieldLock = 0;
        this.dirty = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("w:fldCharType", FieldCharType.nameOf(this.fieldCharType));
        if (fieldLock != 0) {
            writer.writeAttribute("w:fldLock", OnOffValues.format(this.fieldLock));
        }
        if (dirty != 0) {
            writer.writeAttribute("w:dirty", OnOffValues.format(this.dirty));
        }
        if (content != null) {
            // The tag stored with the child matches an entry in NAMES; for example, ffData gives 4
            // and selects the FormFieldList cast.
            switch (NAMES.indexOf(content.getId())) {
                case 3: {
                    ((TextSpacing) content.getValue()).writeElement("w", writer, content.getId());
                    break;
                }
                case 4: {
                    ((FormFieldList) content.getValue()).writeElement("w", writer, content.getId());
                    break;
                }
                case 5: {
                    ((OriginalElement) content.getValue()).writeElement("w", writer, content.getId());
                    break;
                }
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex NAMES = new NameIndex(
            "w:fldCharType",
            "w:fldLock",
            "w:dirty",
            "fldData",
            "ffData",
            "numberingChange");
}
