/*
 * Gathers one container's child records into a list of record states, checking each record type
 * before it is stored. The parent's header size picks the mode: one mode opens a new state
 * whenever the current one already holds records, and the other keeps all children in one shared
 * state. Reading walks the stream child by child through addRecord, which also numbers IntProperty
 * records after each FirstPart. Writing and sizing run over the states in list order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.TypeNames;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class ChildRecordManager {
    private ItemList<RecordState> childList;
    private RecordContainer parent;
    private RecordState current = null;
    private FirstPart lastContainer;
    private short counter = 0;

    private int state;
    private boolean slideList;

    private void setParent(RecordContainer parentValue) {
        parent = parentValue;
        // Only a header size of 0xFF0 selects the multi-state mode, which is state 0; every other
        // size shares one state, which is state 1.
        switch (parent.getHeader().getSize()) {
            case 0xFF0:
                state = 0;
                slideList = true;
                break;
            default:
                state = 1;
                slideList = false;
                break;
        }
    }

    ChildRecordManager(RecordContainer parentValue) {
        setParent(parentValue);
        childList = new ItemList<RecordState>();
    }

    /**
     * A null array is replaced by an empty list, while a supplied list is kept as the child list
     * itself; current starts out null.
     */
    ChildRecordManager(RecordContainer parentValue, ItemList<RecordState> childArray) {
        setParent(parentValue);
        ItemList<RecordState> list = childArray;
        if (list == null) {
            list = new ItemList<RecordState>();
        }
        childList = list;
    }

    public RecordState getCurrent() {
        return current;
    }

    RecordContainer getParent() {
        return parent;
    }

    /**
     * In multi-state mode a new state is appended unless current exists and is still empty. In
     * single-state mode a state is made only when the list is empty, and otherwise current comes
     * back unchanged.
     */
    public RecordState getOrCreateCurrent() {
        if (slideList) {
            if ((current == null) || !(current.isEmpty())) {
                current = new RecordState(this);
                childList.addItem(current);
            }
        } else {
            // all children share a single state
            if (childList.size() == 0) {
                current = new RecordState(this);
                childList.addItem(current);
            }
        }
        return current;
    }

    public void addRecord(Record2 rec) {
        checkAllowed(rec.getHeader().getSize());

        if ((current == null) || !(current.canAdd(rec.getHeader().getSize()))) {
            getOrCreateCurrent();
        }

        current.addStyle((RunPart) rec);

        trackSpecialRecord(rec);
    }

    private void trackSpecialRecord(Record2 rec) {
        // Example: FirstPart, IntProperty, IntProperty, FirstPart, IntProperty gives instances 0,
        // 1, then 0 again; a record that is both resets the counter first and gets 0.
        if (rec instanceof FirstPart) {
            // a new container restarts the instance counter
            counter = 0;
            lastContainer = (FirstPart) rec;
        }

        if (rec instanceof IntProperty) {
            rec.getHeader().setInstance(counter++);
        }
    }

    public FirstPart getLastContainer() {
        return lastContainer;
    }

    private void checkAllowed(int RecordType) {
        // Mode 0 rejects type 3998 and mode 1 rejects type 1011; any other type, or any other mode
        // value, passes.
        switch (state) {
            case 0: {
                switch (RecordType) {
                    case 3998:
                        throw new InvalidElementException(StringUtil.format("SlideListWithText can't contain {0} ({1})", TypeNames.getName(RecordTypes.class, RecordType), RecordType));
                }
                return;
            }

            case 1: {
                switch (RecordType) {
                    case 1011:
                        throw new InvalidElementException(StringUtil.format("ClientTextBox can't contain {0} ({1})", TypeNames.getName(RecordTypes.class, RecordType), RecordType));
                }
                return;
            }
        }
    }

    //Adds all children from stream
    void readChildren(BinaryReader reader, int structSize) {
        // Multi-state mode discards its states so the read rebuilds them, while single-state mode
        // keeps its state and marks it reset, which needs current to be set already.
        int parsedSize = 0;
        if (slideList) {
            childList.clear();
            current = null;
        } else {
            current.setReset(true);
        }

        // Loops while more than four bytes remain. Example: structSize 16 with one child of body
        // length 8 stops after that child, with parsedSize at 16.
        while ((parsedSize + 4) < structSize) {
            RecordHeader header = new RecordHeader(reader);
            Record2 child = RecordFactory.createRecord(header, null, parent, reader);
            // The record is added before its body is read, so checkAllowed and canAdd see only the
            // header.
            addRecord(child);
            child.readRecord(reader, header);
            // each child takes an 8-byte header plus its body
            parsedSize += 8 + child.getHeader().getLength();
        }
    }

    void writeChildren(BinaryWriter writer) {
        for (int i = 0; i < childList.size(); i++) {
            childList.get_Item(i).writeTo(writer);
        }
    }

    public int getSize() {
        int nSize = 0;

        for (int i = 0; i < childList.size(); i++) {
            nSize += childList.get_Item(i).getTotalSize();
        }

        return nSize;
    }

    public ItemList<FirstPart> getTextElements() {
        ItemList<FirstPart> list = new ItemList<FirstPart>();
        RecordState state;
        for (int i = 0; i < childList.size(); i++) {
            state = childList.get_Item(i);
            if (state.hasInt()) {
                list.addItem(state.getFirstEx());
            }
        }
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * Returns the first state whose first element has the given id, together with the next
     * getRecordCount() minus one states, cut at the list end, or null if none matches. Example: a
     * match at index 2 with count 3 in four states gives states 2 and 3.
     */
    public final ItemList<RecordState> findGroupById(long id) {
        for (int i = 0; i < childList.size(); i++) {
            RecordState t = childList.get_Item(i);
            if (t.hasInt()) {
                FirstPart container = t.getFirstEx();

                if (container.getId() == id) {
                    ItemList<RecordState> list = new ItemList<RecordState>();
                    list.addItem(t);
                    int recCount = container.getRecordCount();
                    if (recCount > 1) {
                        for (int c = 1; c < recCount; c++) {
                            if ((i + c) < childList.size()) {
                                list.addItem(childList.get_Item(i + c));
                            }
                        }
                    }
                    return list;
                }
            }
        }
        return null;
    }
}
