/*
 * Writes a NoteNode as one record: the date, then the styles, then the two flags, under the
 * property ids NodeReader reads. It passes the list, the node id, the constant 0x60023L and
 * resultList to the StateUpdater.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class NodeWriter extends RecordWriter<NoteNode> {

    public NodeWriter(StateUpdater Updater) {
        super(Updater);
    }

    public void write(NoteNode item) {

        List collection = new List();
        // resultList is filled only by writeStyles, which receives it together with the property
        // list.
        List resultList = new List();
        collection.addItem(PropertyFactory.createDouble(0x1d7a, item.getDate()));
        writeStyles(collection, resultList, item.getStyles());
        writeFlag(collection, 0x1d96, item.getFlag());
        writeFlag(collection, 0x1ddb, item.getFlagAlt());

        ((StateUpdater) getUpdater()).update(new PropertyList(collection), item.getObjectId(), 0x60023L, resultList);
    }
}
