/*
 * Builds an EffectStyle from the current document context's property set, one property at a time.
 * The switch uses two codes to fill the shape element and the transform, sends a fixed group of
 * four codes to dequeueForOperation, and passes every other code to handleOperation. If the
 * iterator implements Disposable, it is disposed in a finally block, so this still happens when a
 * read throws.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.common.Disposable;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

import java.util.Iterator;

class EffectStyleReader extends ObjectReferenceTracker<EffectStyle> {
    public EffectStyleReader(PropertySetSource documentContext, ReaderContext reader, ObjectId identifier) {
        super(documentContext, reader, identifier);
    }

    public EffectStyle readEffectStyle() {
        EffectStyle style = new EffectStyle(getDocumentContext().getObjectId());
        Iterator iterator = getDocumentContext().getPropertySet().getProperties().iterator();
        try {
            while (iterator.hasNext()) {
                Property property = (Property) iterator.next();
                switch (property.getPropertyId().getCode()) {
                    case 0x3415:
                        Element2[] elements = {null};
                        // Takes the next id from the shared object reference queue whether or not
                        // the read succeeds, so this property's place in the set decides which id
                        // it gets. The one-slot array receives the element.
                        boolean found = getReader().tryReadReference((ObjectId) getObjectReferences().dequeue(), elements, getRevisionId(), (long) 0x2003b);
                        Element2 element = elements[0];
                        // A failed lookup leaves the shape element as it was, null unless an
                        // earlier property set it.
                        if (found) {
                            style.setShapeElement((ShapeNode) element);
                        }
                        break;

                    case 0x1d7a:
                        style.setTransform(PropertyValues.readFileTime(property).copy());
                        break;

                    case 0x349e:
                    case 0x349f:
                    case 0x34a0:
                    case 0x34a1:
                        dequeueForOperation(property);
                        break;
                    default:
                        handleOperation(style, property);
                        break;
                }
            }
        } finally {
            if (MathUtil.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return style;
    }

    @Override
    public Element2 readElement() {
        return readEffectStyle();
    }
}
