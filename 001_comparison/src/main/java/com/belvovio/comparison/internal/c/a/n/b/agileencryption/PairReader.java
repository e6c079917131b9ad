/*
 * Builds a PairNode from its document context's property set. The integer at 0x1d82 becomes the
 * first value and the one at 0x348b the second, and any other property goes to handleOperation.
 * readElement returns the same node as an Element2 for callers of the base class.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class PairReader extends ObjectReferenceTracker<PairNode> {

    public PairReader(PropertySetSource parent, ReaderContext root, ObjectId objectId) {

        super(parent, root, objectId);
    }

    public PairNode read() {

        PairNode result = new PairNode(getDocumentContext().getId());
        for (Property property : getDocumentContext().getPropertySet().getProperties()) {

            // A missing id leaves that value as PairNode set it, and a repeated id keeps the last
            // value read.
            switch (property.getPropertyId().getValue()) {

                case 0x1d82:
                    int data1 = PropertyValues.readInt(property);
                    result.setFirst(data1);
                    break;

                case 0x348b:
                    int data2 = PropertyValues.readInt(property);
                    result.setSecond(data2);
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
