/*
 * Builds a ShapeNode from a property set: 13342 supplies the text, 13334 reads property.getCount()
 * child nodes of type 131143 from the shared reference queue as PathData, and every other property
 * is passed to dequeueForOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.IGenericList;

class ShapeReader extends ObjectReferenceTracker<ShapeNode> {
    public ShapeReader(PropertySetSource documentContext, ReaderContext reader, ObjectId revisionId) {
        super(documentContext, reader, revisionId);
    }

    public ShapeNode readShape() {
        ShapeNode r = new ShapeNode(getDocumentContext().getObjectId());

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
            case 13342:
                r.setText(PropertyValues.getString(property));
                break;
            case 13334:
                // Children come off the same queue that other properties draw from, so the order
                // of properties decides which references become children; ids that fail to resolve
                // are dropped by readNodes.
                IGenericList<Element2> children = getReader().readNodes(getObjectReferences(), getRevisionId(), property.getCount(), 131143L);
                r.setChildren(ArrayUtil.castAll(PathData.class, children));
                break;
            default:
                dequeueForOperation(property);
                break;
            }
        }
    
        return r;
    }

    @Override
    public Element2 readNode() {
        return readShape();
    }
}
