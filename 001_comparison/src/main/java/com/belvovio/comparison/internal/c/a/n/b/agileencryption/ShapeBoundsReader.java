/*
 * Builds a ShapeBoundsStyle from the current property set. It collects referenced bounds elements,
 * four margins read as floats and a transform, and hands any other code to handleOperation.
 * Properties are taken in set order, so for a repeated margin code the last value wins.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

import java.util.Iterator;

class ShapeBoundsReader extends ObjectReferenceTracker<ShapeBoundsStyle> {
    public ShapeBoundsReader(PropertySetSource documentContext, ReaderContext reader, ObjectId identifier) {
        super(documentContext, reader, identifier);
    }

    public ShapeBoundsStyle readShapeBounds() {
        ShapeBoundsStyle style = new ShapeBoundsStyle(getDocumentContext().getObjectId());
        Iterator iterator = getDocumentContext().getPropertySet().getProperties().iterator();
        while (iterator.hasNext()) {
            Property property = (Property) iterator.next();
            switch (property.getPropertyId().getCode()) {
                case 0x1c1f:
                    // Reads as many references from the shared queue as the property's integer
                    // value gives, all checked against one type code.
                    IGenericList references = getReader().readReferences(getObjectReferences(), getRevisionId(), property.getIntegerValue(), (long) 0x60014);
                    // Casts the references to BoundsElement and appends them to the style's items,
                    // so repeated properties accumulate.
                    style.getItems().addRange(ArrayUtil.cast(BoundsElement.class, references));
                    break;

                case 0x1c48:
                    style.setMarginTop(PropertyValues.readFloat(property));
                    break;

                case 0x1c49:
                    style.setMarginLeft(PropertyValues.readFloat(property));
                    break;

                case 0x1c4a:
                    style.setMarginBottom(PropertyValues.readFloat(property));
                    break;

                case 0x1c4b:
                    style.setMarginRight(PropertyValues.readFloat(property));
                    break;

                case 0x1d7a:
                    // No copy is taken here because ShapeBoundsStyle.setTransform already copies
                    // the value.
                    style.setTransform(PropertyValues.readFileTime(property));
                    break;

                default:
                    handleOperation(style, property);
                    break;
            }
        }
        return style;
    }

    @Override
    public Element2 readElement() {
        return readShapeBounds();
    }
}
