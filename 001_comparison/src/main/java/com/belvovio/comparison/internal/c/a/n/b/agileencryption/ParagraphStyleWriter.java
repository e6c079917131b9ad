/*
 * Serializes a ParagraphStyle into a property list and hands it to the StateUpdater under the
 * style's object id, recording child group ids as nested objects. Each child ShapeGroup is written
 * through its own GroupWriter inside writeParagraphs, which runs before the style's own update
 * call.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.util.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class ParagraphStyleWriter extends GroupWriterBase<ParagraphStyle, StateUpdater> {
    public ParagraphStyleWriter(StateUpdater stateUpdater) {
        super(stateUpdater);
    }

    public void write(ParagraphStyle paragraphStyle) {
        List<ObjectId> nestedObjects = new List<ObjectId>();
        List<Property> nodes = new List<Property>();

        // Run style and transform are written under the same ids ParagraphStyleReader reads them
        // from, 0x1C30 and 0x1C65.
        nodes.addItem(PropertyFactory.createGuid(0x1C30, paragraphStyle.getRunStyle().copy()));
        nodes.addItem(PropertyFactory.createFloat32(0x1C65, paragraphStyle.getTransform().copy()));

        writeParagraphs(nodes, nestedObjects, paragraphStyle.getParagraphs());
        getStateUpdater().update(new PropertyList(nodes), paragraphStyle.getObjectId(), 0x60007l, nestedObjects);
        // Called after update with 1 for this object id; TextRunWriter2 passes 2 at the same step.
        getStateUpdater().setOffset(paragraphStyle.getObjectId(), 1);
    }

    private void writeParagraphs(IGenericCollection<Property> nodes, List<ObjectId> nestedNodes,
                                 IGenericCollection<ShapeGroup> paragraphs) {
        // The child count goes through MathUtil.encodeSize with 9 before it is stored; with no
        // children the property is still written, encoded from 0, and no nested ids are added.
        nodes.addItem(PropertyFactory.createUInt64(0x1C20, MathUtil.encodeSize(paragraphs.size(), 9)));
        for (ShapeGroup group : paragraphs) {
            // Nested ids are added in the same order the groups are written.
            nestedNodes.addItem(group.getObjectId());
            new GroupWriter(getStateUpdater()).writeGroup(group);
        }
    }
}
