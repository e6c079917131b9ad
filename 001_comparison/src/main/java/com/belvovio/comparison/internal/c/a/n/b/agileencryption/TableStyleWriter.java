/*
 * Turns a TableStyle into a property list and passes it to the StateUpdater under the style's
 * object id with 0x60024l, collecting border object ids as nested objects. Transform, mode, fixed
 * type and the four scalar fields are always emitted; clip only when non-null, and font only when
 * it differs from the default.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class TableStyleWriter extends WriterBase<TableStyle> {
    public TableStyleWriter(StateUpdater stateUpdater) {
        super(stateUpdater);
    }

    public void write(TableStyle tableStyle) {
        List<ObjectId> nestedObjects = new List<ObjectId>();
        List<Property> nodes = new List<Property>();

        nodes.addItem(PropertyFactory.createDouble(0x1D7A, tableStyle.getTransform()));

        // Borders go to writeNodes with the same nodes and nestedObjects lists, so whatever it
        // adds lands in this object's property list.
        writeNodes(nodes, nestedObjects, tableStyle.getBorders());

        if (tableStyle.getClip() != null) {
            nodes.addItem(PropertyFactory.createFloatArray(0x1C12, tableStyle.getClip()));
        }

        nodes.addItem(PropertyFactory.createByte(0x1C13, tableStyle.getMode()));
        // Always written as 1, the constant from getFixedType; TableStyleReader skips it when
        // reading.
        nodes.addItem(PropertyFactory.createByte(0x1C03, tableStyle.getFixedType()));
        writeProperty(nodes, 0x1C1B, tableStyle.getWidth());
        writeProperty(nodes, 0x1C91, tableStyle.isEnabled());
        writeProperty(nodes, 0x1CDE, tableStyle.isBold());
        writeProperty(nodes, 0x1D96, tableStyle.isItalic());
        writeProperty(nodes, 0x1DDB, tableStyle.isUnderline());

        // Written only when it differs from ColorValue2.defaultColor, which is also passed to
        // writeProperty as the default argument.
        if (ColorValue2.notEqual(tableStyle.getFont(), ColorValue2.defaultColor)) {
            writeProperty(nodes,
                    0x1E26,
                    tableStyle.getFont().copy(),
                    ColorValue2.defaultColor.copy());
        }

        // No setOffset call follows, unlike in the paragraph-style and text-run writers.
        getStateUpdater().update(new PropertyList(nodes), tableStyle.getObjectId(), 0x60024l, nestedObjects);
    }
}
