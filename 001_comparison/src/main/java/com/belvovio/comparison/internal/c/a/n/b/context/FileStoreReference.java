/*
 * Contract for a reference to a stored object: its ObjectId, the FileObjectId of its file, and a
 * name.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

public abstract interface FileStoreReference {

    ObjectId getObjectId();

    FileObjectId getFileId();

    String getName();
}
