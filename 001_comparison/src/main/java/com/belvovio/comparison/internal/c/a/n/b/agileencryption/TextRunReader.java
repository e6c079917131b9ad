/*
 * Builds a TextRun from the current document context's properties: four ids set start, length,
 * font and text, and all others go to handleOperation. These are the ids TextRunWriter2 writes.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorSource;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class TextRunReader extends ObjectReferenceTracker<TextRun> {
    public TextRunReader(PropertySetSource propertySetSource, ReaderContext readerContext, ObjectId documentName) {
        super(propertySetSource, readerContext, documentName);
    }

    public TextRun readTextRun() {
        TextRun textRun = new TextRun(getDocumentContext().getObjectId());

        // Applied in list order, so a repeated id leaves the last value; if 0x349B is absent, the
        // text stays null.
        for (Property property : getDocumentContext().getPropertyList().getNodes()) {
            switch (property.getPropertyId().getValue()) {
                case 0x1D82: {
                    textRun.setStart(PropertyValues.readInt(property));
                    break;
                }

                case 0x348B: {
                    textRun.setLength(PropertyValues.readInt(property));
                    break;
                }

                case 0x1CBE: {
                    // A copy of ColorSource.getDefault() is passed to readColor as the fallback
                    // color.
                    textRun.setFont(PropertyValues.readColor(property, ColorSource.getDefault().copy()));
                    break;
                }

                case 0x349B: {
                    textRun.setText(PropertyValues.readString(property));
                    break;
                }

                // Unmatched ids are handed to handleOperation with the run built so far.
                default: {
                    handleOperation(textRun, property);
                    break;
                }
            }
        }

        return textRun;
    }

    @Override
    public Element2 readElement() {
        return readTextRun();
    }
}
