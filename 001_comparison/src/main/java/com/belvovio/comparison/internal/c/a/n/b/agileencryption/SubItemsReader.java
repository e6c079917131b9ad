/*
 * Builds a SubItemsHolder from its document context's property set. Property 0x1c20 makes the base
 * reader load the referenced objects using the constant 0x6003DL, and each one is added to the
 * holder's items. All other properties go to handleOperation, and readElement returns the holder
 * typed as Element2.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class SubItemsReader extends ObjectReferenceTracker<SubItemsHolder> {

    public SubItemsReader(PropertySetSource context, ReaderContext root, ObjectId objectId) {

        super(context, root, objectId);
    }

    public SubItemsHolder read() {

        SubItemsHolder result = new SubItemsHolder(getDocumentContext().getId());
        for (Property property : getDocumentContext().getPropertySet().getProperties()) {

            switch (property.getPropertyId().getValue()) {

                case 0x1c20:
                    // The property's integer value is passed with the object references and
                    // revision id this reader tracks.
                    IGenericList<Element2> list =
                            getReader().readObjects(
                                getObjectReferences(),
                                getRevisionId(),
                                property.getIntegerValue(),
                                0x6003DL
                            );

                    // Each loaded element is cast to ChildNodeGroup, so an element of any other
                    // type throws ClassCastException here. Items keep their load order.
                    for (Element2 e : list)
                        result.getItems().addItem((ChildNodeGroup) e);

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
