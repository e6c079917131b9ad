/*
 * Contract for something stored under a FileObjectId key that can produce its serialized bytes.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

public interface ObjectPayload {

    FileObjectId getKey();

    byte[] toBytes();
}
