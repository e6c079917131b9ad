/*
 * Holds an ordered list of child records and reads, writes and sizes them as one body. read parses
 * children until the header's length in bytes has been consumed. write and getBodySize both skip
 * ParentRecord children that have no children of their own, so the reported size matches what is
 * written. The find methods scan children in list order and return the first match. insertChild
 * places a new child by the pair table that a subclass returns from getChildOrder.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.shared.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;
import com.belvovio.comparison.internal.core.shared.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.shared.shapes.errors.RecordException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

import java.util.Iterator;

public abstract class CompositeRecord extends Record {
    /**
     * Initial capacity 10; list order is the order read, write, getBodySize and the find methods
     * walk.
     */
    private ItemList<Record> children = new ItemList<>(10);
    private boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Only disabling triggers the onDisabled hook; setting true just stores the flag.
     */
    public final void setEnabled(boolean value) {
        enabled = value;
        if (!value) {
            onDisabled();
        }
    }

    public void onDisabled() {
    }

    public final ItemList<Record> getChildren() {
        return children;
    }

    public final Record getChild(int h) {
        return (Record) children.get_Item(h);
    }

    @Override
    public String toString() {
        TextBuffer buf = new TextBuffer();
        buf.append("{0} Start\n", ShapeTypeUtils.typeOf(this).getName());
        buf.append("Self: {0}\n", super.toString());
        for (int i = 0; i < getChildren().size(); ++i) {
            buf.append("{0}\n", getChildren().get_Item(i));
        }
        buf.append("{0} End\n", ShapeTypeUtils.typeOf(this).getName());
        return buf.toString();
    }

    @Override
    protected void read(RecordReader reader) {
        // The body ends getHeader().getLength() bytes past the current position; e.g. position 100
        // and length 40 stop at 140. The check runs between children, so a child that overruns the
        // end is kept whole and ends the loop.
        long endPosition = reader.getStream().getPosition() + (long) getHeader().getLength();
        while (reader.getStream().getPosition() < endPosition) {
            // Each child is parsed with this record passed as its parent.
            Record child = ValueWrapper.readRecord(reader, this);
            getChildren().addItem(child);
        }
    }

    @Override
    public void write(RecordWriter writer) {
        for (int i = 0; i < getChildren().size(); ++i) {
            Record processingChild = (Record) getChildren().get_Item(i);
            ParentRecord parentRecord;
            // A ParentRecord with an empty child list is left out of the output entirely; every
            // other child writes its own header and body.
            if (TypeChecks.isInstance(processingChild, ParentRecord.class)) {
                parentRecord = (ParentRecord) processingChild;
            } else {
                parentRecord = null;
            }

            if (parentRecord == null || parentRecord.getChildren().size() != 0) {
                ((Record) getChildren().get_Item(i)).writeRecord(writer);
            }
        }
    }

    @Override
    public int getBodySize() {
        int bodySize = 0;
        for (int i = 0; i < getChildren().size(); ++i) {
            Record child = (Record) getChildren().get_Item(i);
            ParentRecord parentRecord;
            if (TypeChecks.isInstance(child, ParentRecord.class)) {
                parentRecord = (ParentRecord) child;
            } else {
                parentRecord = null;
            }
            if (parentRecord == null || parentRecord.getChildren().size() != 0) {
                // Each written child costs its body plus 8 header bytes; e.g. bodies of 3 and 80
                // give 11 + 88 = 99. Empty ParentRecord children are skipped here exactly as in
                // write.
                bodySize += child.getBodySize() + 8;
            }
        }
        return bodySize;
    }

    /**
     * Compares each child's getHeaderSize with type and returns the first match after
     * markProcessed, or null when nothing matches; only direct children are searched.
     */
    public final Record findChildByType(int type) {
        int i = 0;
        while (i < getChildren().size()) {
            Record child = TypeChecks.tryCast(getChildren().get_Item(i), Record.class);
            if (child.getHeaderSize() != type) {
                ++i;
            } else {
                return child.markProcessed();
            }
        }
        return null;
    }

    /**
     * Searches the whole subtree depth-first into a new list; a composite that matches is added
     * itself and its own children are not searched.
     */
    public static ItemList<Record> collectChildren(CompositeRecord record, int type) {
        ItemList list = new ItemList();
        collectMatching(record.getChildren(), type, list);
        return list;
    }

    // The child order is a list of (record type, instance) pairs; Integer.MAX_VALUE matches any instance.
    public final void insertChild(Record child) {
        int i;
        int j;
        int[] order = getChildOrder();
        child.setParentRecord(this);
        // Finds the pair index i whose type equals the child's type in its low 16 bits and whose
        // instance matches or is the wildcard; a child with no pair is appended at the end.
        for (i = 0; i + 1 < order.length; i += 2) {
            if (order[i] == (child.getHeaderSize() & 65535)) {
                if (order[i + 1] == Integer.MAX_VALUE || order[i + 1] == child.getHeader().getInstance()) {
                    break;
                }
            }
        }
        if (i + 1 >= order.length) {
            getChildren().addItem(child);
            return;
        }
        // last is the pair the current child run belongs to. Children matching order[last] are
        // skipped. For any other child, j is the next pair after last that it matches. Example:
        // order {A,*,B,*,C,*}, children [A,C], inserting B gives i=2: A is skipped, C matches j=4
        // > 2, so B goes in at index 1, giving [A,B,C].
        int last = 0;
        int j2 = 0;
        while (j2 < getChildren().size()) {
            final Record childJ = (Record) getChildren().get_Item(j2);
            if (order[last] == (childJ.getHeaderSize() & 65535)) {
                // 2147483647L is Integer.MAX_VALUE, the same any-instance wildcard used when
                // finding i.
                if (order[last + 1] == 2147483647L || order[last + 1] == childJ.getHeader().getInstance()) {
                    ++j2;
                    continue;
                }
            }
            for (j = last + 2; j + 1 < order.length; j += 2) {
                if (order[j] == (childJ.getHeaderSize() & 65535)) {
                    if (order[j + 1] == 2147483647L || order[j + 1] == childJ.getHeader().getInstance()) {
                        break;
                    }
                }
            }
            // An existing child whose type has no later pair stops the scan, and the new child is
            // placed ahead of it.
            if (j + 1 >= order.length) {
                getChildren().insertItem(j2, child);
                return;
            }
            // When the child's pair is not after the new child's pair, last moves to j without
            // advancing j2, so the same child is checked again and now skipped as part of that
            // run.
            if (j <= i) {
                last = j;
                continue;
            }
            getChildren().insertItem(j2, child);
            return;
        }
        // Reached when every existing child belongs at or before the new child's slot.
        getChildren().addItem(child);
    }

    /**
     * Both constructors set header version 15; this one uses type 0, which subclasses such as
     * DocumentRecord overwrite.
     */
    CompositeRecord() {
        getHeader().setVersion((byte) 15);
        getHeader().setType(0);
    }

    CompositeRecord(int type) {
        getHeader().setVersion((byte) 15);
        getHeader().setType(type);
    }

    /**
     * Like findChildByType, but the header instance must also equal headerInstance.
     */
    public final Record findChildByKey(int type, short headerInstance) {
        int i = 0;
        while (i < getChildren().size()) {
            Record child = TypeChecks.tryCast(getChildren().get_Item(i), Record.class);
            if (child.getHeaderSize() != type || child.getHeader().getInstance() != headerInstance) {
                ++i;
            } else {
                return child.markProcessed();
            }
        }
        return null;
    }

    /**
     * Returns the first GroupRecord child whose header instance equals h, without calling
     * markProcessed.
     */
    protected final GroupRecord findGroup(short h) {
        for (int i = 0; i < getChildren().size(); ++i) {
            if (TypeChecks.isInstance(getChildren().get_Item(i), GroupRecord.class) && ((Record) getChildren().get_Item(i)).getHeader().getInstance() == h) {
                return (GroupRecord) getChildren().get_Item(i);
            }
        }
        return null;
    }

    /**
     * Subclasses that use insertChild must override this with flat (type, instance) pairs; the
     * base version throws RecordException.
     */
    protected int[] getChildOrder() {
        throw new RecordException();
    }

    private static void collectMatching(ReadOnlyList<Record> children, int type, ItemList<Record> result) {
        Iterator iterator = children.enumerator();
        try {
            while (iterator.hasNext()) {
                Record child = (Record) iterator.next();
                if (child.getHeaderSize() == type) {
                    result.addItem(child);
                } else if (TypeChecks.tryCast(child, CompositeRecord.class) != null) {
                    collectMatching(((CompositeRecord) child).getChildren(), type, result);
                }
            }
        } finally {
            // The iterator is disposed even when a child's recursion throws.
            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
