/*
 * Builds a LayoutResult from a document context's property set, taking object references from the
 * queue kept by the ObjectReferenceTracker base. Without property 13400, buildFromRows makes one
 * ShapeNode per item in the 13465 array and dequeues nothing. With 13400, buildFromChildren walks
 * every property in order and dequeues references as specific ids appear. The order of the
 * properties therefore decides which reference each case consumes.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.core.util.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.core.util.Predicate2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class LayoutTableBuilder extends ObjectReferenceTracker<LayoutResult> {
    public LayoutTableBuilder(PropertySetSource documentContext, ReaderContext reader, ObjectId revisionId) {
        super(documentContext, reader, revisionId);
    }

    /**
     * Reads X from 7207 and Y from 7208 in the template item's property set, each as a 32-bit int
     * from byte offset 0. A missing property leaves that coordinate unchanged.
     */
    private void applyOffsets(ShapeNode owner, Property tmpl) {
        Property x = ArrayUtil.firstOrDefault(tmpl.getPropertySetValue().getProperties(),
                new Predicate2<Property>() {
                    @Override
                    public boolean test(Property m) {
                        return m.getPropertyId().getValue() == 7207;
                    }
                });
        if (x != null) owner.setX(ByteConverter.toInt32(x.getBytesValue(), 0));
        Property y = ArrayUtil.firstOrDefault(tmpl.getPropertySetValue().getProperties(),
                new Predicate2<Property>() {
                    @Override
                    public boolean test(Property m) {
                        return m.getPropertyId().getValue() == 7208;
                    }
                });
        if (y != null) owner.setY(ByteConverter.toInt32(y.getBytesValue(), 0));
    }

    public LayoutResult build() {
        // A property set without 13400 selects the template-only path; otherwise the result is built
        // from the child references.
        if (!ArrayUtil.any(getDocumentContext().getPropertySet().getProperties(), new Predicate2<Property>() {
            @Override
            public boolean test(Property m) {
                return m.getPropertyId().getValue() == 13400;
            }
        })) {
            return buildFromRows();
        }
        return buildFromChildren();
    }

    @Override
    public Element buildElement() {
        // The base-class hook, which returns the same result as build.
        return build();
    }

    /**
     * The template-only path. If no 13465 array exists, the result keeps the empty cell list made
     * by the LayoutResult constructor.
     */
    private LayoutResult buildFromRows() {
        LayoutResult result = new LayoutResult(getDocumentContext().getId());
        Property array = ArrayUtil.firstOrDefault(getDocumentContext().getPropertySet().getProperties(), new Predicate2<Property>() {
            @Override
            public boolean test(Property i) {
                return i.getPropertyId().getValue() == 13465;
            }
        });
        if (array == null) return result;
        Iterable<Property> tmplArray = array.getArrayValue().getItems();
        List<ShapeNode> arr = new List<ShapeNode>();
        for (Property i : tmplArray) {
            // Cells on this path get the empty id, because no reference is read for them.
            ShapeNode node = new ShapeNode(ObjectId.EMPTY);
            applyOffsets(node, i);
            arr.addItem(node);
        }
        result.setCells(arr);
        return result;
    }

    private LayoutResult buildFromChildren() {
        LayoutResult result = new LayoutResult(getDocumentContext().getId());
        for (Property i : getDocumentContext().getPropertySet().getProperties()) {
            switch (i.getPropertyId().getValue()) {
                // Exactly one reference is dequeued whether or not the style read succeeds, but
                // the border is set only on success.
                case 13356: {
                    ShapeStyle[] styles = new ShapeStyle[1];
                    boolean found = getReader().tryReadStyle((ObjectId) getObjectReferences().dequeue(), getRevisionId(), styles);
                    ShapeStyle style = styles[0];
                    if (found)
                        result.setBorder(style);
                    break;
                }
                case 13400: {
                    // ArrayUtil.first requires a 13465 array to exist. Its items are per-cell
                    // templates, indexed in step with the cells built below.
                    IGenericList<Property> buffer = ArrayUtil.first(getDocumentContext().getPropertySet().getProperties(), new Predicate2<Property>() {
                        @Override
                        public boolean test(Property p) {
                            return p.getPropertyId().getValue() == 13465;
                        }
                    }).getArrayValue().getItems();
                    List<ShapeNode> items = new List<>((int) i.getIntegerValue());
                    // The count is read as an unsigned 32-bit value. A value of 3 gives three
                    // passes, and each pass dequeues one reference and uses template item idx.
                    for (long idx = 0; idx < (i.getIntegerValue() & 0xFFFFFFFFL); ++idx) {
                        ObjectId revId = (ObjectId) getObjectReferences().dequeue();
                        Element[] holder = new Element[1];
                        // If the read fails, a placeholder ShapeNode with the reference id is
                        // positioned from template ids 7207 and 7208. If it succeeds, size and
                        // position come from 13470 to 13473 instead.
                        boolean error = !getReader().tryReadNode(revId, holder, getRevisionId(), 131131L);
                        Element node = holder[0];
                        if (error) {
                            node = new ShapeNode(revId);
                            applyOffsets((ShapeNode) node, buffer.get_Item((int) idx));
                        } else {
                            IGenericList<Property> props = buffer.get_Item((int) idx).getPropertySetValue().getProperties();
                            for (Property j : props) {
                                switch (j.getPropertyId().getValue()) {
                                    case 13470:
                                        ((ShapeNode) node).setWidth(-ByteConverter.toInt32(j.getBytesValue(), 0));
                                        break;
                                    case 13471:
                                        ((ShapeNode) node).setHeight(-ByteConverter.toInt32(j.getBytesValue(), 0));
                                        break;
                                    case 13472:
                                        ((ShapeNode) node).setX(ByteConverter.toInt32(j.getBytesValue(), 0));
                                        break;
                                    case 13473:
                                        ((ShapeNode) node).setY(ByteConverter.toInt32(j.getBytesValue(), 0));
                                        break;
                                }
                            }
                        }

                        // This cast, like the width and height casts, requires the node that was
                        // read to be a ShapeNode.
                        items.addItem((ShapeNode) node);
                    }

                    result.setCells(items);
                    break;
                }
                case 13465:
                    readReferenceProperty(i);
                    break;
                case 7546:
                    // Padding is taken from this property read as a file-time value.
                    result.setPadding(PropertyValues.readFileTime(i).copy());
                    break;
                case 7698:
                    // Dequeues and discards as many references as the value says, so the dequeues
                    // that follow start at the right entry.
                    dequeueObjectReferences(i.getIntegerValue());
                    break;
                case 7699:
                    dequeueObjectReferences(i.getIntegerValue());
                    break;
                case 7300:
                    readReferenceProperty(i);
                    break;
                case 7202:
                    readReferenceProperty(i);
                    break;
                case 7348:
                    readReferenceProperty(i);
                    break;
                case 7422:
                    readReferenceProperty(i);
                    break;
                case 7230:
                    readReferenceProperty(i);
                    break;
                default:
                    // Any id not listed goes to the base class's readCommonProperty along with the
                    // result.
                    readCommonProperty(result, i);
                    break;
            }
        }
        return result;
    }
}
