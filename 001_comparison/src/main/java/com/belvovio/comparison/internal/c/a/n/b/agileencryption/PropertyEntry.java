/*
 * Node holding a timestamp and a StringProperty name for one object, filled by TimedPropertyReader
 * and serialized by EntryWriter.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.lang.Transform2;

public class PropertyEntry extends NodeBase<ObjectId> {

    private ObjectId context;
    private Transform2 timestamp = new Transform2();
    private StringProperty name;

    public PropertyEntry(ObjectId context) {
        super(16, context);
        // Replaces the field's default Transform2 with one built from file time 0, so a fresh
        // entry has a defined timestamp.
        setTimestamp(Transform2.fromFileTime(0L).copy());
    }

    public static PropertyEntry createDefault() {
        return new PropertyEntry(ObjectId.EMPTY);
    }

    public void setContext(ObjectId value) {
        context = value;
    }

    public Transform2 getTimestamp() {
        // Both timestamp accessors pass values through copy(), and callers such as EntryWriter and
        // TimedPropertyReader copy again.
        return timestamp.copy();
    }

    public void setTimestamp(Transform2 value) {
        timestamp = value.copy();
    }

    public StringProperty getName() {
        return name;
    }

    public void setName(StringProperty value) {
        name = value;
    }
}
