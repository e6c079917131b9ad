/*
 * Serialises a Shape2 into a property list and an ordered list of child ObjectIds, and passes both
 * to the StateUpdater context. Title and children are written before the scalar properties. Each
 * child is written through a writer chosen by its kind, and its id is recorded in the same order.
 * Some properties appear only under a condition: the title, the children, the 7436 flag and the
 * style index.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.InvalidOperationException;

/**
 * Shape writer
 *
 */
class ShapeWriter extends WriterBase<Shape2> {
    public ShapeWriter(StateUpdater wo) {
        super(wo);
    }

    public void writeShape(Shape2 shape) {
        List<ObjectId> list;
        List<Property> list2;

        list = new List<>();
        list2 = new List<>();

        // The date is written for every shape, as a double under 7546.
        list2.addItem(PropertyFactory.createDouble(7546, shape.getDate()));
        // The title's id goes into the list before any child id. The title is written only when
        // one is set.
        if (shape.getTitle() != null) {
            this.writeTitle(list2, list, shape.getTitle());
        }

        this.writeChildren(list2, list, shape.getRuns());

        this.writeFlag(list2, 7388, shape.isLocked());
        // The hidden flag is the only flag written with the extra true argument.
        this.writeFlag(list2, 7310, shape.isHidden(), true);
        this.writeFlag(list2, 7314, shape.isFlipped());
        this.writeFlag(list2, 7390, shape.isMirrored());
        this.writeFlag(list2, 7548, shape.isVisible());
        // Property 7436 is written as true only for a visible shape. A hidden shape writes no 7436
        // at all.
        if (shape.isVisible()) {
            this.writeFlag(list2, 7436, true);
        }

        this.writeFloat(list2, 7244, shape.getLeft(), true);
        this.writeFloat(list2, 7245, shape.getTop(), true);
        this.writeFloat(list2, 7246, shape.getRight(), true);
        this.writeFloat(list2, 7247, shape.getBottom(), true);

        // A style index of 0 is not written.
        if (shape.getStyleIndex() != 0) {
            this.writeInt(list2, 7307, shape.getStyleIndex());
        }

        this.writeFloat(list2, 7169, shape.getMarginLeft());
        this.writeFloat(list2, 7170, shape.getMarginTop());

        this.writeFloat(list2, 7439, shape.getRotation(), true);
        this.writeFloat(list2, 7440, shape.getScale(), true);

        list2.addItem(PropertyFactory.createUnicodeString(7484, shape.getName()));
        list2.addItem(PropertyFactory.createUnicodeString(7541, shape.getDescription()));
        // Property 7216 carries a copy of the shape's own object GUID.
        list2.addItem(PropertyFactory.createByteArray(7216, shape.getObjectId().getGuid().copy()));

        // After the color, the property list and the collected ids are passed to update with kind
        // 393227.
        this.writeColor(list2, 7466, shape.getFillColor());

        ((StateUpdater) this.getContext()).update(new PropertyList(list2), shape.getObjectId(),
                393227L, list);
    }

    /**
     * Writes the Children.
     */
    private void writeChildren(List<Property> properties, List<ObjectId> children, ElementList runs) {
        // With no runs, neither the 7200 count nor any child id is written.
        if (runs.getCount() == 0) {
            return;
        }

        // The run count goes through MathUtil.pack with argument 9 before it is stored as an
        // unsigned 64-bit property.
        properties.addItem(
                PropertyFactory.createUInt64(
                        7200,
                       MathUtil.pack(runs.getCount(), 9)
                )
        );
        for (Element2 element2 : runs) {
            // Only kinds 2, 21 and 22 are written. A run of any other kind is skipped without
            // error, but it still counts in the 7200 value written above.
            switch (element2.getKind()) {
                case 2: {
                	// If the cast yields null, the write fails with InvalidOperationException
                	// instead of writing the wrong node type.
                	ShapeStyle2 run = MathUtil.cast(element2, ShapeStyle2.class);
                    if (run == null) {
                        throw new InvalidOperationException();
                    }

                    children.addItem(run.getObjectId());
                    new TextRunWriter(this.getContext()).write(run);
                    break;
                }
                case 21: {
                	PictureNode picture = MathUtil.cast(element2, PictureNode.class);
                    if (picture == null) {
                        throw new InvalidOperationException();
                    }

                    children.addItem(picture.getObjectId());
                    new ShapeStyleWriter(this.getContext()).writeProperties(picture);
                	break;
                }
                case 22: {
                	ContainerNode container = MathUtil.cast(element2, ContainerNode.class);
                    if (container == null) {
                        throw new InvalidOperationException();
                    }

                    children.addItem(container.getObjectId());
                    new ContainerWriter(this.getContext()).write(container);
                	break;
                }
            }
        }
    }

    /**
     * Writes the Title.
     */
    private void writeTitle(List<Property> properties, List<ObjectId> title, BorderProperties2 titleNode) {
        // The title count is always 1. The title's id is added to the list before its own record
        // is written.
        properties.addItem(PropertyFactory.createUInt64(7519, 1L));

        title.addItem(titleNode.getObjectId());
        new ShapeRecordWriter(this.getContext()).write(titleNode);
    }
}
