/*
 * Request naming a target by ObjectId and serial Position; extending EmptyRequest lets parsers
 * accept it as their request.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.c.a.n.b.chunks.Position;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ObjectReference extends EmptyRequest {
    /**
     * Placeholder built from ObjectId.EMPTY and Position.DEFAULT.copy().
     */
    public static final ObjectReference EMPTY_REFERENCE = new ObjectReference(ObjectId.EMPTY, Position.DEFAULT.copy());
    public final ObjectId getObjectId() {
        return objectId;
    }
    public final Position getSerial() {
        return serial.copy();
    }
    private final ObjectId objectId;
    private final Position serial;
    public ObjectReference(final ObjectId objectId, final Position serial) {
        super();
        this.objectId = objectId;
        this.serial = serial;
    }
}
