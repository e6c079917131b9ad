/*
 * Builds a BorderProperties from the property set of the current document context. readBorder
 * makes one pass over the properties and switches on each numeric id. A known id is decoded with
 * PropertyValues or AlignmentSettings and stored through the matching setter. Any other id goes to
 * readUnknownProperty with the border being built. read returns the same result typed as Element2
 * for callers working through the tracker base class.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class BorderReader extends ObjectReferenceTracker<BorderProperties> {
    public BorderReader(PropertySetSource source, ReaderContext context, ObjectId revisionId) {
        super(source, context, revisionId);
    }


    public BorderProperties readBorder() {
        BorderProperties border = new BorderProperties(getDocumentContext().getObjectId());

        for (Property p : getDocumentContext().getPropertySet().getProperties()) {
            switch (p.getPropertyId().getValue()) {
                case 7546:
                    border.setDate(PropertyValues.readFileTime(p).copy());
                    break;

                case 7200:
                    // Reads as many objects as the property's reference count says, taking their
                    // ids from the shared reference queue, for this revision and with argument
                    // 393228. Each object is cast to ShapeStyle2, so an object of another type
                    // throws ClassCastException.
                    for (Element2 e : getReader().readObjects(getObjectReferences(), getRevisionId(), p.getReferenceCount(), 393228)) {
                        border.getChildren().addItem((ShapeStyle2) e);
                    }
                    break;

                case 7188:
                    border.setWidth(PropertyValues.readFloat(p));
                    break;
                case 7189:
                    border.setHeight(PropertyValues.readFloat(p));
                    break;

                case 7409:
                    border.setStyle(PropertyValues.readInt(p));
                    break;

                case 7230:
                    border.setLeftBorder(AlignmentSettings.fromProperty(p));
                    break;

                case 7300:
                    border.setRightBorder(AlignmentSettings.fromProperty(p));
                    break;


                case 7574:
                    border.setHidden(PropertyValues.readBoolean(p));
                    break;


                case 7643:
                    border.setShaded(PropertyValues.readBoolean(p));
                    break;

                default:
                    // Any id without a case here is passed to readUnknownProperty together with
                    // the partly built border.
                    readUnknownProperty(border, p); break;
            }
        }

        return border;
    }

    @Override public Element2 read() {
        return readBorder();
    }
}
