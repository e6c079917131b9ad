/*
 * Builds a NumberingProperties object from the current property set. Codes are mapped to level,
 * numbering references, extra data, and the restart and hidden flags, and every other code goes to
 * handleOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class ParagraphReader extends ObjectReferenceTracker<NumberingProperties> {
    public ParagraphReader(PropertySetSource documentContext, ReaderContext reader, ObjectId identifier) {
        super(documentContext, reader, identifier);
    }

    public NumberingProperties readParagraph() {
        NumberingProperties paragraph = new NumberingProperties(getDocumentContext().getObjectId());
        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getCode()) {
                case 0x1c03:
                    paragraph.setLevel(PropertyValues.readByte(property));
                    break;

                case 0x1c20:
                    // Reads as many references from the shared queue as the property's integer
                    // value gives, passing both type codes. Note that 0x60019 equals 393241, the
                    // code ParagraphWriter passes to update.
                    IGenericList numbering = getReader().readReferences(getObjectReferences(), getRevisionId(), property.getIntegerValue(), (long) 0x60019, (long) 0x6000d);
                    // Appends rather than replaces, so several such properties accumulate in the
                    // numbering list.
                    paragraph.getNumbering().addRange(numbering);
                    break;

                case 0x1d7a:
                    paragraph.setExtraData(PropertyValues.readFileTime(property).copy());
                    break;

                case 0x1d96:
                    paragraph.setRestart(PropertyValues.readBoolean(property));
                    break;

                case 0x1ddb:
                    paragraph.setHidden(PropertyValues.readBoolean(property));
                    break;

                default:
                    handleOperation(paragraph, property);
                    break;
            }
        }
        return paragraph;
    }

    @Override
    public Element2 readElement() {
        return readParagraph();
    }
}
