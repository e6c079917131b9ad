/*
 * Builds a PropertyBag from its document context's property set. The class id read from property
 * 0x1d94 becomes the bag's value, and every other property is passed to handleOperation.
 * readElement returns the same bag typed as Element2.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.core.util.ExtendedGuid;

class PropertyBagReader extends ObjectReferenceTracker<PropertyBag> {

    public PropertyBagReader(PropertySetSource parent, ReaderContext root, ObjectId objectId) {

        super(parent, root, objectId);
    }


    public PropertyBag read() {

        PropertyBag result = new PropertyBag(getDocumentContext().getId());

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {

            switch (property.getPropertyId().getValue()) {

                case 0x1d94:
                    // A bag with no 0x1d94 property keeps the ExtendedGuid its constructor
                    // created, and a repeated 0x1d94 keeps the last value read.
                    ExtendedGuid guid = PropertyValues.readClassId(property).copy();
                    result.setPropertyValue(guid);
                    break;

                default:
                     handleOperation(result, property);
                    break;
            }
        }
        return result;
    }

    @Override
    public Element2 readElement() {

        Element2 baseResult = read();
        return baseResult;
    }
}
