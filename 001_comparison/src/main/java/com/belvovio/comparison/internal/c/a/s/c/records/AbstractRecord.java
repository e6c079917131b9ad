package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * The AbstractRecord type.
 */
public abstract class AbstractRecord extends MetafileRecord {
    /**
     * Initializes a new instance of the AbstractRecord class.
     *
     * @param metafileRecord The metafile record.
     */
    public AbstractRecord(MetafileRecord metafileRecord)
    {
        // Only forwards to the MetafileRecord constructor; this class adds no fields.
        super(metafileRecord);
    }
}
