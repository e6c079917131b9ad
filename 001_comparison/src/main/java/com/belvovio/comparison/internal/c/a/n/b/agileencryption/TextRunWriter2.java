/*
 * Serializes a TextRun into a property list for the StateUpdater with 0x20031l, then calls
 * setOffset with 2 for the same object id. Start and length are always written, the font goes
 * through writeProperty with two default colors, and the text is written only when set. No nested
 * objects are collected, so the list passed on is empty.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorSource;
import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class TextRunWriter2 extends GroupWriterBase<TextRun, StateUpdater> {
    public TextRunWriter2(StateUpdater stateUpdater) {
        super(stateUpdater);
    }

    public void write(TextRun textRun) {
        List<ObjectId> nestedObjects = new List<ObjectId>();
        List<Property> nodes = new List<Property>();
        nodes.addItem(PropertyFactory.createInt32(0x1D82, textRun.getStart()));
        nodes.addItem(PropertyFactory.createInt32(0x348B, textRun.getLength()));
        // Both default colors are passed as copies, so writeProperty gets its own instances
        // instead of the shared defaults.
        writeProperty(nodes, 0x1CBE, textRun.getFont(), ColorSource.getDefault().copy(), ColorValue2.defaultColor.copy());
        // A null text writes no 0x349B property, and TextRunReader then leaves the text null.
        if (textRun.getText() != null) {
            nodes.addItem(PropertyFactory.createUnicodeString(0x349B, textRun.getText()));
        }

        getStateUpdater().update(new PropertyList(nodes), textRun.getObjectId(), 0x20031l, nestedObjects);
        // Runs after update, for the same object id.
        getStateUpdater().setOffset(textRun.getObjectId(), 2);
    }
}
