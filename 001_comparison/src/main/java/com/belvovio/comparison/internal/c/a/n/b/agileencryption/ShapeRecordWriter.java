/*
 * Writes a BorderProperties item as one record. It writes the date, width and height, then the
 * left and right borders when present, then the style and the child count, and each child is
 * written by its own TextRunWriter. The property list, the item's id, the constant 0x6002CL and
 * the collected child ids then go to the StateUpdater in a single update call.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class ShapeRecordWriter extends RecordWriter<BorderProperties> {


    public ShapeRecordWriter(StateUpdater Updater) {
        super(Updater);
    }


    public void write(BorderProperties item) {
        // Collects the ObjectId of each child, in child order, for the update call.
        List resultList = new List();
        List propList = new List();
        propList.addItem(PropertyFactory.createDouble(0x1d7a, item.getDate()));
        propList.addItem(PropertyFactory.createFloat(0x1c14, item.getWidth()));
        propList.addItem(PropertyFactory.createFloat(0x1c15, item.getHeight()));
        // A null border leaves its property out entirely rather than writing an empty value.
        if (item.getLeftBorder() != null) {
            propList.addItem(PropertyFactory.createPackedFlags32(0x1c3e, item.getLeftBorder()));
        }
        if (item.getRightBorder() != null) {
            propList.addItem(PropertyFactory.createPackedFlags32(0x1c84, item.getRightBorder()));
        }
        propList.addItem(PropertyFactory.createInt32(0x1cf1, item.getStyle()));
        writeItems(propList, resultList, item.getChildren());
        ((StateUpdater) getUpdater()).update(new PropertyList(propList), item.getObjectId(), 0x6002CL, resultList);
    }

    // Writes the child count, collects the child ids and writes each child.
    private void writeItems(List<Property> propList, List<ObjectId> resultList,
                            IGenericList<ShapeStyle2> items) {
        // The count goes under 0x1c20, the id whose integer value NodeReader and SubItemsReader
        // pass to readObjects. An empty child list writes a count of zero and no child records.
        propList.addItem(PropertyFactory.createUInt64(0x1c20, MathUtil.convertFrom(items.size(), 9)));
        for (ShapeStyle2 item : items) {
            resultList.addItem(item.getObjectId());
            // Each child's writer runs before this record's own update call, on the same updater.
            TextRunWriter w = new TextRunWriter(getUpdater());
            w.write(item);
        }
    }
}
