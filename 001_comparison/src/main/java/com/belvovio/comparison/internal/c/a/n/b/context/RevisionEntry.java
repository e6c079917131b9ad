/*
 * Reference to a stored object at a given revision, carrying its ObjectId, its file id and a name.
 * Its fields are set only in the constructor.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;

public class RevisionEntry implements FileStoreReference {

    private ObjectId objectId;

    @Override
    public final ObjectId getObjectId() {
        return objectId;
    }

    private long revision;

    public final long getRevision() {
        return revision;
    }

    private FileObjectId fileId;

    @Override
    public FileObjectId getFileId() {
        return fileId;
    }

    private String name;

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Throws what ExceptionFactory.create builds when objectId or fileId is null. Revision and
     * name are not checked, so name may be null and any revision number is kept.
     */
    public RevisionEntry(ObjectId objectId, long revision, FileObjectId fileId, String name) {
        if (objectId == null) {
            throw ExceptionFactory.create("Invalid Id for File Data Store Object reference");
        }

        if (fileId == null) {
            throw ExceptionFactory.create("Invalid File Data Store Object id");
        }

        this.objectId = objectId;
        this.revision = revision;
        this.fileId = fileId;
        this.name = name;
    }
}
