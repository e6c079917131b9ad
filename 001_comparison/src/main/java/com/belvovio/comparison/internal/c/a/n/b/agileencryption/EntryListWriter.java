/*
 * Turns a list of NoteTagEntry values into nested properties. buildCollection wraps the vector
 * from buildList, buildList wraps one PropertyList per entry, and buildItem fills each list with
 * dates, the owner and either plain fields or a tag reference. A tag reached through appendNode is
 * written at once by a NoteTagWriter on the shared StateUpdater, and its ObjectId is added to
 * resultList.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.CompactId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.model.VectorValue;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class EntryListWriter {

    private final StateUpdater context;
    /**
     * The caller owns this list; each tag written by appendNode adds its ObjectId here, in entry
     * order.
     */
    private final List<ObjectId> resultList;


    public EntryListWriter(StateUpdater context, List<ObjectId> resultList) {

        this.context = context;
        this.resultList = resultList;
    }


    public Property buildCollection(IGenericList<NoteTagEntry> entries) {

        return new Property(new CompactId(0x3489, (byte) 16), buildList(entries));
    }


    public VectorValue buildList(IGenericList<NoteTagEntry> entries) {

        List<Property> optionsList = new List<>();
        // Every item is wrapped with the same CompactId the vector uses as its element id, and
        // item order follows entry order.
        for (NoteTagEntry entry : entries)
            optionsList.addItem(new Property(new CompactId(0x811, (byte) 17), buildItem(entry)));
        return new VectorValue(MathUtil.convertFrom(entries.size(), 9), new CompactId(0x811, (byte) 17), optionsList);
    }

    protected void appendNode(List<Property> properties, NoteTag node) {

        // A null tag adds nothing to properties, resultList or the updater.
        if (node == null) return;
        // The entry itself holds only an empty 0x3488 property, and the tag's data goes out as its
        // own record through NoteTagWriter.
        properties.addItem(PropertyFactory.createNull(0x3488));
        resultList.addItem(node.getObjectId());
        NoteTagWriter writer = new NoteTagWriter(context);
        writer.writeNoteTag(node);
    }


    private PropertyList buildItem(NoteTagEntry entry) {

        List<Property> dpList = new List<>();
        dpList.addItem(PropertyFactory.createDouble(0x346e, entry.getCreatedOn()));
        // A missing modified date is written as a copy of DefaultValues.defaultDate, so 0x346f is
        // always present.
        dpList.addItem(PropertyFactory.createDouble(0x346f, entry.getModifiedOn() == null
                ? DefaultValues.defaultDate.copy() : entry.getModifiedOn()));
        dpList.addItem(PropertyFactory.createFlags32(0x3470, entry.getOwner()));

        // An entry with a tag gets the three common properties plus the 0x3488 property. Only an
        // entry without a tag gets revision, status, index and the optional resolved date.
        if (entry.getTag() == null) {
            dpList.addItem(PropertyFactory.createInt16(0x3463, entry.getRevision()));
            dpList.addItem(PropertyFactory.createFlags32(0x3467, entry.getStatus()));
            dpList.addItem(PropertyFactory.createInt16(0x3464, entry.getIndex()));
            // 0x346b is written only when a resolved date exists.
            if (entry.getResolvedOn() != null)
                dpList.addItem(PropertyFactory.createDouble(0x346b, entry.getResolvedOn()));
        }
        else appendNode(dpList, entry.getTag());
        return new PropertyList(dpList);
    }
}
