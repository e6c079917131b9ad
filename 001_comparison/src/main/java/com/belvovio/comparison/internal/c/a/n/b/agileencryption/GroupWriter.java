/*
 * Serialises a ShapeGroup into a property list plus two ordered lists of ObjectIds, and passes all
 * three to the StateUpdater context. Flags and transform are written first, then the element count
 * and ids, then the node count and ids. Each node is written as it is listed, through its own
 * ShapeItemWriter. The id lists must stay in the order the reader consumes them.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

/**
 * Writer of the group
 */
class GroupWriter extends GroupWriterBase< ShapeGroup,StateUpdater > {

    public GroupWriter(StateUpdater wo) {
        super(wo);
    }


    /**
     * Writes the group
     */
    public void writeGroup(ShapeGroup shapeGroup) {
        List<ObjectId> nodes;
        List<ObjectId> elements;
        List<Property> list;

        nodes = new List<>();
        elements = new List<>();
        list = new List<>();

        // Flags and transform are written for every group, and both values are copies.
        list.addItem(PropertyFactory.createByteArray(7216, shapeGroup.getFlags().copy()));
        list.addItem(PropertyFactory.createFloat32(7269, shapeGroup.getTransform().copy()));

        // The elements go before the nodes. When the group has no elements, nothing at all is
        // written for them.
        this.writeElements(list, elements, shapeGroup);
        // The nodes list is passed as the writeNodes parameter named elements, so node ids go into
        // nodes. Both lists are then given to update after the property list, nodes first.
        this.writeNodes(list, nodes, shapeGroup.getNodes());

        ((StateUpdater) this.getContext())
                .update(new PropertyList(list), shapeGroup.getObjectId(),
                        393224L,
                        nodes,
                        elements
                );
    }

    /**
     * Writes the Elements of the specified group.
     */
    private void writeElements(IGenericCollection<Property> nodes, List<ObjectId> elements, ShapeGroup group) {
        // An empty element list writes no 7523 property. The reader then dequeues nothing for
        // elements.
        if (group.getElements().size() > 0) {
            // The size is widened to long through the 0xFFFFFFFFL mask, which keeps it as an
            // unsigned 32-bit value; for a positive size this is the same number.
            nodes.addItem(PropertyFactory.createInt64(7523, group.getElements().size() & 0xFFFFFFFFL));
            elements.addRange(group.getElements());
        }
    }

    /**
     * Writes the Nodes.
     */
    private void writeNodes(IGenericCollection<Property> nodes, List<ObjectId> elements, IGenericCollection<ShapeItem> items) {
        // The 13378 count is written even when there are no items. The count is passed through
        // MathUtil.pack with argument 9.
        nodes.addItem(PropertyFactory.createUInt64(13378, MathUtil.pack(items.size(), 9)));
        for (ShapeItem item : items) {
            elements.addItem(item.getObjectId());
            // Every item is written as soon as its id is recorded, each by a new ShapeItemWriter
            // created with the shared context and true.
            new ShapeItemWriter(this.getContext(), true).write(item);
        }
    }
}
