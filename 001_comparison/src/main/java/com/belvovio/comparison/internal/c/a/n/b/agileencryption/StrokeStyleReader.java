/*
 * Builds a StrokeStyle from the current property set. Four float codes set origin and scale, one
 * code sets the transform and one resolves a single path shape from the shared reference queue. A
 * fixed group of codes goes to dequeueForOperation and the rest go to handleOperation. If the
 * iterator implements Disposable, it is disposed in a finally block.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.common.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.core.common.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.core.common.Disposable;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

import java.util.Iterator;

class StrokeStyleReader extends ObjectReferenceTracker<StrokeStyle> {
    public StrokeStyleReader(PropertySetSource documentContext, ReaderContext reader, ObjectId identifier) {
        super(documentContext, reader, identifier);
    }

    public StrokeStyle readStrokeStyle() {
        StrokeStyle style = new StrokeStyle(getDocumentContext().getObjectId());
        Iterator iterator = getDocumentContext().getPropertySet().getProperties().iterator();
        try {
            while (iterator.hasNext()) {
                Property property = (Property) iterator.next();
                switch (property.getPropertyId().getCode()) {
                    case 0x1c14:
                        // Reads a float from the start of the property's data. Any of these
                        // properties that is absent keeps the constructor default: 0 for origin, 1
                        // for scale.
                        style.setOriginX(ByteConverter.toFloat(property.getData(), 0));
                        break;

                    case 0x1c15:
                        style.setOriginY(ByteConverter.toFloat(property.getData(), 0));
                        break;

                    case 0x1c46:
                        style.setScaleX(ByteConverter.toFloat(property.getData(), 0));
                        break;

                    case 0x1c47:
                        style.setScaleY(ByteConverter.toFloat(property.getData(), 0));
                        break;

                    case 0x1d7a:
                        style.setTransform(PropertyValues.readFileTime(property).copy());
                        break;

                    case 0x3415:
                        Element2[] lineArray = {null};
                        // Dequeues the next id whether or not the read succeeds, so this
                        // property's place among the others decides which id it takes.
                        boolean found = getReader().tryReadReference((ObjectId) getObjectReferences().dequeue(), lineArray, getRevisionId(), (long) 0x2003b);
                        Element2 line = lineArray[0];
                        // On success the path items become a one-element list holding the shape,
                        // replacing the earlier list. On failure they stay as they were.
                        if (found) {
                            style.setPathItems(ArrayUtils.fromArray(new ShapeNode[]{(ShapeNode) line}));
                        }
                        break;

                    // These codes go through dequeueForOperation and never touch the style.
                    case 0x1c3e:
                    case 0x1d79:
                    case 0x3489:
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
        return readStrokeStyle();
    }
}
