/*
 * Builds a Shape2 from the current record's properties in one pass, mapping each known property id
 * to a shape field. Child runs and the title are resolved through the context's reader and the
 * shared object-reference queue. Unknown ids go to handleOperation. After the loop, a missing
 * rotation or scale is derived from the shape's edge values.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class ShapeReader2 extends ObjectReferenceTracker<Shape2> {
    public ShapeReader2(PropertySetSource cac, ReaderContext content, ObjectId id) {
        super(cac, content, id);
    }

    public Shape2 readShape() {
        Shape2 shape;

        shape = new Shape2(getDocumentContext().getStart());


        // These flags record whether rotation or scale appeared in the record. A stored value of
        // zero therefore still counts as set and is not overwritten by the defaults below.
        boolean rotationSet = false;
        boolean scaleSet = false;
        for (Property prop : getDocumentContext().getRecord().getNodes()) {
            switch (prop.getPropertyId().getId()) {
                case 7200:

                    IGenericList<Element2> children;

                    // Reads the runs named by the property's integer value, limited to the four
                    // listed kinds, and appends them to the shape's runs.
                    children = this.getReader().read(
                            this.getObjectReferences(),
                            this.getRevisionId(),
                            prop.getIntegerValue(),
                            393228L,
                            393233L,
                            393269L,
                            393236L
                    );
                    shape.getRuns().addAll(children);

                    break;
                case 7310:

                    shape.setHidden(PropertyValues.readBoolean(prop));

                    break;
                case 7314:

                    shape.setFlipped(PropertyValues.readBoolean(prop));

                    break;
                case 7388:

                    shape.setLocked(PropertyValues.readBoolean(prop));

                    break;
                case 7390:

                    shape.setMirrored(PropertyValues.readBoolean(prop));

                    break;
                case 7436:

                    shape.setEdited(PropertyValues.readBoolean(prop));

                    break;
                case 7439:

                    // The flag is raised before the value is read, so rotationSet is already true
                    // if readFloat throws.
                    rotationSet = true;
                    shape.setRotation(PropertyValues.readFloat(prop));
                    break;
                case 7440:

                    scaleSet = true;
                    shape.setScale(PropertyValues.readFloat(prop));

                    break;
                case 7484:

                    shape.setName(PropertyValues.readString(prop));

                    break;
                case 7541:

                    shape.setDescription(PropertyValues.readString(prop));

                    break;
                case 7546:

                    shape.setDate(PropertyValues.readFileTime(prop));

                    break;
                case 7548:

                    shape.setVisible(PropertyValues.readBoolean(prop));

                    break;
                case 7216:

                    this.readNested(prop);

                    break;
                case 7519:

                    // A one-slot array receives the node that read finds. The boolean result says
                    // whether it was found.
                    Element2[] elements = {null};
                    // The title's id is dequeued from the same reference queue that other
                    // properties may use, so record order decides which reference becomes the
                    // title.
                    boolean read = this.getReader()
                            .read(
                                    ((ObjectId) this.getObjectReferences().dequeue()),
                                    elements,
                                    this.getRevisionId(),
                                    393260L
                            );

                    Element2 element = elements[0];
                    // The found node is cast to BorderProperties2; a node of another type fails
                    // with a ClassCastException.
                    if (read) {
                        shape.setTitle((BorderProperties2) element);
                    } else {
                        // A missing title is not skipped; the whole read fails.
                        throw ExceptionFactory.createException("Couldn't find Title node");
                    }

                    break;
                case 7169:

                    shape.setMarginLeft(PropertyValues.readFloat(prop));

                    break;
                case 7170:

                    shape.setMarginTop(PropertyValues.readFloat(prop));

                    break;
                case 7244:

                    shape.setLeft(PropertyValues.readFloat(prop));

                    break;
                case 7245:

                    shape.setTop(PropertyValues.readFloat(prop));

                    break;
                case 7246:

                    shape.setRight(PropertyValues.readFloat(prop));

                    break;
                case 7247:

                    shape.setBottom(PropertyValues.readFloat(prop));

                    break;
                case 7307:

                    shape.setStyleIndex(PropertyValues.readInt(prop));

                    break;
                case 7466:

                    // A copy of ColorValue.DEFAULT is passed to readColor alongside the property.
                    shape.setFillColor(PropertyValues.readColor(prop, ColorValue.DEFAULT.copy()));

                    break;
                default:

                    // Any id not listed above goes to handleOperation with the shape.
                    this.handleOperation(shape, prop);

                    break;
            }
        }

        // Without a 7439 property, rotation comes from the edge values that were read. A flipped
        // shape with bottom 5 gets rotation -5. An unflipped shape with right 3 gets rotation 3.
        if (!rotationSet) {
            if (shape.isFlipped()) {
                shape.setRotation(-shape.getBottom());
            } else {
                shape.setRotation(shape.getRight());
            }
        }

        // Without a 7440 property, scale takes the left value. For example, left 2.5 gives scale
        // 2.5.
        if (!scaleSet) {
            shape.setScale(shape.getLeft());
        }

        return shape;
    }

    @Override
    public Element2 read() {
    	return this.readShape();
    }
}
