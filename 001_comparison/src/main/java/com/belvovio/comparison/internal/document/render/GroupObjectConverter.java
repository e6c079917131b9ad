/*
 * Turns a GroupElement back into a NumberingProperties node, the reverse of GroupDataConverter:
 * the id, the kind as level and a copy of the fill style, then each child converted through the
 * ShapeFactory and appended to the numbering list in iteration order.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;

class GroupObjectConverter implements ElementConverter {
    private final GroupElement group;
    private final ShapeFactory context;

    public GroupObjectConverter(GroupElement group, ShapeFactory context) {
        this.group = group;
        this.context = context;
    }

    public NumberingProperties createGroupObject() {
        NumberingProperties numbering = new NumberingProperties(this.group.getId());
        numbering.setLevel(this.group.getKind());
        numbering.setExtraData(this.group.getFillStyle().copy());
        for (StreamSource2 item : this.group) {
            ElementConverter childElement;

            // Each child is tried as a GroupElement first, then as a TextElement; the first match
            // wins, and a child matching neither is dropped without error.
            GroupElement childGroup = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(item,
                    GroupElement.class);
            if (childGroup != null) {
                childElement = this.context.createShape(childGroup);
                numbering.getNumbering().addElement(childElement.convert());
                continue;
            }
            TextElement childPath = com.belvovio.comparison.internal.document.render.core.TextRun.MathUtil.tryCast(item,
                    TextElement.class);
            if (childPath != null) {
                childElement = this.context.createPath(childPath);
                numbering.getNumbering().addElement(childElement.convert());
            }
        }
        return numbering;
    }

    @Override
    public Object convert() {
        return createGroupObject();
    }
}
