/*
 * Builds a NoteNode from the property set of its document context. Each property is dispatched on
 * its id: 0x1c20 loads the referenced objects and adds them to the node's styles, 0x1d7a sets the
 * date, and 0x1d96 and 0x1ddb set the two flags. Every other id goes to handleOperation. These are
 * the ids NodeWriter writes.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class NodeReader extends ObjectReferenceTracker<NoteNode> {

    public NodeReader(PropertySetSource parent, ReaderContext root, ObjectId objectId) {

        super(parent, root, objectId);
    }

    public NoteNode read() {

        NoteNode result = new NoteNode(getDocumentContext().getId());
        for (Property property : getDocumentContext().getPropertySet().getProperties()) {

            // Property order does not matter for the handled ids. A repeated date or flag id
            // overwrites the earlier value, while a repeated 0x1c20 adds its styles again.
            switch (property.getPropertyId().getValue()) {

                case 0x1c20:
                    // The property's integer value is passed along with this reader's object
                    // references and revision id. The returned elements are converted to
                    // TableStyle with ArrayUtil.toArray before being added to styles.
                    IGenericList<Element2> objects = getReader().readObjects(
                            getObjectReferences(), getRevisionId(),
                            property.getIntegerValue(),
                            0x60024L
                    );
                    result.getStyles().addRange(ArrayUtil.toArray(TableStyle.class, objects));
                    break;

                case 0x1d7a:
                    // The node stores the result of copy() on the file time read from the
                    // property.
                    result.setDate(PropertyValues.readFileTime(property).copy());
                    break;

                case 0x1d96:
                    boolean flag = PropertyValues.readBoolean(property);
                    result.setFlag(flag);
                    break;

                case 0x1ddb:
                    boolean flagAlt = PropertyValues.readBoolean(property);
                    result.setFlagAlt(flagAlt);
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

        // Exposes read() through the Element2 return type the base class declares.
        Element2 baseResult = read();
        return baseResult;
    }
}
