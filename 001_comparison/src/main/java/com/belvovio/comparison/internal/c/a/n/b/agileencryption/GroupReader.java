/*
 * Builds a ShapeGroup from the property record of the current reader context. It walks the
 * record's properties once, in order, and applies each one it recognises to the group. Element ids
 * are taken from the shared object-space reference queue, and child ShapeItems are read through
 * the context's reader. Any unrecognised property goes to handleOperation.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

class GroupReader extends ObjectReferenceTracker< ShapeGroup > {

    public GroupReader(PropertySetSource cac, ReaderContext content, ObjectId id) {
        super(cac, content, id);
    }

    public ShapeGroup readGroup() {
        ShapeGroup shapeGroup = new ShapeGroup(this.getDocumentContext().getStart());

        // Properties are applied in record order. The 7523 case consumes queue entries, so the
        // position of that property in the record decides which references become elements.
        for (Property prop : this.getDocumentContext().getRecord().getNodes()) {
            switch (prop.getPropertyId().getId()) {
                case 7523:

                    // Dequeues as many object-space references as MathUtil.pack yields for the
                    // property's integer value with argument 10. Each one is appended to the
                    // elements list in queue order.
                    for (int i = 0; i < MathUtil.pack(prop.getIntegerValue(),10); i++) {
                        shapeGroup.getElements().addItem(this.getObjectSpaceReferences().dequeue());
                    }

                    break;
                case 7269:

                    // The value is copied before it is stored, and setTransform copies it again.
                    shapeGroup.setTransform(PropertyValues.readFileTime(prop).copy());

                    break;
                case 7216:

                    // If reading the class id throws any RuntimeException, the flags fall back to
                    // the empty ExtendedGuid, so a bad value does not stop the whole read.
                    try {
                        shapeGroup.setFlags(PropertyValues.readClassId(prop));
                    } catch (RuntimeException ignored) {
                        shapeGroup.setFlags(ExtendedGuid.emptyGuid());
                    }

                    break;
                case 13378:

                    IGenericEnumerable<Element2> items;

                    // Reads the child nodes named by the property's integer value, limited to the
                    // kind 131120. Every result is cast to ShapeItem, so any other kind fails with
                    // a ClassCastException.
                    items = this.getReader().read(
                            this.getObjectReferences(),
                            this.getRevisionId(),
                            prop.getIntegerValue(),
                            131120L);
                    for (Element2 node2 : items) {
                        ShapeItem item2 = (ShapeItem) node2;
                        boolean hasItem = false;
                        // An item is skipped when its GUID is already in the group. This keeps the
                        // nodes unique even if the record lists the same item twice.
                        for (ShapeItem item0 : shapeGroup.getNodes()) {
                            if (ExtendedGuid.isSame(item0.getGuid(), item2.getGuid())) {
                                hasItem = true;
                                break;
                            }
                        }
                        if (!(hasItem)) {
                            shapeGroup.getNodes().addItem(item2);
                        }
                    }

                    break;
                // Property 7546 is consumed here with no effect, so it never reaches
                // handleOperation.
                case 7546:

                    break;
                default:

                    this.handleOperation(shapeGroup, prop);

                    break;
            }
        }

        return shapeGroup;
    }

    @Override
    public Element2 read() {
        return this.readGroup();
    }
}
