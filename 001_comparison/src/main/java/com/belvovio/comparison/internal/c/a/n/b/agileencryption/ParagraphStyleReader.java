/*
 * Builds a ParagraphStyle from the current document context's property list, one property at a
 * time. Three property ids map to the transform, the run style and the child groups. Every other
 * property goes to handleOperation from the base tracker. readElement exposes this through the
 * generic Element2 entry point.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class ParagraphStyleReader extends ObjectReferenceTracker<ParagraphStyle> {
    public ParagraphStyleReader(PropertySetSource propertiesSource, ReaderContext readerContext, ObjectId documentId) {
        super(propertiesSource, readerContext, documentId);
    }

    public ParagraphStyle readParagraphStyle() {
        ParagraphStyle paragraphStyle = new ParagraphStyle(getDocumentContext().getObjectId());

        // Properties are applied in list order, so if an id appears twice the later value wins for
        // transform and run style, while child groups accumulate.
        for (Property property : getDocumentContext().getPropertyList().getNodes()) {
            switch (property.getPropertyId().getValue()) {
                case 0x1C65: {
                    paragraphStyle.setTransform(PropertyValues.readFileTime(property));
                    break;
                }

                case 0x1C30: {
                    paragraphStyle.setRunStyle(PropertyValues.readClassId(property));
                    break;
                }

                case 0x1C20: {
                    // The property's integer value is passed to readObjects together with the
                    // object references, the revision id and 0x60008; ParagraphStyleWriter writes
                    // this id from the child count.
                    IGenericList<Element2> set = getReader().readObjects(getObjectReferences(),
                            getRevisionId(),
                            property.getIntegerValue(),
                            0x60008);

                    for (Element2 element2 : set) {
                        // Each object is cast to ShapeGroup, so any other Element2 subtype here
                        // fails with ClassCastException.
                        paragraphStyle.getParagraphs().addItem((ShapeGroup) element2);
                    }

                    break;
                }

                // Ids not listed above are not dropped but handed to handleOperation with the
                // partly built style.
                default: {
                    handleOperation(paragraphStyle, property);
                    break;
                }
            }
        }

        return paragraphStyle;
    }

    @Override
    public Element2 readElement() {
        return readParagraphStyle();
    }
}
