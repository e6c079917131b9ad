/*
 * Pairs a persist id with a byte offset, both fixed at construction, and can later be linked once
 * to the record that holds that id.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.common.InvalidElementException;

public final class PersistDirectoryEntry
{
    private long persistId;
    private long offset;
    private PersistIdHolder referencedRecord;

    public PersistDirectoryEntry(long id, long offset)
    {
        persistId = id;
        this.offset = offset;
    }

    public long getPersistId()
    {
        return persistId;
    }

    public long getOffset()
    {
        return offset;
    }

    public void setReferencedRecord(PersistIdHolder referencedRecord)
    {
        // Assigning a second non-null record throws InvalidElementException; passing null leaves
        // the link unset, so a later call still succeeds.
        if (this.referencedRecord != null)
        {
            throw new InvalidElementException("m_referencedRecord is assigned already.");
        }
        this.referencedRecord = referencedRecord;
    }
}
